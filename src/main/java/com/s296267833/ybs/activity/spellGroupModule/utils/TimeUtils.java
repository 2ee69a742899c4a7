/*
 * Formats countdown text.
 */
package com.s296267833.ybs.activity.spellGroupModule.utils;

public class TimeUtils {

    /** 剩余毫秒数转为倒计时文字 "HH:mm:ss" */
    public static String getCountTimeByLong(long millis) {
        long seconds = millis / 1000;
        // 3725000 ms gives 3725 s, then "01:02:05"; hours above 99 print wider.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
