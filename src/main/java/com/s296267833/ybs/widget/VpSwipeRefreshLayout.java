/*
 * Watches each drag from its starting point. Once a drag turns out mostly horizontal, the layout
 * stops intercepting it until the finger lifts; otherwise the usual refresh handling decides.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout holding a ViewPager: a mostly sideways drag is left to the pager and does
 * not start a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Where the current gesture went down.
     */
    private float mStartX;
    private float mStartY;
    /**
     * Set once a drag is judged sideways and kept for the rest of that gesture.
     */
    private boolean mPagerDragging;
    /**
     * How far a finger must move before it counts as a drag, scaled for the screen.
     */
    private final int mTouchSlop;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mPagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is judged sideways, later moves are never intercepted, even if it
                // turns downward.
                if (mPagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Sideways means past the slop horizontally and more horizontal than vertical:
                // with a slop of 16, dx 30 and dy 10 qualify. A drag with dx 10 and dy 40 is left
                // to the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mPagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared at the end so the next gesture starts fresh; ACTION_DOWN clears it as
                // well.
                mPagerDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
