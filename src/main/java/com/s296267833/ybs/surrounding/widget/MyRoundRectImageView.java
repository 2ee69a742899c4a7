/*
 * Clips the normal ImageView drawing to a path that onDraw rebuilds on every frame from the
 * current size, type and radius. setType and setRoundRadius invalidate the view, so the new shape
 * shows at once.
 */
package com.s296267833.ybs.surrounding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (type 0) or with rounded corners (type 1, radius in dp).
 */
public class MyRoundRectImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int mType = TYPE_CIRCLE;
    private int mRoundRadius;
    private Path mClip = new Path();

    public MyRoundRectImageView(Context context) {
        super(context);
    }

    public MyRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.mType = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.mRoundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        if (mType == TYPE_ROUND) {
            // The radius is given in dp and scaled here: 8 dp at density 2 gives 16 px corners.
            // The default radius of 0 gives square corners.
            float r = mRoundRadius * getResources().getDisplayMetrics().density;
            mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        } else {
            // Any type other than TYPE_ROUND draws a circle sized to the shorter side: a 100×60
            // view gets radius 30, centred at (50, 30).
            mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
