/* Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): analytics are not rebuilt, so nothing is traced. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
    }
}
