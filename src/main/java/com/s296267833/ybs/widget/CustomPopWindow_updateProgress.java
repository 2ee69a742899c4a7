/*
 * Full-screen popup from pop_layout_progress that shows a horizontal progress bar and a
 * package-size label; callers push values through setProgress and setmText. It has no touch or
 * click handling of its own.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.white.progressview.HorizontalProgressView;

public class CustomPopWindow_updateProgress extends PopupWindow {

    private String mText;
    private View mPopView;
    private TextView mTvTotal;
    private HorizontalProgressView mProgresBar;


    /**
     * Builds the label as the install-package-size prefix, the value and an M suffix, so "12.5"
     * reads as 12.5M.
     */
    public void setmText(String mText) {
        this.mText = mText;
        if (mTvTotal!=null)
            mTvTotal.setText("安装包大小："+mText+"M");
        }


    public CustomPopWindow_updateProgress(Context context) {
        this(context,null);
    }

    public CustomPopWindow_updateProgress(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomPopWindow_updateProgress(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setPopWindow();
    }

    private void setPopWindow() {
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setTouchable(true);

    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_layout_progress, null);
        mProgresBar = mPopView.findViewById(R.id.progress100);
        mTvTotal = mPopView.findViewById(R.id.tv_total);
    }

    public void setProgress(int pro)
    {
        // The value goes to the bar unchanged; the bar and its layout decide the accepted range.
        mProgresBar.setProgress(pro);
    }

}
