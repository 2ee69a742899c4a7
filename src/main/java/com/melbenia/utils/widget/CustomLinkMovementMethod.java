/*
 * Lets a TextView's links react to quick taps only. onTouchEvent stamps the time on ACTION_DOWN.
 * On ACTION_UP it hands the event to LinkMovementMethod only if at most time milliseconds have
 * passed. A longer press is consumed without a link click. getInstance hands out one shared lazily
 * created instance.
 */
package com.melbenia.utils.widget;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melbenia.utils.log.LogUtils;

/*
 只有短按时才交给LinkMovementMethod处理链接点击，按下超过time毫秒视为长按，不触发链接。

 使用时在textview初始化时设置：setLinksClickable(false)、
 setMovementMethod(CustomLinkMovementMethod.getInstance())、setLongClickable(false)
 */

public class CustomLinkMovementMethod extends LinkMovementMethod {

    /**
     * Static, so the press start time is shared by every TextView using this movement method.
     */
    private static long lastClick;//最后一次点击的时间
    private static long time = 500;//判断长按的依据
    boolean islongPress = false;//是否是长按事件

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = true;
        int action = event.getAction();

        switch (action) {
            // DOWN is not passed to the superclass; the method still returns true so the later UP
            // arrives here.
            case MotionEvent.ACTION_DOWN:
                CustomLinkMovementMethod.lastClick = System.currentTimeMillis();
                this.islongPress = false;
                break;
            case MotionEvent.ACTION_UP:
                // Example: DOWN at 1000 ms, UP at 1400 ms gives 400, which is within 500, so the
                // link click runs; UP at 1600 ms gives 600 and is treated as a long press.
                if (System.currentTimeMillis() - CustomLinkMovementMethod.lastClick <= time) {
                    LogUtils.i("点击" + (System.currentTimeMillis() - CustomLinkMovementMethod.lastClick));
                    result = super.onTouchEvent(widget, buffer, event);
                    break;
                } else {
                    // Returning true consumes the UP, so no link and no other handler acts on the
                    // long press.
                    result = true;
                    this.islongPress = true;
                    LogUtils.i("长按" + (System.currentTimeMillis() - CustomLinkMovementMethod.lastClick));
                    break;
                }
            // MOVE, CANCEL and other actions skip the superclass and return true.
            default:
                break;
        }
        return result;
    }

    //单例实现
    private static CustomLinkMovementMethod sInstance;
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new CustomLinkMovementMethod();
        return sInstance;
    }

}
