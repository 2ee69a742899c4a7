/*
 * Hashes bytes, or the UTF-8 bytes of a string, with MD5 and writes the digest as lowercase hex.
 */
package com.melbenia.utils.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制（用作缓存文件名）。
 */
public class MD5Util {

    public static String digestBytes(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // The mask keeps negative bytes from sign-extending, and %02x keeps the leading
                // zero: -1 gives "ff" and 5 gives "05", so the 16-byte digest always yields 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeString(String str) {
        return digestBytes(str.getBytes(StandardCharsets.UTF_8));
    }
}
