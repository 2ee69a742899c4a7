/*
 * Replaces LinkMovementMethod's touch handling to give press feedback. On down it remembers the
 * ClickableSpan under the finger and colours that span's range, or the whole TextView if there is
 * none. On up or cancel it fires the click only when the finger lifts on the same span, then
 * clears both highlights. Every touch event, moves included, is reported as handled.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击文字里的 ClickableSpan 时，按下期间给该段加背景色，抬起时执行点击；
 * 按在其他文字上时给整个 TextView 加背景色。
 */
public class CircleMovementMethod extends LinkMovementMethod {

    private final int mTextViewBgColor;
    private final int mClickableSpanBgColor;
    private ClickableSpan mPressedSpan;
    private BackgroundColorSpan mBgSpan;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        mTextViewBgColor = textViewBgColor;
        mClickableSpanBgColor = clickableSpanBgColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mBgSpan = new BackgroundColorSpan(mClickableSpanBgColor);
                // The highlight covers exactly the pressed span's start to end. It is kept in
                // mBgSpan so the same object can be removed later.
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                widget.setBackgroundColor(mTextViewBgColor);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cancel never clicks. An up on other text or on another span also skips the click,
            // for example when the finger drags off a link before lifting.
            if (mPressedSpan != null && action == MotionEvent.ACTION_UP && mPressedSpan == findSpan(widget, buffer, event)) {
                mPressedSpan.onClick(widget);
            }
            if (mBgSpan != null) {
                buffer.removeSpan(mBgSpan);
            }
            widget.setBackgroundColor(Color.TRANSPARENT);
            mPressedSpan = null;
            mBgSpan = null;
            Selection.removeSelection(buffer);
            return true;
        }
        return true;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch to text coordinates by removing padding and adding scroll. For
        // example, a tap at x 50 with 20px total left padding and no scroll probes x 30.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // When spans overlap at the offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
