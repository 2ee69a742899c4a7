// Stand-in for LogUtil of CJT2325's CameraView library (com.cjt2325.cameralibrary): own code, only what the app calls.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
