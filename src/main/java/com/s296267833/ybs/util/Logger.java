/*
 * Info-level log with a caller tag; a null message is logged as "null".
 */
package com.s296267833.ybs.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
