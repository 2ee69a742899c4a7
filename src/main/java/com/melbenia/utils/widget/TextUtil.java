/*
 * Colours parts of a TextView's text. The text goes into a SpannableStringBuilder, and one
 * ForegroundColorSpan is added per int[3] entry of {color, start, end}. The styled text is then
 * set on the view. getInstance returns one shared instance and overwrites the static context field
 * on each call.
 */
package com.melbenia.utils.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

/**
 * 文本样式拼接工具类
 */
public class TextUtil {
    private static Context mContext;
    public static TextUtil textUtil;

    public static TextUtil getInstance(Context context) {
        // Stored on every call, so the static field always holds the context passed most recently.
        mContext = context;
        if (textUtil == null) {
            textUtil = new TextUtil();
        }
        return textUtil;
    }

    /**
     * 设置多种颜色文本字符串
     *
     * @param textView   属性textview
     * @param wholetext  完整的文字
     * @param colorRange 颜色范围 颜色，开始出现位置，结束位置
     */
    public void setTextcolors(TextView textView, String wholetext, int[] colorRange) {
        SpannableStringBuilder style = new SpannableStringBuilder(wholetext);
        // Example: wholetext "Total 42" with {0xFFFF0000, 6, 8} colours "42" red; start and end
        // are char indices, with end exclusive.
        style.setSpan(new ForegroundColorSpan(colorRange[0]), colorRange[1], colorRange[2], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * 设置多种颜色文本字符串
     *
     * @param textView  属性textview
     * @param wholetext 完整的文字
     * @param colorlist 颜色范围 颜色，开始出现位置，结束位置
     */
    public void setTextcolors(TextView textView, String wholetext, List<int[]> colorlist) {
        SpannableStringBuilder style = new SpannableStringBuilder(wholetext);
        // Each entry adds its own span, so several ranges can be coloured at once; an empty list
        // sets the text with no colouring.
        for (int[] colorRange : colorlist) {
            style.setSpan(new ForegroundColorSpan(colorRange[0]), colorRange[1], colorRange[2], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(style);
    }

}
