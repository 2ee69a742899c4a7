/*
 * Decodes DEFAULT-flag Base64 and reads the bytes as UTF-8; malformed input makes Base64.decode
 * throw IllegalArgumentException.
 */
package com.melbenia.utils.string;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class FormatBase64 {

    /** Base64 文本解码为 UTF-8 字符串 */
    public static String getFromBase64(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
