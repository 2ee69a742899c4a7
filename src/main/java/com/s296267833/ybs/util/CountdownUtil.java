/*
 * getInstance builds one CountdownUtil on its first call and afterwards always returns that
 * object, so every caller drives the same countdown state.
 */
package com.s296267833.ybs.util;

import com.melbenia.utils.time.RTSUtil;

/**
 * 订单倒计时：即 com.melbenia.utils.time.RTSUtil（initData(秒数)、每秒 startCount() 得到 "HH:mm:ss"、
 * secondNotAlready 为 false 时计时结束）。
 */
public class CountdownUtil extends RTSUtil {

    private static CountdownUtil countdownUtil;

    public static CountdownUtil getInstance() {
        if (countdownUtil == null) {
            countdownUtil = new CountdownUtil();
        }
        return countdownUtil;
    }
}
