/*
 * Builds a string of random decimal digits, one uniformly chosen digit per position, so leading
 * zeros are possible, for example "007" when length is 3.
 */
package com.s296267833.ybs.util;

import java.util.Random;

public class RandomUtil {

    private static final String CHARS = "0123456789";
    private static final Random RANDOM = new Random();

    /** length 位随机数字串（消息唯一码，聊天页按整数解析） */
    public static String getRandomCode(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // A length of zero or less skips the loop and returns an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
