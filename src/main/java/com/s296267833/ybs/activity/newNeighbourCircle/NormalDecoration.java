/*
 * Reserves a strip of fixed height under every list child and paints it in one colour.
 * getItemOffsets makes the gap and onDraw fills exactly that gap, so both read the same mHeight.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider line of the given colour and height (px) below every item of a vertical list.
 */
public class NormalDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mHeight;

    public NormalDecoration(int color, int height) {
        this.mPaint.setColor(color);
        this.mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item gets the gap too, while left, top and
        // right stay zero.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip starts below the child's bottom margin, where the reserved offset begins;
            // e.g. bottom 300, margin 8 and height 2 paint rows 308 to 310.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }
}
