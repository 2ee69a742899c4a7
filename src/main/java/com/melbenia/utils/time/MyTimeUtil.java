/*
 * Runs a simulated clock that starts from a given time string and moves forward one second per
 * Timer tick, printing each new value. getAppManager hands out one shared instance, setTime
 * replaces any running timer, and close cancels it. Parsing and formatting both use the format
 * field, so the start string must match it.
 */
package com.melbenia.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyTimeUtil {
    private static MyTimeUtil myTimeUtil;
    private String format="yyyy-MM-dd HH:mm:ss";
    /**
     * Holds the only timer this instance runs; setTime replaces it and close cancels it.
     */
    private Timer timer;
    public static MyTimeUtil getAppManager() {
        if (myTimeUtil == null) {
            myTimeUtil=new MyTimeUtil();
        }
        return myTimeUtil;
    }

    public static void main(String[] args){
    }
    public void setFormat(String format) {
        this.format = format;
    }
    private String presentTime;
    /**
     * Cancels any earlier timer, then starts ticking after 2000 ms and every 1000 ms after that,
     * on the Timer's background thread.
     */
    public void setTime(final String time){
        if(timer!=null){
            close();
        }
        this.presentTime=time;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Parses the last printed value, so each tick builds on the one before rather than
                // on real time.
                Long  msec=getTraMilliscond(presentTime);
                msec+=1000;
                Date mdate=getTraData(msec);
                presentTime=getFormatDate(mdate);
                System.out.println(""+presentTime);
                new RTSUtil();
            }
        }, 2000, 1000);//每間隔1秒鐘執行一次run()方法
}

/**
 * Needs a prior setTime, because timer is null until then.
 */
public void close(){
    timer.cancel();
}
   
    /**
     * Returns null after printing the stack trace when the text does not match format.
     */
    public Long getTraMilliscond(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Long result = null;
        try {
            long millionSeconds = sdf.parse(time).getTime();//毫秒
            result = millionSeconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Date getTraData(Long ms) {
        return new Date(ms);
    }

    public String getFormatDate(Date date) {
        return getFormatDateTime(date, format);
    }

    public String getFormatDateTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

}
