/*
 * Converts dp to pixels, rounding to nearest like DensityUtil.dip2px; GoodsAnimUtil sizes its dot
 * with it.
 */
package com.s296267833.ybs.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
