/*
 * Wraps android.util.Base64: encode writes a single line using NO_WRAP, and decode turns
 * DEFAULT-flag text back into bytes.
 */
package com.melbenia.utils.app.disorder;

import android.util.Base64;

public class Base64_2 {

    /** 字节编码为 Base64 文本（不换行） */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Base64 文本解码为字节 */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
