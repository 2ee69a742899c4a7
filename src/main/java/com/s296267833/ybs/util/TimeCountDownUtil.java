/*
 * Counts down on a text view, showing the remaining seconds and blocking clicks until the timer
 * ends. The starting text is saved in the constructor and put back in onFinish. The caller starts
 * it with start(), which CountDownTimer provides.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：计时中显示剩余秒数且不可点，结束后恢复原文字。
 */
public class TimeCountDownUtil extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mText;

    public TimeCountDownUtil(long millisInFuture, long countDownInterval, TextView textView, Activity activity) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        // Taken at construction, so text set on the view later is not what onFinish restores.
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setClickable(true);
    }
}
