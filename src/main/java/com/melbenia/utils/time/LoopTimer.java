/*
 * Repeats a task on an Android Handler at a set interval by posting a wrapper runnable that posts
 * itself again after each run. The running flag is shared by start, delayStart, stop and the
 * wrapper, and it decides whether the chain goes on. Building the timer does not start it; start
 * runs the task at once, and delayStart waits one interval first.
 */
package com.melbenia.utils.time;

import android.os.Handler;

/**
 * 定时器
 */

public class LoopTimer {
    private ExecuteRunnable executeRunnable;
    private Handler handler;
    private int intervalMillis;
    private boolean running;

    /**
     * 构造并不能决定定时器启动
     *
     * @param handler        handler
     * @param runnable       任务
     * @param intervalMillis 间隔时间
     */
    public LoopTimer(Handler handler, Runnable runnable, int intervalMillis) {
        this.handler = handler;
        this.intervalMillis = intervalMillis;
        executeRunnable = new ExecuteRunnable(runnable);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the task runs on that thread and the
     * constructor needs a thread that has a Looper.
     */
    public LoopTimer(Runnable runnable, int intervalMillis) {
        this(new Handler(), runnable, intervalMillis);
    }

    /**
     * 启动定时器
     */
    public void start() {
        running = true;
        // Removing pending posts first means repeated start calls never queue two loops.
        handler.removeCallbacks(executeRunnable);
        handler.post(executeRunnable);
    }

    /**
     * 延时执行，停止后再延时，一样适用于，不改变间隔，重新开始
     */
    public void delayStart() {
        running = true;
        handler.removeCallbacks(executeRunnable);
        handler.postDelayed(executeRunnable, intervalMillis);
    }

    /**
     * 停止定时器
     */
    public void stop() {
        running = false;
        // Removing the pending post ends the loop, and the flag also stops a run that is already
        // under way from posting again.
        handler.removeCallbacks(executeRunnable);
    }

    public int getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * 设置间隔
     *
     * @param intervalMillis 间隔毫秒
     */
    public void setIntervalMillis(int intervalMillis) {
        // The wrapper reads the field each time it posts again, so a new interval applies from the
        // next post onward.
        this.intervalMillis = intervalMillis;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 设置处理定时器的handler
     *
     * @param handler handler
     */
    public void setHandler(Handler handler) {
        // The wrapper posts again to whichever handler the field holds when a run finishes.
        this.handler = handler;
    }

    /**
     * 定时器循环执行的任务，如果在定时器开启后改变了，会在下一时间生效
     *
     * @param runnable 任务
     */
    public void setRunnable(Runnable runnable) {
        executeRunnable.setRunnable(runnable);
    }

    /**
     * 实际执行的Runnable，这里判断了定时器的状态，当关闭或者任务为空不执行
     */
    private class ExecuteRunnable implements Runnable {

        private Runnable runnable;

        public ExecuteRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // If the timer is stopped or the task is null, nothing is posted again, so the loop
            // ends until start or delayStart is called.
            if (running && runnable!=null) {
                runnable.run();
                //任务执行后按间隔再次投递，实现循环
                if (running) {
                    // The interval is counted from the end of each run, so the period is the
                    // interval plus the task's own run time.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, intervalMillis);
                }
            }
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }
    }
}
