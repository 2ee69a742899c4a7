/*
 * Hooks the text context menu so that a callback runs when paste is chosen.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that tells its callback before text is pasted, so the callback can rewrite the
 * clipboard first.
 */
public class PasteEditText extends EditText {

    /**
     * Null until set; while null, paste behaves normally.
     */
    private OnPasteCallback mOnPasteCallback;

    public interface OnPasteCallback {
        void onPaste();
    }

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteCallback(OnPasteCallback onPasteCallback) {
        this.mOnPasteCallback = onPasteCallback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback runs before super performs the paste, so any change it makes to the
        // clipboard is what gets pasted. Other menu items go straight through.
        if (id == android.R.id.paste && mOnPasteCallback != null) {
            mOnPasteCallback.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }
}
