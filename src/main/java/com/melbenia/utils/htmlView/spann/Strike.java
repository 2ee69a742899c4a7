/*
 * Character span that draws its text with a strike-through line, leaving size untouched.
 */
package com.melbenia.utils.htmlView.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class Strike extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStrikeThruText(true);
    }
}
