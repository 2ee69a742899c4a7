/*
 * Resizes a message input box as its text changes and tells an optional listener whether the box
 * is empty. Callers attach it with addListener and detach it with setRemoveListener. The box must
 * sit in a LinearLayout, because the constructor casts its layout params to LinearLayout params.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EtTextWatchManager implements TextWatcher {
    private int mEtHeight;
    private EditText mEtInput;
    private EtTextListener mListener;
    private LinearLayout.LayoutParams mParams;

    /**
     * May stay unset; each callback checks for null before using it.
     */
    public void setmListener(EtTextListener mListener) {
        this.mListener = mListener;
    }

    public EtTextWatchManager(EditText etInput) {
        mEtInput = etInput;
        mParams = (LinearLayout.LayoutParams) etInput.getLayoutParams();
        // The initial height is kept as the minimum height.
        mEtHeight = mParams.height;
    }

    public void addListener() {
        mEtInput.addTextChangedListener(this);
    }

    public void setRemoveListener() {
        mEtInput.removeTextChangedListener(this);
    }

    interface EtTextListener {
        /**
         * isNull is true when the text is null or has length zero, false otherwise.
         */
        void isEtNull(boolean isNull);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lets the box wrap its content on every text change, including deletions, so it grows and
        // shrinks with the text; setMaxLines(4) caps the visible lines.
        mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mEtInput.setLayoutParams(mParams);
        mEtInput.setMaxLines(4);
        // The emptiness check runs after the resize, so a box cleared of text also goes back to
        // wrapping its content.
        if (TextUtils.isEmpty(s)) {
            if (mListener != null) {
                mListener.isEtNull(true);
            }
            return;
        } else {
            if (mListener != null) {
                mListener.isEtNull(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, so height set to wrap content never drops below the starting
        // height.
        mEtInput.setMinHeight(mEtHeight);

    }

}
