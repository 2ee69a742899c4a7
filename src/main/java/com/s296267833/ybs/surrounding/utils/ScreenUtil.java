/*
 * Returns the full physical display height in pixels from getRealMetrics, which includes system
 * bars. It returns 0 when the window service is unavailable.
 */
package com.s296267833.ybs.surrounding.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * 获取屏幕的高度(像素)
     */
    public static int getScreenHeightPx(Context context) {
        int screenHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }
}
