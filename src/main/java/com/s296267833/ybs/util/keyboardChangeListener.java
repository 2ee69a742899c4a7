/*
 * Detects the soft keyboard by comparing the decor view's height with the bottom of the visible
 * window area after each layout pass. The constructor registers itself on the view tree at once,
 * and the listener set later is told only when the shown or hidden state changes.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：窗口可见区域的底边变化即为键盘高度
 */
public class keyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface keyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private keyboardListener mListener;
    /**
     * Last state reported to the listener; it starts as hidden.
     */
    private boolean mShowing;

    public keyboardChangeListener(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardLisener(keyboardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        // For example a 1920-pixel decor view with visible bottom 1200 gives 720, above the 480
        // threshold, so the keyboard counts as shown.
        int keyboardHeight = mContentView.getHeight() - rect.bottom;
        // The quarter-height threshold keeps small gaps such as a navigation bar from counting as
        // a keyboard.
        boolean showing = keyboardHeight > mContentView.getHeight() / 4;
        // Fires only on a change of state, and the state is stored only when a listener is set, so
        // the first layout after setting one reports any open keyboard.
        if (showing != mShowing && mListener != null) {
            mShowing = showing;
            mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
        }
    }
}
