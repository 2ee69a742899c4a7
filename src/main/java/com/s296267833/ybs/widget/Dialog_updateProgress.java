/*
 * Dialog form of the install-progress view. Each constructor calls setPopWindow, which inflates
 * pop_layout_progress, sets a minimum width and makes it the content view. Callers then update the
 * bar with setProgress and the size label with setmText; unlike the popup variant, the label gets
 * no M suffix.
 */
package com.s296267833.ybs.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.white.progressview.HorizontalProgressView;

public class Dialog_updateProgress extends Dialog {

    private String mText;
    private View mPopView;
    private TextView mTvTotal;
    private HorizontalProgressView mProgresBar;


    public void setmText(String mText) {
        this.mText = mText;
        if (mTvTotal!=null)
            mTvTotal.setText("安装包大小："+mText);
        }


    public Dialog_updateProgress(@NonNull Context context) {
        super(context);
        setPopWindow();
    }

    public Dialog_updateProgress(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setPopWindow();
    }

    protected Dialog_updateProgress(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setPopWindow();
    }


    private void setPopWindow() {
        // init has to run before setContentView, since init creates mPopView.
        init(getContext());
        setContentView(mPopView);
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_layout_progress, null);
        int screenWidth = 0;   //屏幕的宽
        int wh = 80;           //Dialog的宽  80就表示占屏幕的80%
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // Integer division runs first, so a 1080 px screen gives 1080/100=10, times 80 = 800 px
        // rather than 864.
        mPopView.setMinimumWidth(screenWidth/100*wh);
        mProgresBar = mPopView.findViewById(R.id.progress100);
        mTvTotal = mPopView.findViewById(R.id.tv_total);
    }

    public void setProgress(int pro)
    {
        mProgresBar.setProgress(pro);
    }

}
