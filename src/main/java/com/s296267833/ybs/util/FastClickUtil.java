/*
 * Debounces clicks through one shared timestamp: both overloads return true within the window
 * since the last accepted click, and only a false result moves that timestamp.
 */
package com.s296267833.ybs.util;

/**
 * 判断是否为快速重复点击
 **/
public class FastClickUtil {
    private static long lastClick = 0;

    /**
     * 避免快速点击
     */
    public static boolean isFastClick() {
        // 默认1000毫秒
        boolean flag = true;
        // The bound is inclusive: 1000 ms after gives true, 1001 ms gives false.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            flag = true;
        } else {
            flag = false;
            lastClick = System.currentTimeMillis();
        }
        return flag;
    }

    /**
     * 避免快速点击
     *
     * @param data 时间间隔
     */
    public static boolean isFastClick(int data) {
        boolean flag = true;
        if (System.currentTimeMillis() - lastClick <= data) {
            flag = true;
        } else {
            flag = false;
            lastClick = System.currentTimeMillis();
        }
        return flag;
    }
}
