/*
 * Opens whatever address the caller put in the "url" extra, using H5PageActivity's web view and
 * title bar.
 */
package com.s296267833.ybs.activity.h5;

/**
 * 管家小店网页（extra "url"）。
 */
public class H5OfficalShopActivity extends H5PageActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
