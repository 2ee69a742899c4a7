/*
 * Keeps one matrix that maps the picture into the view, plus a scale number relative to the fitted
 * size. Touches feed two detectors. Pinches and double taps go through zoom, which clamps the
 * scale to 1x–4x and refits at 1x; drags while zoomed translate the matrix. Every change other
 * than a refit ends in apply, which closes gaps at the edges. A new picture or a new view size
 * resets the view to the fitted state.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for viewing a picture: it starts fitted in the view, two fingers zoom it (1x to
 * 4x), one finger moves a zoomed picture and a double tap switches between 1x and 2x.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix = new Matrix();
    /**
     * Scale relative to the fitted picture, kept in step with mMatrix; 1 means fitted, and the
     * value stays between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' midpoint by the change since the last event, so
                // successive events multiply.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x a drag does nothing, since the fitted picture has nowhere to move.
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/mScale aims back at 1x, where zoom refits. At 1x
                // the tap doubles the scale about the tapped point.
                zoom(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap, once it is known not to be part of a double tap, counts as a click
                // for click listeners.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageBitmap also goes through setImageDrawable, so every new picture is refitted.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are 0 before layout, so the first real fit usually happens here.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed in, the pager holding the view must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        // Always claims the touch, so the detectors see the whole gesture.
        return true;
    }

    /**
     * Centres the whole picture in the view at 1x.
     */
    private void fit() {
        Drawable d = getDrawable();
        // There is nothing to fit before layout or without a picture of known size; the matrix is
        // then left as it was.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales the picture uniformly until it just fits, then centres it. For example,
        // 2000 x 1000 in a 1000 x 1000 view becomes 1000 x 500, with 250 px above and below.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the new scale. For example, at 3x a factor of 2 gives min(4, 6) = 4, and the
        // matrix is scaled by 4 / 3 so the product lands on the target.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        if (target == 1f) {
            // Reaching 1x refits exactly instead of scaling, which also undoes any drag.
            fit();
            return;
        }
        mMatrix.postScale(target / mScale, target / mScale, focusX, focusY);
        mScale = target;
        apply();
    }

    /**
     * Keeps the picture from leaving a gap at an edge it covers.
     */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(r);
            // Along each axis, a picture no larger than the view is centred: 800 wide with its
            // centre at 300 in a 1000-wide view moves by 200. A larger picture only closes a gap:
            // left 100 and right 2100 give min(0, -100) + max(0, -1100) = -100.
            float dx = r.width() <= getWidth() ? getWidth() / 2f - r.centerX()
                    : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? getHeight() / 2f - r.centerY()
                    : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }
}
