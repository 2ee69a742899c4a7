/*
 * Measures the bottom navigation bar: its height comes from a platform resource, and whether it
 * shows comes from comparing real and usable display size.
 */
package com.s296267833.ybs.surrounding.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 底部虚拟导航栏。
 */
public class SystemUtil {

    /** 导航栏高度（像素） */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 是否显示着导航栏：屏幕实际高度大于可用高度 */
    public static boolean hasNavBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // Width counts too because a landscape bar can sit at the side: real 2340×1080 against
        // usable 2208×1080 gives true.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
