/*
 * Lets code without a Context read the network state. init must run first; it keeps the
 * application context so that no activity is held.
 */
package com.s296267833.ybs.util;

import android.content.Context;

/**
 * 先 init 保存 Context，再无参读取网络状态（-1 无网络，0 移动网络，1 WiFi）。
 */
public class NetUtils2 {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getNetWorkState() {
        return NetUtils.getNetWorkState(sContext);
    }
}
