/*
 * With mNeedScroll off, onInterceptTouchEvent lets move events pass to the children. Down and all
 * other events still go through NestedScrollView's own handling.
 */
package com.s296267833.ybs.surrounding.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView that can be told to stop taking drags (setNeedScroll(false)), so that the
 * page inside it scrolls instead.
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private boolean mNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean needScroll) {
        this.mNeedScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the intercept decision changes: once the scroll view has already taken a drag,
        // later events go straight to its onTouchEvent, so switching off mid-drag does not end
        // that drag.
        if (!mNeedScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
