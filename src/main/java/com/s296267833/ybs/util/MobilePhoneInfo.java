/*
 * Reads device brand, model and Android release string from android.os.Build. The instance methods
 * and the static getModel return the same values on every call.
 */
package com.s296267833.ybs.util;

import android.os.Build;

public class MobilePhoneInfo {
	private static MobilePhoneInfo mobilePhoneInfo;

	public static MobilePhoneInfo getInstance() {
		return mobilePhoneInfo == null ? new MobilePhoneInfo(): mobilePhoneInfo;
	}


	/**
	 * 获取手机厂商名称：
	 * 
	 * */
	public String name() {
		return Build.BRAND;
	}

	/**
	 * 获取手机型号：
	 * 
	 * */
	public String models() {
		return Build.MODEL;
	}

	/**
	 * 获取android版本号：
	 * 
	 * */
	public String version() {
		return String.valueOf(Build.VERSION.RELEASE);
	}

	public static String getModel() {
		return Build.MODEL;
	}

}
