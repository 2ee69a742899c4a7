/*
 * Stand-in for the hybrid-app host's page (com.uzmap.pkg.uzcore.UZWebView): the host's web page is
 * not rebuilt; this is just the screen a module is opened on.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;

public class UZWebView {
    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
