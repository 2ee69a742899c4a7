/*
 * Measures a VideoView to the largest size that fits the space offered while keeping the given
 * video proportions.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that, once told the video's size, fits the whole picture in its space at the
 * video's aspect ratio.
 */
public class MyVideoView extends VideoView {

    /**
     * The video's width and height; both must be above zero before they affect measuring.
     */
    private int mSizeW;
    private int mSizeH;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeW(int sizeW) {
        this.mSizeW = sizeW;
    }

    public void setSizeH(int sizeH) {
        this.mSizeH = sizeH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until both sizes are set, the usual VideoView measuring is kept.
        if (mSizeW <= 0 || mSizeH <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Compares the two aspect ratios by cross-multiplying in long, which avoids int overflow.
        // For example, a 16 x 9 video in 1080 x 1920 gives 30720 > 9720, so the space is taller
        // than needed and the height becomes 1080 * 9 / 16 = 607.
        if ((long) mSizeW * height > (long) width * mSizeH) {
            height = (int) ((long) width * mSizeH / mSizeW);
        } else {
            width = (int) ((long) height * mSizeW / mSizeH);
        }
        setMeasuredDimension(width, height);
    }
}
