/*
 * Stores the application context once at startup for network helpers to read later; getAppContext
 * returns null before init.
 */
package com.s296267833.ybs.util.http;

import android.app.Application;
import android.content.Context;

/**
 * @describe : 保存应用的 Context，供网络工具使用（在 Application 里 init）
 */
public class HttpUtils {

    private static Context sAppContext;

    public static void init(Application application) {
        // The application context lives as long as the process, so keeping it statically holds no
        // activity.
        sAppContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
