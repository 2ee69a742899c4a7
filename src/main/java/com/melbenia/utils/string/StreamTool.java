/*
 * Sanitises form input. Each filter compiles a character-class regex, deletes every character
 * outside the allowed set, trims, and cuts the result to a fixed maximum length.
 * chineseAndnumberAndLetterFilter applies no length cap. passwordFilter only trims and truncates.
 * Because the classes already drop whitespace, trim removes nothing in the regex filters. A null
 * argument throws NullPointerException, and every call compiles its pattern afresh.
 */
package com.melbenia.utils.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则表达式验证工具类
 */

public class StreamTool {

    /**
     * 过滤特殊字符和数字,只允许汉字
     *
     * @param str str
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许汉字
        String regEx = "[^\\u4E00-\\u9FFF]{0,10}";
        // The {0,10} quantifier does not limit how much is removed. replaceAll keeps matching, so
        // a run of 15 non-CJK characters goes in two matches, and empty matches remove nothing.
        // Only characters from U+4E00 to U+9FFF survive. Example: "ab张三12" becomes "张三", and the
        // result is then capped at 10 characters.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 10) {
            res = res.substring(0, 10);
        }
        return res;
    }

    /**
     * 只允许X和数字
     * @param str str
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String stringFilterIdCard(String str) throws PatternSyntaxException {
        // Only uppercase X survives. A lowercase x is deleted, not converted. The result is capped
        // at 18 characters.
        String regEx = "[^X0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 18) {
            res = res.substring(0, 18);
        }
        return res;
    }

    /**
     * 过滤特殊字符,只允许字母,数字,汉字,-
     */
    public static String chineseAndnumberAndLetterFilter(String str) throws PatternSyntaxException {
        // Keeps ASCII letters, digits, CJK characters in U+4E00 to U+9FFF, and '-'.
        String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FFF\\-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 过滤所有字符，只允许数字和小数点"."
     *
     * @param str 需要过滤的字符串
     * @return String
     */
    public static String pointFilter(String str) throws PatternSyntaxException {

        // The number of dots is not limited, so "1.2.3" is kept as is. Example: "¥12.50元" becomes
        // "12.50".
        String regEx = "[^0-9\\.]";//只允许输入数字和小数点
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 10) {
            res = res.substring(0, 10);
        }
        return res;
    }

    /**
     * 只允许输入字母、数字
     * @param str 要过滤的字符串
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String VINFilter(String str) throws PatternSyntaxException {
        // Uppercasing first lets lowercase letters survive the uppercase-only class. Example:
        // "vin-12a" becomes "VIN12A", capped at 17 characters.
        str = str.toUpperCase();
        String regEx = "[^0-9A-Z]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 17) {
            res = res.substring(0, 17);
        }
        return res;
    }

    /**
     * 只允许输入字母、数字
     * @param str 要过滤的字符串
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String EngineFilter(String str) throws PatternSyntaxException {
        // Same steps as VINFilter, but capped at 16 characters.
        str = str.toUpperCase();
        String regEx = "[^0-9A-Z]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 16) {
            res = res.substring(0, 16);
        }
        return res;
    }

    /**
     * 只允许输入数字
     * @param str 要过滤的字符串
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String bankCardFilter(String str) throws PatternSyntaxException {
        // Digits only, capped at 19.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 19) {
            res = res.substring(0, 19);
        }
        return res;
    }

    /**
     * 只允许输入数字
     * @param str 要过滤的字符串
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String phoneNumberFilter(String str) throws PatternSyntaxException {
        // Digits only, capped at 11. Example: "138 0013-8000" becomes "13800138000".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 11) {
            res = res.substring(0, 11);
        }
        return res;
    }

    /**
     * 只允许输入数字
     * @param str 要过滤的字符串
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String verificationCodeFilter(String str) throws PatternSyntaxException {
        // Digits only, capped at 6.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 6) {
            res = res.substring(0, 6);
        }
        return res;
    }

    /**
     * 去除首尾空白，最多保留16位
     * @param str 要过滤的字符串
     * @return String
     */
    public static String passwordFilter(String str) throws PatternSyntaxException {
        // Characters are not filtered here. Inner spaces and symbols remain, and only leading and
        // trailing whitespace is removed before the cap of 16.
        String res = str.trim();
        if (res.length() > 16) {
            res = res.substring(0, 16);
        }
        return res;
    }

    /**
     * 只允许输入数字
     * @param str 要过滤的字符串
     * @return String
     * @throws PatternSyntaxException 正则
     */
    public static String numberFilter(String str) throws PatternSyntaxException {
        // Capped at nine digits, so the largest result, 999999999, fits in an int when parsed.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String res = m.replaceAll("").trim();
        if (res.length() > 9) {
            res = res.substring(0, 9);
        }
        return res;
    }
}
