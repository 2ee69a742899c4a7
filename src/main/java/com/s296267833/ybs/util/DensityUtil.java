/*
 * Converts dp to pixels and reads the screen size in pixels from the context's display metrics.
 */
package com.s296267833.ybs.util;

import android.content.Context;

/**
 * dp 与 px 换算、屏幕尺寸
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
