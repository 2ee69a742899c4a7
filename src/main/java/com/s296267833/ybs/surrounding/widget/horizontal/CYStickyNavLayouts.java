/*
 * Touch handling runs in two stages. onInterceptTouchEvent watches the children's gestures and
 * takes over once a leftward drag passes the touch slop with no child able to scroll further;
 * onTouchEvent then moves the layout with scrollTo and decides on release. mPulling and mStartX
 * carry the state from interception to release, and every gesture ends with the content scrolled
 * back to 0.
 */
package com.s296267833.ybs.surrounding.widget.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A horizontal strip (pictures, videos) that can be pulled on past its end: its content follows
 * the finger, and letting go after pulling 60 dp or more calls the listener (it opens the full
 * list).
 */
public class CYStickyNavLayouts extends LinearLayout {

    private OnStartActivityListener mListener;
    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownX;
    private float mStartX;
    private boolean mPulling;

    public interface OnStartActivityListener {
        void onStart();
    }

    public CYStickyNavLayouts(Context context) {
        this(context, null);
    }

    public CYStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnStartActivity(OnStartActivityListener listener) {
        this.mListener = listener;
    }

    /**
     * Whether some child can still scroll its content towards the end.
     */
    private boolean contentCanScrollOn() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollHorizontally(1) asks about the positive direction, which is the end in
            // left-to-right layouts. Hidden children are skipped, and with no children the pull is
            // always allowed.
            if (child.getVisibility() == VISIBLE && child.canScrollHorizontally(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownX - ev.getX() > mTouchSlop && !contentCanScrollOn()) {
                    mPulling = true;
                    // The pull is measured from where interception happened, not from the down
                    // point, so the content does not jump by the slop distance.
                    mStartX = ev.getX();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // Returning true on down keeps the move and up events coming when no child took
                // the touch, for example a touch on empty space.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && mDownX - event.getX() > mTouchSlop && !contentCanScrollOn()) {
                    mPulling = true;
                    mStartX = event.getX();
                }
                if (mPulling) {
                    // The content moves at half the finger's speed, and never past its start.
                    scrollTo(Math.max(0, (int) ((mStartX - event.getX()) / 2)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The scroll is half the finger distance, so comparing with mTrigger / 2 means the
                // finger must travel mTrigger. At density 3 a 180 px pull scrolls 90 px and opens;
                // a cancel never opens.
                boolean open = mPulling && getScrollX() >= mTrigger / 2 && event.getAction() == MotionEvent.ACTION_UP;
                mPulling = false;
                scrollTo(0, 0);
                if (open && mListener != null) {
                    mListener.onStart();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
