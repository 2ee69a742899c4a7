/*
 * Adds nothing to CustomDialog; it uses the two-argument form, so Back cannot close it.
 */
package com.s296267833.ybs.widget;

import android.content.Context;

/**
 * The prompt box shown while the publish screen loads its word list; the same loading box as
 * CustomDialog.
 */
public class CustomDialogOne extends CustomDialog {

    public CustomDialogOne(Context context, int theme) {
        super(context, theme);
    }
}
