/*
 * Thin wrappers around android.util.Log. String.valueOf turns a null message into "null", since
 * Log rejects null messages.
 */
package com.s296267833.ybs.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
