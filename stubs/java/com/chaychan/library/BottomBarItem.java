// Stand-in for BottomBarLayout (com.chaychan.library), which no registry serves: own code.
package com.chaychan.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of a BottomBarLayout: its text (and android:drawableTop icon) from the layout, shown
 * selected with its tab; a red badge shows an unread count, or a dot for a notice.
 */
public class BottomBarItem extends TextView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mUnreadNum;
    private boolean mNotify;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        // The stub reads only ordinary TextView attributes, such as text and android:drawableTop.
        // The library's own item attributes, such as normal and selected icons, text colours and
        // text size, have no effect here. When the layout gives no stateful text colour, the stub
        // falls back to these fixed colours.
        if (!getTextColors().isStateful()) {
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFFA400, 0xFF666666}));
        }
    }

    void setUnreadNum(int unreadNum) {
        mUnreadNum = unreadNum;
        invalidate();
    }

    void setNotify(boolean notify) {
        mNotify = notify;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUnreadNum <= 0 && !mNotify) {
            return;
        }
        float cx = getWidth() / 2f + 14 * mDensity;
        float cy = 10 * mDensity;
        mBadgePaint.setColor(0xFFFF3B30);
        canvas.drawCircle(cx, cy, (mUnreadNum > 0 ? 8 : 4) * mDensity, mBadgePaint);
        if (mUnreadNum > 0) {
            mBadgePaint.setColor(0xFFFFFFFF);
            mBadgePaint.setTextSize(10 * mDensity);
            mBadgePaint.setTextAlign(Paint.Align.CENTER);
            // Counts above 99 are drawn as "99+" inside a fixed red circle. The stub has no
            // setters for the badge's colour, size or position.
            canvas.drawText(mUnreadNum > 99 ? "99+" : String.valueOf(mUnreadNum), cx, cy + 3.5f * mDensity, mBadgePaint);
        }
    }
}
