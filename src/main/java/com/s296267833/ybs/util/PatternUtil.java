/*
 * Checks input with whole-string regex matches. The + quantifier makes an empty string fail both
 * checks, and \p{P} admits any Unicode punctuation.
 */
package com.s296267833.ybs.util;

import java.util.regex.Pattern;

/**
 * 输入内容校验。
 */
public class PatternUtil {

    /** 只含中文、标点符号、数字、字母（及空格） */
    public static boolean hasPunctuation(String str) {
        return Pattern.matches("[\\u4E00-\\u9FA5\\p{P}a-zA-Z0-9\\s]+", str);
    }

    /** 只含中文、数字、字母 */
    public static boolean isTxtNum(String str) {
        return Pattern.matches("[\\u4E00-\\u9FA5a-zA-Z0-9]+", str);
    }
}
