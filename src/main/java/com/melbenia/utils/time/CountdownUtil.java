/*
 * Runs a one-second-per-tick simulated clock that starts from a given time string and reports how
 * much time is left until that start time plus a given number of minutes. setTime starts a
 * java.util.Timer whose task moves presentTime forward by one second. The task then measures the
 * gap to the target with DateUtils.getDiff, formats it through RTSUtil.initData and passes the
 * values to the registered ICountdow listener. The format field is used both to parse the input
 * strings and to rebuild presentTime, so the strings given to setTime must match it.
 */
package com.melbenia.utils.time;

import com.melbenia.utils.api.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtil {
    private static CountdownUtil countdownUtil;
    private ICountdow iCountdow;
    private int minutes;
    private String format="yyyy-MM-dd HH:mm:ss";
    /**
     * Creates the instance on first use, and every later caller gets that same object, so the
     * format, listener and timer are shared.
     */
    public static CountdownUtil getInstance() {
        if (countdownUtil == null) {
            countdownUtil=new CountdownUtil();
        }
        return countdownUtil;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * The second setTime cancels the first timer, and the listener is registered before the first
     * tick, which comes one second later.
     */
    public static void main(String[] args){
        CountdownUtil countdownUtil=CountdownUtil.getInstance();
        countdownUtil.setTime("2018-07-27 16:09:00",1);
        countdownUtil.setTime("2018-07-27 16:09:00",2);
        countdownUtil.setiCountdow(new ICountdow() {
            @Override
            public void end( String presentTime,String rtsTime,int minutes) {
                System.out.println("+++++++++"+minutes);
            }
        });
    }
    public ICountdow getiCountdow() {
        return iCountdow;
    }

    public void setiCountdow(ICountdow iCountdow) {
        this.iCountdow = iCountdow;
    }

    private String rtsTime;
    /**
     * Example: start 16:09:00 with minutes 2 gives a target of 16:11:00, and the first tick moves
     * presentTime to 16:09:01.
     */
    public void setTime(final String time,final int minutes){
        this.minutes=minutes;
        // Cancelling the earlier timer keeps a single task advancing presentTime.
        if(timer!=null){
            close();
        }
        this.presentTime=time;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // The target is recomputed on every tick from the fixed start string, not from
                // presentTime.
                Long milliscond=getTraMilliscond(time);//起始时间
                //结束时间
                Long millisconds=milliscond+(minutes*60*1000);//目标数据转毫秒
                // The clock advances exactly 1000 ms per tick, whatever the real time is, so it
                // drifts if ticks run late.
                Long  msec=getTraMilliscond(presentTime);
                msec+=1000;
                Date mdate=getTraData(msec);
                presentTime=getFormatDate(mdate);
                System.out.println(""+presentTime);
                int time=DateUtils.getDiff(millisconds,getTraMilliscond(presentTime));
                if(time>0){
                    rtsTime=RTSUtil.initData(time);
                    if(iCountdow!=null){
                        iCountdow.end(presentTime,rtsTime,time);
                    }
                }else {
                    rtsTime=RTSUtil.initData(0);
                    if(iCountdow!=null){
                        iCountdow.end(presentTime,"00:00:00",0);
                    }
                }
            }
        }, 1000, 1000);//每間隔1秒鐘執行一次run()方法
}
    private void getRTSTime(long mss){
    }
private Timer timer;
private String presentTime;
/**
 * Needs a prior setTime, because timer is null until then, and the cancelled timer is not cleared.
 */
public void close(){
    timer.cancel();
}
    public interface ICountdow{
         void end(String presentTime,String rtsTime,int diff);
    }
    /**
     * Returns null after printing the stack trace when the text does not match format, and a new
     * SimpleDateFormat is built on every call.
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

    /**
     * Uses the format parameter, not the field.
     */
    public String getFormatDateTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

}
