/*
 * Logs at info level under the tag "LogUtils"; String.valueOf makes a null message print as
 * "null".
 */
package com.melbenia.utils.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
