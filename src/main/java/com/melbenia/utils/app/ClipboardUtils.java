/*
 * Wraps the system clipboard behind one shared instance that is created lazily. Only the first
 * getInstance call fetches the ClipboardManager; later Context arguments are ignored.
 */
package com.melbenia.utils.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
	
	private static ClipboardUtils clipboardUtils;
	private static ClipboardManager mClipboardManager;
	
	public static ClipboardUtils getInstance(Context context) {
		if (clipboardUtils == null) {
			clipboardUtils = new ClipboardUtils();
			mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		return clipboardUtils;
	}
	
	/**
	 * 设置剪切板的内容
	 * @param text
	 */
	public void setText(String text) {
		mClipboardManager.setText(text);
	}
	
	/**
	 * 获取剪切板的内容
	 * @return String
	 */
	public String getText() {
		ClipData clip = mClipboardManager.getPrimaryClip();
		if (clip == null) {
			return null;
		}
		// Only the first item is read; an item holding no text gives null.
		ClipData.Item item = clip.getItemAt(0);
		CharSequence text = item.getText();
		if (text == null) {
			return null;
		}
		return text.toString();
	}
}
