/*
 * Converts a string to bytes in a given charset. From Gingerbread on it uses the Charset overload
 * of String.getBytes, and on older releases the overload that takes a charset name, where a name
 * the platform rejects leaves the result null.
 */
package com.melbenia.utils.file;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 获取编码工具类
 * 
 */
public class StringCodingUtils {
	/**
	 * 按指定字符集获取字符串的字节
	 * 
	 * @param context 字符串
	 * @param mCharset 字符集
	 * @return 字节数组，失败时为null
	 */
	public static byte[] getBytes(String context, Charset mCharset) {
		byte[] bytes = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			try {
				bytes = context.getBytes((mCharset).name());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			bytes = context.getBytes(mCharset);
		}
		return bytes;
	}
}
