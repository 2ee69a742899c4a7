/*
 * Logs at info level under the tag "Logger"; String.valueOf makes a null message print as "null".
 */
package com.melbenia.utils.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
