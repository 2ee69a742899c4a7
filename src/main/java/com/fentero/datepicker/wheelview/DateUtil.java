/*
 * Formats the current moment, or a moment one day earlier, as date strings in several fixed
 * patterns. Each method creates its own SimpleDateFormat, so the output uses the device's default
 * time zone and locale. The getMonth variants return every date from the first of the current
 * month up to today, one string per day, in the same three patterns used elsewhere. No method
 * reads the two String fields.
 */
package com.fentero.datepicker.wheelview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private String NowDate;
    private String yesterday;

    public DateUtil() {
    }

    public String getNowDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);//yyyy-MM-dd HH:mm:ss格式
    }

    public String getNowDate1() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(currentTime);
    }

    public String getNowDate2() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(currentTime);
    }

    public static String getNowDate3() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }
    public static String getNowDate33(){
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day when the earlier month is shorter. On March 31 the result is
        // the last day of February.
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
    public static String getNowDate333() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(currentTime);
    }

    public String getNowDate4() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(currentTime);
    }
    public String getNowDate5() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        return formatter.format(currentTime);
    }
    public  static String getNowDate6() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(currentTime);
    }
    public String getYesterday() {
        // Steps back a fixed 86,400,000 ms from now rather than one calendar day.
        Date date = new Date(new Date().getTime() - 24 * 60 * 60 * 1000L);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }
    public String getYesterday1() {
        Date date = new Date(new Date().getTime() - 24 * 60 * 60 * 1000L);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }
    public String getYesterday2() {
        Date date = new Date(new Date().getTime() - 24 * 60 * 60 * 1000L);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(date);
    }

    /**
     * Each getMonth call allocates a fresh array, stores it in its field (replacing the earlier
     * reference), and returns that same array.
     */
    private String[] month = null;
    private String [] month1 = null;
    private String [] month2 = null;
    /**
     * The array length equals today's day of month, and the loop fills it backwards. On the 3rd,
     * da starts one day ahead. The first pass subtracts a day and puts today at index 2, then
     * yesterday goes to index 1, and two days ago to index 0, so the array is ascending and ends
     * with today.
     */
    public String[] getMonth(){
        String dayString = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        int max = Integer.valueOf(dayString);
        long da=new Date().getTime();
        da+=24 * 60 * 60 * 1000;

        month = new String[max];
        for(int i=max;i>0;i--){
            da-=24 * 60 * 60 * 1000;
            Date date = new Date(da);
            SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = matter1.format(date);
            month[i-1]=dateString;
        }
        return month;
    }
    /**
     * Same walk as getMonth, but with the year/month/day pattern that uses Chinese date markers.
     */
    public String[] getMonth1(){
        String dayString = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        int max = Integer.valueOf(dayString);
        long da = new Date().getTime();
        da += 24 * 60 * 60 * 1000;
        month1 = new String[max];
        for (int i = max; i > 0; i--) {
            da -= 24 * 60 * 60 * 1000;
            Date date = new Date(da);
            SimpleDateFormat matter1 = new SimpleDateFormat("yyyy年MM月dd日");
            String dateString = matter1.format(date);
            month1[i - 1] = dateString;
        }
        return month1;
    }
    /**
     * Same walk as getMonth, with dot-separated dates.
     */
    public String[] getMonth2(){
    String dayString = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    int max = Integer.valueOf(dayString);
    long da = new Date().getTime();
    da += 24 * 60 * 60 * 1000;
    month2 = new String[max];
    for (int i = max; i > 0; i--) {
        da -= 24 * 60 * 60 * 1000;
        Date date = new Date(da);
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = matter1.format(date);
        month2[i - 1] = dateString;
    }
    return month2;
}}
