/*
 * Converts between time strings, Date objects and epoch milliseconds, and does calendar arithmetic
 * on strings. Every string input goes through parse, so differences, comparisons and the add
 * methods all accept the second, minute or day layout. Each format or parse call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls. getTraMilliscond maps
 * unparseable input to 0, so differences and comparisons treat such input as the epoch.
 */
package com.s296267833.ybs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 日期时间工具。时间字符串为 "yyyy-MM-dd HH:mm:ss"（也接受 "yyyy-MM-dd HH:mm"、"yyyy-MM-dd"）。
 */
public class DateUtil {

    private static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DAY = "yyyy-MM-dd";

    /** 解析时间字符串，无法解析时为 null */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The longest pattern is tried first on purpose. DateFormat.parse(String) may stop before
        // the end of the text, so trying "yyyy-MM-dd" first would read a minute-precision string
        // as midnight and drop its time. A minute string fails the seconds pattern with
        // ParseException and then matches the second one.
        for (String format : new String[]{FORMAT_SECOND, FORMAT_MINUTE, FORMAT_DAY}) {
            try {
                return new SimpleDateFormat(format).parse(time.trim());
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }

    /**
     * Calendar.getInstance starts at the current time, and setTime replaces it with the parsed
     * value. add carries over month and year ends. The result is formatted to minutes, so any
     * seconds in the input are dropped.
     */
    private static String add(String time, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(time));
        calendar.add(field, amount);
        return getFormatDateTime(calendar.getTime(), FORMAT_MINUTE);
    }

    /** 时间字符串转毫秒，无法解析时为 0 */
    public static Long getTraMilliscond(String time) {
        Date date = parse(time);
        // Null and unparseable strings both give 0, so callers cannot tell them apart from the
        // epoch itself.
        return date == null ? 0L : date.getTime();
    }

    /** 毫秒转 Date */
    public static Date getTraData(Long milliscond) {
        return new Date(milliscond);
    }

    /** Date 转 "yyyy-MM-dd HH:mm:ss" */
    public static String getFormatDate(Date date) {
        return getFormatDateTime(date, FORMAT_SECOND);
    }

    /** Date 按 format 格式化 */
    public static String getFormatDateTime(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /** 加（减）若干分钟 */
    public static Date addMinutes(Date date, int minutes) {
        // The long literal 60000L promotes the int product to long before multiplying. For
        // example, 30 minutes adds 1,800,000 ms.
        return new Date(date.getTime() + minutes * 60000L);
    }

    /** 时间差 time1 - time2，单位秒 */
    public static int getDiff(String time1, String time2) {
        // Integer division truncates toward zero. A gap of 1,500 ms gives 1, and -1,500 ms gives
        // -1.
        return (int) ((getTraMilliscond(time1) - getTraMilliscond(time2)) / 1000);
    }

    /** 时间差 date1 - date2，单位秒 */
    public static int getDiff(Date date1, Date date2) {
        return (int) ((date1.getTime() - date2.getTime()) / 1000);
    }

    /** 两个日期（yyyy-MM-dd）相差的天数 endDate - startDate */
    public static long getIntervalDays(String startDate, String endDate) {
        // The divisor 86,400,000 is one day in ms, and the result is truncated. A start at 00:00
        // and an end at 12:00 of the next day give 1.
        return (getTraMilliscond(endDate) - getTraMilliscond(startDate)) / (24 * 60 * 60 * 1000L);
    }

    /** time1 是否早于 time2 */
    public static boolean compare(String time1, String time2) {
        // The test is strict, so equal times return false.
        return getTraMilliscond(time1) < getTraMilliscond(time2);
    }

    /** time 加若干天，返回 "yyyy-MM-dd HH:mm" */
    public static String getDateToCalendar(String time, int days) {
        return add(time, Calendar.DAY_OF_MONTH, days);
    }

    /** time 加若干小时，返回 "yyyy-MM-dd HH:mm" */
    public static String getDateToCalendarOne(String time, int hours) {
        return add(time, Calendar.HOUR_OF_DAY, hours);
    }

    /** time 加若干分钟，返回 "yyyy-MM-dd HH:mm" */
    public static String getDateToCalendarTwo(String time, int minutes) {
        return add(time, Calendar.MINUTE, minutes);
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return getFormatDate(new Date());
    }

    /** 当前日期 yyyyMMdd（用作上传文件的目录名） */
    public static String formatCurrentTime() {
        return getFormatDateTime(new Date(), "yyyyMMdd");
    }

    /** 毫秒转 "yyyy.MM.dd" */
    public static String formatCurrentTimeForRecode(long milliscond) {
        return getFormatDateTime(new Date(milliscond), "yyyy.MM.dd");
    }

    /** 毫秒转 "yyyy-MM-dd HH:mm"（聊天时间） */
    public static String getTime(Long milliscond) {
        return getFormatDateTime(new Date(milliscond), FORMAT_MINUTE);
    }

    /** length 个随机小写字母 */
    public static String getRandomLetter(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(26) yields 0 to 25, which added to 'a' covers 'a' to 'z'.
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.toString();
    }
}
