/*
 * Link movement method that passes a touch on to clickable spans only when ACTION_UP comes within
 * 500 ms of ACTION_DOWN. Longer presses are consumed, so a long press on a link does not fire its
 * click. Callers share one lazily created instance.
 */
package com.s296267833.ybs.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.util.http.HttpLogger;

//实现长按不触发点击事件
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;
    /**
     * Set to true when a release comes after the time limit, and cleared on each ACTION_DOWN.
     */
    boolean islongPress = false;
    /**
     * Static, so the press start time is shared by every instance and every TextView using this
     * method.
     */
    private static long lastClick = 0; // 记录上次点击的时间
    private static long time = 500; //长按时间


    /**
     * Creates the shared instance on first call and returns the same object afterwards.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null){
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastClick = System.currentTimeMillis();
            islongPress = false;
        } else if (action == MotionEvent.ACTION_UP) {
            // For example, a down at t=1000 and an up at t=1400 gives 400 ≤ 500, so super
            // dispatches the span click. An up at t=1600 gives 600, which is treated as a long
            // press and swallowed.
            if ((System.currentTimeMillis() - lastClick) <= time) {
                HttpLogger.i("点击" + (System.currentTimeMillis() - lastClick));
                return super.onTouchEvent(widget, buffer, event);
            } else {
                islongPress = true;
                HttpLogger.i("长按" + (System.currentTimeMillis() - lastClick));
            }
        }
        // Every action other than a quick ACTION_UP is consumed here, so super never sees
        // ACTION_DOWN or moves.
        return true;
    }
    /**
     * Non-static inner class, so each subclass instance needs an enclosing
     * CustomLinkMovementMethod.
     */
    public abstract class LongClickableSpan extends ClickableSpan {
        public abstract void onLongClick(View view);
    }
}
