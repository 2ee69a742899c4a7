// Stand-in for PictureSelector 2.x (com.luck.picture.lib): own code, only what the app calls.
package com.luck.picture.lib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws a line of the given thickness (px) and colour after each item of a list. */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final boolean vertical;
    private final int size;
    private final Paint paint = new Paint();

    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        // Any orientation other than vertical is taken as horizontal here, whereas the library's
        // divider throws IllegalArgumentException for a value that is neither vertical nor
        // horizontal.
        this.vertical = orientation == LinearLayoutManager.VERTICAL;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, vertical ? 0 : size, vertical ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
