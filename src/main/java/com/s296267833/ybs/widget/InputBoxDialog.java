/*
 * Bottom-anchored, full-width dialog with an edit box and a send button from loading_layout. A tap
 * on send passes the trimmed text to the InputBoxI callback, hides the soft keyboard and dismisses
 * the dialog. showT shows the dialog and returns the edit box, so callers can focus it or pass it
 * to showSoftInputMethod. Only the four-argument constructor sets the callback, so with the
 * two-argument one the button does nothing.
 */
package com.s296267833.ybs.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.s296267833.ybs.R;

public class InputBoxDialog extends Dialog {
    private View mMenuView;
    private EditText et;
    private Button btn;
    private InputBoxI inputBoxI;

    public InputBoxDialog(@NonNull Context context,String hint) {
        super(context);
        initialize(context,hint);
    }

    public InputBoxDialog(@NonNull Context context, int themeResId, String hint, InputBoxI inputBoxI) {
        super(context, themeResId);
        this.inputBoxI = inputBoxI;
        initialize(context,hint);
    }

    public void initialize(final Context context, String hint) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.loading_layout,null);
        setContentView(mMenuView);
        et = mMenuView.findViewById(R.id.et_loading);
        btn = mMenuView.findViewById(R.id.btn_send_loading);
        et.setHint(hint);
        //对话框显示在窗口底部
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // Width spans the screen and height wraps the content, so the box sits as a strip along
        // the bottom edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, the tap is ignored and the dialog stays open.
                if (inputBoxI!=null)
                {
                    // Whitespace at both ends is trimmed, so "  hi " is sent as "hi"; the edit box
                    // itself is not cleared.
                    inputBoxI.btnOnClick(et.getText().toString().trim());
                    closeSoftInputMethod(context,et);
                    dismiss();

                }

            }
        });

    }
    public interface InputBoxI{
        void btnOnClick(String Text);
    }
    public EditText showT()  {
        super.show();

        return et;
    }

    /**
     * 显示软键盘
     *
     * @param context
     * @param editText
     */
    public void showSoftInputMethod(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus is requested first so the keyboard opens for this edit box; a null context or view
        // makes the method a no-op.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }



    /**
     * 关闭软键盘
     *
     * @param context
     * @param editText
     */
    public void closeSoftInputMethod(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, hiding is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
