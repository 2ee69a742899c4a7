/*
 * Span that styles text italic by passing Typeface.ITALIC to Heading.applyStyle in both the
 * measure and the draw pass, keeping measured and drawn widths in step.
 */
package com.melbenia.utils.htmlView.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class Italic extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint p) {
        Heading.applyStyle(p, Typeface.ITALIC);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Heading.applyStyle(tp, Typeface.ITALIC);
    }
}
