/*
 * Returns the default display's size in pixels as a two-element array.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowUtil {

    /** 屏幕宽高（像素）：{宽, 高} */
    public static int[] getWindow_WH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Index 0 is width and index 1 is height, for example {1080, 1920}.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
