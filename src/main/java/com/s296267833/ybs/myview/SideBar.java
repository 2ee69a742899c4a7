/*
 * Draws 27 index labels stacked evenly down the view and maps the finger's vertical position to
 * one of them. onTouchEvent stores the chosen index in mChoose, which onDraw reads to colour that
 * label, and the listener is called only when the index changes or the touch ends.
 */
package com.s296267833.ybs.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a contact list: touching a letter reports it, lifting the finger
 * reports that no letter is touched.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label, or -1 when nothing is touched.
     */
    private int mChoose = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);

        void noTouchLetter();
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height; a 540 px view gives 20 px per cell.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#ffa400") : Color.parseColor("#6d6d6d"));
            // ascent is negative, so subtracting half of ascent plus descent shifts the baseline
            // so the text sits centred in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same mapping as onDraw: at 540 px tall, y = 45 gives 45 / 540 * 27 = 2.25, truncated to
        // 2, the label C. Truncation toward zero also maps a slightly negative y, such as -5, to
        // 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mListener != null) {
                    mListener.noTouchLetter();
                }
                break;
            default:
                // Skips repeats while the finger stays in one cell, and drops positions at or past
                // the bottom edge that give 27 or more.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        // Redraws on every event, so the highlight follows the finger and clears on release.
        invalidate();
        // Returning true claims the gesture from its down event, so move and up events keep
        // arriving here.
        return true;
    }
}
