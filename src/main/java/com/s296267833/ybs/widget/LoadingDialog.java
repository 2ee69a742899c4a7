/*
 * Shows a dialog that touches outside it cannot close, with one line of text: the given title, or
 * a default loading text when the title is null or empty. showLoading and the hideLoading methods
 * keep the public isLoading flag in step with the dialog's state.
 */
package com.s296267833.ybs.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.s296267833.ybs.R;

/**
 * 标题:LoadingDialog
 * 功能描述：自定义加载页面，显示加载页面
 */

public class LoadingDialog extends Dialog {
	private TextView tvShowDiaLogContent; //显示提示语
	private Context context;
	private String title;
	public boolean isLoading = false;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.init();
	}

	public LoadingDialog(Context context, String title) {
		super(context, R.style.loadingDialog);
		this.context = context;
		this.title = title;
		this.init();
	}

	/**
	 * Chains to the theme constructor, so title is still null when init runs and the default text
	 * is shown.
	 */
	public LoadingDialog(Context context) {
		this(context, R.style.loadingDialog);
		this.context = context;
	}

	private void init() {
		setContentView(R.layout.common_layout_dialog);
		setCanceledOnTouchOutside(false);
		tvShowDiaLogContent = this.findViewById(R.id.tv_load_dialog);

		if (!TextUtils.isEmpty(title)) {
			tvShowDiaLogContent.setText(title);
		} else {
			tvShowDiaLogContent.setText("加载中...");
		}
	}

	/**
	 * 显示加载框
	 */
	public void showLoading() {
		try {
			this.show();
			// Set only after show returns, so a show that throws leaves the flag false.
			isLoading = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 隐藏加载框
	 */
	public void hideLoading() {
		try {
			if (LoadingDialog.this != null && isShowing()) {
				this.hide();
				this.dismiss();
				isLoading = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * With MyOrder true the dialog is only hidden, not dismissed. isLoading is cleared either way.
	 */
	public void hideLoading(boolean MyOrder) {
		try {
			if (LoadingDialog.this != null && isShowing()) {
				this.hide();
				if (!MyOrder)
					this.dismiss();
				isLoading = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
