/*
 * Asks NetUtils with the application-wide context, so callers need no Context of their own.
 */
package com.s296267833.ybs.surrounding.utils;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.util.NetUtils;

public class Mutils {

    /** 当前是否有网络 */
    public static boolean isNetworkAvailable() {
        return NetUtils.isConnected(MyApplication.getInstanse());
    }
}
