/*
 * Returns a string's MD5 digest as lowercase hex, or null after printing the exception when any
 * step throws.
 */
package com.s296267833.ybs.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制。
 */
public class MD5Util {

    /** 按 charsetname 取字节后求 MD5，charsetname 为空时用平台默认编码 */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charsetname == null || charsetname.isEmpty()
                    ? origin.getBytes() : origin.getBytes(charsetname);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                // b & 0xff makes each byte non-negative and %02x pads it to two digits, so -1
                // prints "ff" and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
