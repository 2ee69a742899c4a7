/*
 * Stand-in for Tencent Bugly (com.tencent.bugly.crashreport.CrashReport): crash reporting is not
 * rebuilt, and the served SDK's crash handler ends the whole JVM on any uncaught exception here, so
 * init does nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
