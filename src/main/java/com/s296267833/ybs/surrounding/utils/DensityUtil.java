/*
 * Converts dp to pixels, rounded to nearest: 10 dp at density 2.75 gives 28 px.
 */
package com.s296267833.ybs.surrounding.utils;

import android.content.res.Resources;

public class DensityUtil {

    /** dp 转 px（按屏幕密度） */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
