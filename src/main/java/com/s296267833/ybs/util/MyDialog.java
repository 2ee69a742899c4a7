/*
 * Shows three kinds of dialog and reports the user's choice through a callback interface. The
 * choice is 1 for confirm and 0 for cancel. Each method takes a String array whose positions map
 * to fixed pieces of text, so callers must pass arrays long enough for the indices used. The
 * phone-input dialog leaves dismissal to its callback, which receives the Dialog itself.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.s296267833.ybs.R;

public class MyDialog {
    /**
     * string needs at least three entries: title, message and button label. The dialog cannot be
     * dismissed by back or an outside tap, so the only way out is the button, which reports status
     * 1.
     */
    public static void showDailogOne(Context mContext, final String[] string, final Recognition recognition) {
        new AlertDialog.Builder(mContext).setTitle(string[0]).setMessage(string[1])
                .setPositiveButton(string[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        recognition.status(1);
                    }
                }).
                setCancelable(false).show().setCanceledOnTouchOutside(false);
    }

    /**
     * string needs four entries. Index 3 labels the negative button, which reports 0, and the
     * positive button reports 1.
     */
    public static void showDailog(Context mContext, final String[] string, final Recognition recognition) {
        new AlertDialog.Builder(mContext).setTitle(string[0]).setMessage(string[1])
                .setPositiveButton(string[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        recognition.status(1);
                    }
                }).
                setNegativeButton(string[3], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        recognition.status(0);
                    }
                }).show();
    }

    /**
     * 自定义输入手机号对话框
     */
    public static void showInputPhoneDailog(final Context mContext, final String[] string, final RecognitionPut recognitionPut) {
        final Dialog sureUpLoadDialog = new Dialog(mContext, R.style.MyDialog);
        View dialogview = View.inflate(mContext, R.layout.dialog_put_phone, null);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer division happens first, so a 1080-pixel screen gives 1080/100*60 = 600, not 648.
        dialogview.setMinimumWidth(width / 100 * 60);// 此处可以设置dialog显示的比例
        TextView content = dialogview.findViewById(R.id.dialog_content);
        TextView sure = dialogview.findViewById(R.id.dialogconfirm_confirm);
        TextView cancel = dialogview.findViewById(R.id.dialogconfirm_cancel);
        final EditText etcontent = dialogview.findViewById(R.id.etcontent);
        if (string[0] != null) {
            content.setText(string[0]);
        }
        if (string[1] != null) {
            etcontent.setText(string[1]);
            // Places the cursor after the prefilled number so typing continues at the end.
            etcontent.setSelection(string[1].length());
        }
        if (string[2] != null) {
            cancel.setText(string[2]);
        }
        if (string[3] != null) {
            sure.setText(string[3]);
        }
        sure.setOnClickListener(new View.OnClickListener() {//dialog的确定点击事件
            @Override
            public void onClick(View view) {
                if (!ComonUtils.isMobileNO(etcontent.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                } else {
                    // Casts the context to Activity, so this dialog must be opened with an
                    // Activity context.
                    boolean softInputShow = KeyBoardUtils.isSoftShowing((Activity) mContext);
                    if (softInputShow) {
                        KeyBoardUtils.closeKeybord(etcontent, mContext);
                    }
                    // The dialog stays open here. The callback gets it and decides whether to
                    // dismiss it.
                    recognitionPut.status(sureUpLoadDialog, 1, etcontent.getText().toString().trim());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {//dialog的取消点击事件
            @Override
            public void onClick(View view) {
                recognitionPut.status(sureUpLoadDialog, 0, etcontent.getText().toString().trim());
            }
        });
        sureUpLoadDialog.setContentView(dialogview);
        sureUpLoadDialog.setCancelable(true);
        sureUpLoadDialog.show();
    }

   public interface Recognition {
        void status(int status);
    }
    public interface RecognitionPut {
        void status(Dialog sureUpLoadDialog,int status,String phone);
    }
}
