/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through Base64_2. Both methods build the same key spec from the key
 * string and use the same constant IV, so Decrypt recovers only text that Encrypt produced with
 * the same 16-character key. A rejected key or any exception is logged and turned into a null
 * return rather than thrown.
 */
package com.melbenia.utils.encryption;

import com.melbenia.utils.app.disorder.Base64_2;
import com.melbenia.utils.log.LogUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//加密类
public class AES {

	/**
	 * 加密
	 * 
	 * @param sSrc
	 *            明文
	 * @param sKey
	 *            密钥 密钥必须是16位的,否则返回null
	 * @return Base64编码的密文 //此处使用AES-128-CBC加密模式，key需要为16位。
	 */
	public static String Encrypt(String sSrc, String sKey) {
		String encryptok = null;

		try {
			if (sKey == null) {
				LogUtils.i("加密:Key为空null");
			}
			// 判断Key是否为16位
			else if (sKey.length() != 16) {
				LogUtils.i("加密:Key长度不是16位");
			} else {
				// Uses the platform default charset, while Decrypt uses ASCII; for an all-ASCII
				// key both produce the same 16 bytes.
				byte[] raw = sKey.getBytes();
				SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");// "算法"
				// 2.创建密码器
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
				// NoPadding PKCS5Padding

				IvParameterSpec iv = new IvParameterSpec("1234567890123456"
						.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度

				// 3.遇密码器：密码器调用加密或者解密
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);// 用密钥和一组算法参数对
																// Cipher
																// 对象进行初始化。
				byte[] encrypted = cipher.doFinal(sSrc.getBytes());// 加密
				LogUtils.i("加密:" + Base64_2.encode(encrypted));
				return Base64_2.encode(encrypted);
			}
		} catch (Exception e) {
			LogUtils.i("加密:" + "null");
		}
		// Reached only when the key was rejected or an exception occurred, so null always means
		// failure.
		return encryptok;
	}

	/**
	 * 解密
	 * 
	 * @param sSrc
	 *            密文
	 * @param sKey
	 *            密钥
	 * @return 字符串
	 */
	public static String Decrypt(String sSrc, String sKey) {
		try {
			String decryptok = null;
			// 判断Key是否正确
			if (sKey == null) {
				LogUtils.i("解密:Key为空null");
			} else if (sKey.length() != 16) {
				LogUtils.i("解密:Key长度不是16位");
			} else {
				byte[] raw = sKey.getBytes("ASCII");
				SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				IvParameterSpec iv = new IvParameterSpec("1234567890123456"
						.getBytes());
				cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
				// The input must be the Base64 text that Encrypt returns.
				byte[] encrypted1 = Base64_2.decode(sSrc);// 先用base64解密

				try {
					// A wrong key or altered ciphertext usually fails the padding check here, and
					// the method returns null.
					byte[] original = cipher.doFinal(encrypted1);
					// Uses the default charset, matching sSrc.getBytes() in Encrypt.
					String originalString = new String(original);
					decryptok = originalString;
					LogUtils.i("解密" + originalString);

					return originalString;
				} catch (Exception e) {
					System.out.println(e.toString());
					LogUtils.i("解密:" + "null");

					return null;
				}
			}
			return decryptok;
		} catch (Exception e) {
			System.out.println(e.toString());
			LogUtils.i("解密:" + "null");

			return null;
		}
	}
}
