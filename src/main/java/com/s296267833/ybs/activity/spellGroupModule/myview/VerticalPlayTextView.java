/*
 * Cycles a list of VerticalTextViewBean texts in a TextSwitcher. setmTexts shows the first text at
 * once and posts a Runnable on the view's own queue. The Runnable advances the index, animates in
 * the next text and posts itself again. The pending Runnable is removed whenever a new list
 * arrives or the view leaves the window, so a second call does not start a second loop.
 */
package com.s296267833.ybs.activity.spellGroupModule.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.s296267833.ybs.activity.spellGroupModule.bean.VerticalTextViewBean;

import java.util.List;

/**
 * A one-line ticker: the texts roll up one after another, each shown for three seconds, and start
 * again after the last.
 */
public class VerticalPlayTextView extends TextSwitcher {

    /**
     * Milliseconds each text stays before the next one rolls in; the 400 ms slide fits inside
     * this.
     */
    private static final long SHOW_TIME = 3000;

    private List<VerticalTextViewBean> mTexts;
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // The list is held as passed, so it may have emptied since setmTexts; returning here
            // also ends the loop, because nothing is posted again.
            if (mTexts == null || mTexts.isEmpty()) {
                return;
            }
            // Wraps after the last text: with three texts the index runs 0, 1, 2, 0.
            mIndex = (mIndex + 1) % mTexts.size();
            // Unlike setCurrentText, setText plays the in and out slides.
            setText(mTexts.get(mIndex).getText());
            postDelayed(this, SHOW_TIME);
        }
    };

    public VerticalPlayTextView(Context context) {
        this(context, null);
    }

    public VerticalPlayTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setTextColor(Color.parseColor("#2f2f2f"));
                return tv;
            }
        });
        // New text enters from one own height below while the old text leaves one height upward,
        // which gives the upward roll.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    /**
     * Shows the first text now and rolls on from there.
     */
    public void setmTexts(List<VerticalTextViewBean> texts) {
        this.mTexts = texts;
        removeCallbacks(mNext);
        if (texts == null || texts.isEmpty()) {
            return;
        }
        mIndex = 0;
        // Shown without animation, so the first text appears in place.
        setCurrentText(texts.get(0).getText());
        postDelayed(mNext, SHOW_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mNext);
    }
}
