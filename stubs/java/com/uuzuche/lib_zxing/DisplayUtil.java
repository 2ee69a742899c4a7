// Stand-in for DisplayUtil of the zxing-library (com.uuzuche.lib_zxing): own code, only what the app calls.
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
