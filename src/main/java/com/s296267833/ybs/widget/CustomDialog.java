/*
 * A dialog with a fixed loading text that never closes on an outside touch.
 */
package com.s296267833.ybs.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.s296267833.ybs.R;

/**
 * The loading box shown while a request runs ("加载中...").
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        // The two-argument form is never cancelable by Back.
        this(context, theme, false);
    }

    /**
     * @param cancelable whether Back may close the box
     */
    public CustomDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        // The content view must be set first, and the layout has to hold a TextView with id
        // tv_load_dialog for the next line to find it.
        setContentView(R.layout.common_layout_dialog);
        ((TextView) findViewById(R.id.tv_load_dialog)).setText("加载中...");
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
    }
}
