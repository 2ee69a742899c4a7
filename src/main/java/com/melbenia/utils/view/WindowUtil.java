/*
 * Sets or clears the fullscreen window flag on an activity, and reads the height of the platform's
 * status bar from its dimension resource.
 */
package com.melbenia.utils.view;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class WindowUtil {

    /** 全屏（隐藏状态栏） */
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 退出全屏 */
    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 状态栏高度（像素） */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0;
        // otherwise the dimension is converted to pixels for the current density.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
