/*
 * Shows a remaining time as HH:mm:ss in a TextView and counts it down once per second with
 * CountDownTimer. setDownCountTime has to come before startDownCountTimer, because the timer is
 * built from the stored duration. The timer is cancelled when the view leaves the window.
 */
package com.s296267833.ybs.myview.clock;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown shown as HH:mm:ss; the listener hears when it reaches zero.
 */
public class MyClockView extends TextView {

    private long mDownCountTime;
    private CountDownTimer mTimer;
    private DownCountTimerListener mListener;

    public interface DownCountTimerListener {
        void stopDownCountTimer();
    }

    public MyClockView(Context context) {
        super(context);
    }

    public MyClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The time to count down, in ms.
     */
    public void setDownCountTime(long millis) {
        this.mDownCountTime = millis;
        show(millis);
    }

    public void setDownCountTimerListener(DownCountTimerListener listener) {
        this.mListener = listener;
    }

    public void startDownCountTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Any earlier timer is cancelled first, so two timers never write the text at once; each
        // start counts the full stored time again, not what was left.
        mTimer = new CountDownTimer(mDownCountTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Sets 00:00:00 explicitly, because the last onTick can still show up to one
                // second remaining.
                show(0);
                if (mListener != null) {
                    mListener.stopDownCountTimer();
                }
            }
        }.start();
    }

    private void show(long millis) {
        // Truncates to whole seconds: 3,725,999 ms gives 3725 s, shown as 01:02:05. Hours are not
        // capped, so 100 hours shows as 100:00:00.
        long seconds = millis / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops callbacks into a detached view; the listener is not told, since onFinish then
        // never runs.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
