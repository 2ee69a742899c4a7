/*
 * Builds a string of pinyin initials by encoding text as GBK and walking the bytes. A byte above
 * 128 starts a two-byte character. Its two bytes are joined into one 16-bit value, and changeChar
 * maps that value to a letter through a table of ascending ranges. Single bytes pass through when
 * Java accepts them inside identifiers and become '#' otherwise.
 */
package com.melbenia.utils.string;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音工具类
 */
public class PinyinUtil {

    /**
     * 获取汉字拼音首字母，英文字符不变，特殊字符#
     */
    public static String getFirstLetter(String chinese) {
        StringBuilder pybf = new StringBuilder();
        try {
            // 按GBK编码逐字节处理，双字节汉字组合为区位码后查首字母
            byte[] bytes = chinese.getBytes("GBK");
            for (int i = 0; i < bytes.length; i++) {
                // A byte of exactly 128 is not above 128, so it takes the single-byte branch.
                // Example: bytes 0xB0, 0xA1 give (176 << 8) + 161 = 45217, which changeChar maps
                // to 'A'.
                if ((bytes[i] & 0xff) > 128) {
                    pybf.append(PinyinUtil.changeChar((char) (((bytes[i] & 0xff) << 8) + (bytes[++i] & 0xff)), true));
                } else {
                    char c = (char) bytes[i];
                    // Letters, digits, '_' and '$' are kept as they are. Spaces and punctuation
                    // become '#'.
                    pybf.append(Character.isJavaIdentifierPart(c) ? c : '#');
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The exception can only come from getBytes, before anything is appended, so the
            // result is then an empty string.
            pybf.append("");
        }
        return pybf.toString();
    }

    /**
     * The ranges are contiguous from 45217 to 55289 and are tested in ascending order. I, U and V
     * have no range. Any value outside the table, including ordinary single-byte values, yields
     * '#'.
     */
    public static char changeChar(char gbChar, boolean uppercase) {
        char result;
        if (gbChar >= 45217 && gbChar <= 45252) {
            result = 'A';
        } else if (gbChar >= 45253 && gbChar <= 45760) {
            result = 'B';
        } else if (gbChar >= 45761 && gbChar <= 46317) {
            result = 'C';
        } else if (gbChar >= 46318 && gbChar <= 46825) {
            result = 'D';
        } else if (gbChar >= 46826 && gbChar <= 47009) {
            result = 'E';
        } else if (gbChar >= 47010 && gbChar <= 47296) {
            result = 'F';
        } else if (gbChar >= 47297 && gbChar <= 47613) {
            result = 'G';
        } else if (gbChar >= 47614 && gbChar <= 48118) {
            result = 'H';
        } else if (gbChar >= 48119 && gbChar <= 49061) {
            result = 'J';
        } else if (gbChar >= 49062 && gbChar <= 49323) {
            result = 'K';
        } else if (gbChar >= 49324 && gbChar <= 49895) {
            result = 'L';
        } else if (gbChar >= 49896 && gbChar <= 50370) {
            result = 'M';
        } else if (gbChar >= 50371 && gbChar <= 50613) {
            result = 'N';
        } else if (gbChar >= 50614 && gbChar <= 50621) {
            result = 'O';
        } else if (gbChar >= 50622 && gbChar <= 50905) {
            result = 'P';
        } else if (gbChar >= 50906 && gbChar <= 51386) {
            result = 'Q';
        } else if (gbChar >= 51387 && gbChar <= 51445) {
            result = 'R';
        } else if (gbChar >= 51446 && gbChar <= 52217) {
            result = 'S';
        } else if (gbChar >= 52218 && gbChar <= 52697) {
            result = 'T';
        } else if (gbChar >= 52698 && gbChar <= 52979) {
            result = 'W';
        } else if (gbChar >= 52980 && gbChar <= 53688) {
            result = 'X';
        } else if (gbChar >= 53689 && gbChar <= 54480) {
            result = 'Y';
        } else if (gbChar >= 54481 && gbChar <= 55289) {
            result = 'Z';
        } else {
            result = '#';
        }
        // Lowercasing leaves '#' unchanged.
        if (!uppercase) {
            result = Character.toLowerCase(result);
        }
        return result;
    }

}
