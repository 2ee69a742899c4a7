/*
 * Replaces the view's click listener. Each registered view keeps its own pending single-click
 * Runnable, posted on the main looper.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 区分单击和双击：两次点击间隔不超过 300ms 为双击，否则在 300ms 后回调单击。
 */
public class DoubleClick {

    private static final long INTERVAL = 300;

    public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        view.setOnClickListener(new View.OnClickListener() {
            private Runnable mPending;

            @Override
            public void onClick(final View v) {
                // A pending Runnable means the first click came less than 300ms ago. Clicks at 0
                // and 200ms give one double click at 200ms. Clicks at 0 and 400ms give a single
                // click at 300ms and start a new wait at 400ms.
                if (mPending != null) {
                    handler.removeCallbacks(mPending);
                    mPending = null;
                    listener.OnDoubleClick(v);
                } else {
                    mPending = new Runnable() {
                        @Override
                        public void run() {
                            mPending = null;
                            listener.OnSingleClick(v);
                        }
                    };
                    handler.postDelayed(mPending, INTERVAL);
                }
            }
        });
    }
}
