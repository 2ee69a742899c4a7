/*
 * Throttles repeated clicks with static timestamps. Each check returns true while too little time
 * has passed since the last accepted click. Only an accepted click, which returns false, moves its
 * timestamp forward.
 */
package com.melbenia.utils.app;

import android.os.SystemClock;

public class FastClickUtils {
	
	/**
	 * Each of the first two methods has its own timestamp, measured on the elapsed-since-boot
	 * clock.
	 */
	private static long sLastClickTime = 0;
	private static long sLastClickTimeLong = 0;
	/**
	 * Both isFastClick overloads share this wall-clock timestamp, so accepting a click in one also
	 * delays the other.
	 */
	private static long lastClick = 0;
	
	/**点击间隔为 500 毫秒，间隔过短则返回 true*/
	public static boolean isFastDoubleClick() {
		long time = SystemClock.elapsedRealtime();
		// Uses a strict comparison, while isFastClick uses <=: a gap of exactly 500 ms is accepted
		// here, but a gap of exactly 1000 ms is rejected there.
		if (time - sLastClickTime < 500) {
			return true;
		} else {
			sLastClickTime = time;
			return false;
		}
	} 
	
	/**点击间隔为 2000 毫秒，间隔过短则返回 true*/
	public static boolean isFastDoubleClickLong() {
		long time = SystemClock.elapsedRealtime();
		if (time - sLastClickTimeLong < 2000) {
			return true;
		} else {
			sLastClickTimeLong = time;
			return false;
		}
	} 
	
	/**点击间隔为 1000 毫秒，间隔过短则返回 true*/
	public static boolean isFastClick() {
		boolean flag = true;
		if (System.currentTimeMillis() - lastClick <= 1000) {
			flag = true;
		} else {
			lastClick = System.currentTimeMillis();
			flag = false;
		}
		return flag;
	}
	
	/**点击间隔为自定义的长度，间隔过短则返回 true*/
	public static boolean isFastClick(int time) {
		boolean flag = true;
		if (System.currentTimeMillis() - lastClick <= time) {
			flag = true;
		} else {
			lastClick = System.currentTimeMillis();
			flag = false;
		}
		return flag;
	}
}
