/*
 * Splits a number of seconds into days, hours, minutes and seconds kept in static fields, and
 * renders them as HH:mm:ss. startCount then takes away one second per call, borrowing from the
 * next larger unit when a smaller one reaches zero. The NotAlready flags mark which units still
 * take part, so startCount only makes sense after initData has loaded a value. All callers share
 * one set of static counters.
 */
package com.melbenia.utils.time;

import java.util.Timer;
import java.util.TimerTask;

public class RTSUtil {
    private static RTSUtil instance;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Static fields, so every caller reads and changes the same countdown.
     */
    public static long day = 0;
    public static long hour = 0;
    public static long minute = 0;
    public static long second = 0;
    public static boolean dayNotAlready = false;//归零标识-天
    public static boolean hourNotAlready = false;//归零标识-小时
    public static boolean minuteNotAlready = false;//归零标识-分钟
    public static boolean secondNotAlready = false;//归零标识-秒

    public static void main(String[] args){

    }
    public static RTSUtil getInstance() {
        return (instance == null) ? new RTSUtil() : instance;
    }

    /**
     * Example: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so the result is
     * "01:02:05". Zero or a negative value leaves everything at zero and gives "00:00:00".
     */
    public static String initData(long countdownSecond) {
        resetData();
        //秒倒计时
        if (countdownSecond > 0) {
            secondNotAlready = true;
            second = countdownSecond;
            if (second >= 60) {
                minuteNotAlready = true;
                //分倒计时
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {
                    hourNotAlready = true;
                    //小时倒计时
                    hour = minute / 60;
                    minute = minute % 60;
                    // Days split off only above 24 hours, so exactly 86400 seconds stays hour 24
                    // and prints "24:00:00", while 90000 gives day 1 and hour 1.
                    if (hour > 24) {
                        dayNotAlready = true;
                        //天倒计时
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
        // Pads each unit to at least two digits, and the day count is never shown.
        String hs=""+hour;
        String ms=minute+"";;
       String ss=""+second;
        if(hs.length()==1){
            hs="0"+hs;
        }
        if(ms.length()==1){
            ms="0"+ms;
        }
        if(ss.length()==1){
            ss="0"+ss;
        }
        System.out.println(""+hs+":"+ms+":"+ss);
        return hs+":"+ms+":"+ss;
    }

    //重置数据
    public static void resetData() {
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;

        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;
    }
    //开始 倒计时
    public static String startCount() {
        if (secondNotAlready) {
            if (second > 0) {
                second--;
                // When seconds reach zero and no larger unit is active, the seconds flag clears,
                // and every later call returns "00:00:00".
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                }
            } else {
                if (minuteNotAlready) {
                    if (minute > 0) {
                        minute--;
                        second = 59;
                        if (minute == 0 && !hourNotAlready) {
                            minuteNotAlready = false;
                        }
                    } else {
                        if (hourNotAlready) {
                            if (hour > 0) {
                                hour--;
                                minute = 59;
                                second = 59;
                                if (hour == 0 && !dayNotAlready) {
                                    hourNotAlready = false;
                                }
                            } else {
                                if (dayNotAlready) {
                                    // day is at least 1 whenever the day flag is set, because
                                    // initData only sets it when hour exceeds 24, and the flag
                                    // clears as soon as day reaches 0.
                                    day--;
                                    hour = 23;
                                    minute = 59;
                                    second = 59;
                                    if (day == 0) {
                                        dayNotAlready = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Uses the same two-digit padding as initData.
        String hs=""+hour;
        String ms=minute+"";;
        String ss=""+second;
        if(hs.length()==1){
            hs="0"+hs;
        }
        if(ms.length()==1){
            ms="0"+ms;
        }
        if(ss.length()==1){
            ss="0"+ss;
        }
        return hs+":"+ms+":"+ss;
    }

}
