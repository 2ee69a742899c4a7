/*
 * Writes network log lines to Logcat at info or error level, under the HttpLogger tag or one the
 * caller gives.
 */
package com.s296267833.ybs.util.http;

import android.util.Log;

/**
 * @describe : 网络请求相关的日志
 */
public class HttpLogger {

    public static final String TAG = "HttpLogger";

    public static void i(Object msg) {
        // String.valueOf turns a null message into "null", because Log does not accept a null
        // message.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
