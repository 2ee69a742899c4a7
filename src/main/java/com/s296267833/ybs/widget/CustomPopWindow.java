/*
 * Full-width popup from pop_layout_one holding three buttons whose clicks all go to one optional
 * OnItemClickListener, which receives the tapped view. The three-argument constructor inflates and
 * binds the buttons, configures the window, then sets this as each button's click handler. The
 * text and margin setters update a button directly when it exists. A release above the rl_pop
 * container dismisses the popup.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.s296267833.ybs.R;
import com.s296267833.ybs.util.DensityUtils;

public class CustomPopWindow extends PopupWindow implements View.OnClickListener {

    private String mItem1;
    private String mItem2;
    private String mItem3;

    private OnItemClickListener mListener;
    private View mPopView;
    private Button mBtnItem1;
    private Button mBtnItem2;
    private Button mBtnItem3;
    private int marginTop;
    /**
     * marginTop is given in dp and converted to pixels for the third button's top margin; the cast
     * expects that button to sit in a RelativeLayout.
     */
    public void setMarginTop(Context context,int marginTop)
    {
        this.marginTop=marginTop;
        if (mBtnItem3!=null)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnItem3.getLayoutParams();
            params.setMargins(0,DensityUtils.dp2px(context,marginTop),0,0);
            mBtnItem3.setLayoutParams(params);
            mPopView.invalidate();
        }

    }
    /**
     * GONE also frees the button's layout space.
     */
    public void setBtnItem3Gone(){
        mBtnItem3.setVisibility(View.GONE);
    }
    public void setmItem1(String mItem1) {
        this.mItem1 = mItem1;
        if (mBtnItem1!=null)
            mBtnItem1.setText(mItem1);
    }

    public void setmItem2(String mItem2) {
        this.mItem2 = mItem2;
        if (mBtnItem2!=null)
            mBtnItem2.setText(mItem2);
    }

    public void setmItem3(String mItem3) {
        this.mItem3 = mItem3;
        if (mBtnItem3!=null)
            mBtnItem3.setText(mItem3);
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public CustomPopWindow(Context context) {
        this(context,null);
    }

    public CustomPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setPopWindow();
        mBtnItem1.setOnClickListener(this);
        mBtnItem2.setOnClickListener(this);
        mBtnItem3.setOnClickListener(this);
    }

    private void setPopWindow() {
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Translucent black backdrop; alpha 0x66 is 102 of 255, about 40 percent.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setTouchable(true);
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Coordinates are relative to mPopView: with popTop=120, a release at y=50
                // dismisses, while one at y=200 does not.
                int popTop = mPopView.findViewById(R.id.rl_pop).getTop();
                int y = (int) event.getY();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (y < popTop) {
                        dismiss();

                    }
                }
                // Every touch that reaches the root is consumed, whether or not it dismisses.
                return true;
            }
        });
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_layout_one, null);
        mBtnItem1 = mPopView.findViewById(R.id.btn_item1);
        mBtnItem2 = mPopView.findViewById(R.id.btn_item2);
        mBtnItem3 = mPopView.findViewById(R.id.btn_item3);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set; because all three buttons share this
        // handler, the listener tells them apart by the view passed.
        if (mListener != null) {
            mListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v);
    }

}
