/*
 * Inline-code span that works only at draw time. It paints an opaque light grey background, scales
 * the current text size by 0.85 (20px becomes 17px) and switches to the monospace typeface.
 */
package com.melbenia.utils.htmlView.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class Code extends CharacterStyle {
    private static final float FONT_SIZE;
    private static final int BG_COLOR;

    static {
        FONT_SIZE = 0.85f;
        BG_COLOR = 0xfff1f1f1;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = BG_COLOR;
        tp.setTextSize(tp.getTextSize() * FONT_SIZE);
        tp.setTypeface(Typeface.MONOSPACE);
    }
}
