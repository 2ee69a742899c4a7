/*
 * Adds bold or italic to a paint's typeface and fakes any style that the resulting typeface lacks.
 */
package com.melbenia.utils.htmlView.spann;

import android.graphics.Typeface;
import android.text.TextPaint;

public class Heading {

    /** 给画笔加上字形样式（粗体、斜体）；字体没有该样式时用假粗体、倾斜代替 */
    public static void applyStyle(TextPaint paint, int style) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        int want = oldStyle | style;
        Typeface tf = old == null ? Typeface.defaultFromStyle(want) : Typeface.create(old, want);
        // These are the bits requested but missing from the created typeface: asking for
        // BOLD|ITALIC from a font that only offers BOLD leaves ITALIC, which is faked with a -0.25
        // skew.
        int fake = want & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
