/*
 * Works out how much of an order's allowed time remains and reports it through a TimeDownI
 * callback: either time has run out, or a countdown starts from the remaining amount.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import com.s296267833.ybs.util.CountdownUtil;
import com.s296267833.ybs.util.DateUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 当前/即时配订单管理规则
 */

public class ConvenienceStoreUtils {

    public static void OrderTimeDown(String orderCreatTime, String nowSystenTime, int totalTime, TimeDownI timeDownI) {

        // The creation time is parsed to milliseconds, then to a Date so totalTime can be added
        // with DateUtil.addMinutes; the sum is formatted back and compared with nowSystenTime by
        // DateUtil.getDiff.
        Long tm = DateUtil.getTraMilliscond(orderCreatTime);
        Date date = DateUtil.getTraData(tm);
        //下单时间+总时长 与当前时间之差 = 剩余时间
        int downTime = DateUtil.getDiff(DateUtil.getFormatDate(DateUtil.addMinutes(date, totalTime)), nowSystenTime);

        CountdownUtil countdownUtil = CountdownUtil.getInstance();
        // Only a negative result counts as expired; exactly 0 takes the else branch and starts a
        // countdown from 0.
        if (downTime < 0) {
            timeDownI.timeDownToZero();
        } else {
            // The shared CountdownUtil is initialised with the remaining value before the callback
            // receives it.
            CountdownUtil.initData(downTime);
            timeDownI.startDownTime(countdownUtil, downTime);
        }
    }




    public interface TimeDownI {
        void startDownTime(CountdownUtil countdownUtil, int downTime);

        void timeDownToZero();
    }
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Timer timer;
    private void stopRefreshOrderInfo() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
