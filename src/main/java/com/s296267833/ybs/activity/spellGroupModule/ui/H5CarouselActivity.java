/*
 * Feeds the parent web screen the address from the "url" extra; a missing extra gives null.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import com.s296267833.ybs.activity.h5.H5PageActivity;

/**
 * 拼团首页轮播图的网页（extra "url"）。
 */
public class H5CarouselActivity extends H5PageActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
