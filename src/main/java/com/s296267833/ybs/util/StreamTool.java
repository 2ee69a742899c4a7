/*
 * Filters text typed into input boxes with regular expressions that drop every character outside
 * an allowed set. Each method builds a fresh Pattern and removes the matches, and some then trim
 * or cut the result to a maximum length. fthlabel also shows a toast when it changed the input.
 */
package com.s296267833.ybs.util;

import java.util.regex.Pattern;

/**
 * 输入框内容过滤（其余过滤方法见 com.melbenia.utils.app.StreamTool）。
 */
public class StreamTool {

    /** 去掉中文、字母、数字、标点和空格以外的字符（如表情） */
    public static String stringFilter2(String str) {
        // \p{P} keeps punctuation and \s keeps whitespace; emoji and other symbols fall outside
        // every class and are removed.
        return Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FFF\\p{P}\\s]").matcher(str).replaceAll("");
    }

    /** 姓名：只留中文和字母 */
    public static String stringFilterTwo(String str) {
        return Pattern.compile("[^a-zA-Z\\u4E00-\\u9FFF]").matcher(str).replaceAll("").trim();
    }

    /** 手机号：只留数字，最多 11 位 */
    public static String pointFilter7(String str) {
        String result = Pattern.compile("[^0-9]").matcher(str).replaceAll("");
        // For example "+86 13800138000" leaves thirteen digits "8613800138000", which is cut to
        // "86138001380".
        return result.length() > 11 ? result.substring(0, 11) : result;
    }

    /** 标签：只留中文、字母、数字，最多 5 个字 */
    public static String fthlabel(String str) {
        // Measured before filtering, so any removed character makes it larger than the result.
        int strlength = str.length();
        String result = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FFF]").matcher(str).replaceAll("").trim();
        // Overlength wins: input that is too long shows only the length toast, even when it also
        // had invalid characters.
        if (result.length() > 5) {
            ToastUtils.show("超出内容长度，上限为5个字符！");
            result = result.substring(0, 5);
        } else if (strlength > result.length()) {
            ToastUtils.show("输入内容不合法！");
        }
        return result;
    }
}
