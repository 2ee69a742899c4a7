/*
 * Formats and compares wall-clock timestamps in the "yyyy-MM-dd HH:mm:ss" pattern, creating a new
 * SimpleDateFormat on every call, and converts millisecond differences to seconds.
 */
package com.melbenia.utils.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentDate() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /** 两个 "yyyy-MM-dd HH:mm:ss" 时间相差的整天数 endDate - startDate；格式不对时为 0 */
    public static long getIntervalDays(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            // Division truncates toward zero, so 36 hours apart gives 1 and -36 hours gives -1.
            return (sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime()) / (24 * 60 * 60 * 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 两个毫秒时间相差的秒数 time1 - time2 */
    public static int getDiff(Long time1, Long time2) {
        // Null arguments throw NullPointerException on unboxing; the difference is truncated to
        // whole seconds before the int cast, so 1999 ms gives 1.
        return (int) ((time1 - time2) / 1000);
    }
}
