/*
 * Stand-in for the hybrid-app host's module base (com.uzmap.pkg.uzcore.uzmodule.UZModule): a module
 * lives on the screen of the page that created it and may lay its own views over that screen. The
 * host calls the module's jsmethod_* methods with a UZModuleContext.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    protected Context mContext;
    private final Activity activity;

    public UZModule(UZWebView webView) {
        activity = webView.getActivity();
        mContext = activity;
    }

    public Activity getContext() {
        return activity;
    }

    /** 把view盖在当前窗口的内容上 */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(view);
    }

    /** 沉浸式：窗口内容画在透明状态栏下面 */
    public boolean inImmerseState() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }
}
