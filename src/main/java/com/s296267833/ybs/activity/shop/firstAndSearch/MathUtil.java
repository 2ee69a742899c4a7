/*
 * Formats a float or double as its absolute value with exactly two decimal places, so the sign is
 * always dropped.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import java.text.DecimalFormat;

/**
 * 返回浮点数绝对值的字符串,保留两位小数
 */
public class MathUtil {

    public static String return2PointString(float number) {
        float absoluteNumber;
        //取浮点数的绝对值
        if (number < 0) {
            absoluteNumber = Math.abs(number);
        } else {
            absoluteNumber = number;
        }

        // The pattern "0.00" keeps at least one integer digit and two decimals: -3.456 gives
        // "3.46" and 0.5 gives "0.50". The decimal separator follows the default locale.
        DecimalFormat fnum = new DecimalFormat("0.00");
        return fnum.format(absoluteNumber);
    }

    public static String return2PointStr(double number){
        double absoluteNumber;
        //取浮点数的绝对值
        if (number < 0) {
            absoluteNumber = Math.abs(number);
        } else {
            absoluteNumber = number;
        }

        DecimalFormat fnum = new DecimalFormat("0.00");
        return fnum.format(absoluteNumber);
    }
}
