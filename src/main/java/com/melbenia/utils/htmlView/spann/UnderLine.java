/*
 * Character span that draws its text underlined, leaving size and typeface untouched.
 */
package com.melbenia.utils.htmlView.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class UnderLine extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(true);
    }
}
