/*
 * Forwards network checks to the chat group module's NetUtil. isWifi is true only when the
 * connection type code is 1.
 */
package com.s296267833.ybs.util;

import android.content.Context;

import com.prisanor.chatgroupmodule.util.NetUtil;

/**
 * 网络状态：-1 无网络，0 移动网络，1 WiFi。
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        return NetUtil.isConnected(context);
    }

    public static int getNetWorkState(Context context) {
        return NetUtil.getConnectedType(context);
    }

    public static boolean isWifi(Context context) {
        return getNetWorkState(context) == 1;
    }
}
