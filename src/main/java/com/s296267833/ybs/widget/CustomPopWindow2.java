/*
 * Full-screen confirmation popup from pop_layout_two with a message, a cancel text and an OK text;
 * both choices go to one optional OnItemClickListener along with the tapped view. The constructor
 * inflates the views, configures the window and wires both clicks. It also installs a touch
 * handler that dismisses on a release outside a fixed 256 by 188 dp box anchored at the top-left
 * corner of rl_pop.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.util.DensityUtils;

public class CustomPopWindow2 extends PopupWindow implements View.OnClickListener {

    private String mText;
    private String mOk;
    private View mPopView;
    private TextView mTvText;


    private OnItemClickListener mListener;

    private TextView mTvCancel;
    private TextView mTvOk;
    /**
     * Stores the OK label and writes it straight to the visible OK text.
     */
    public void setmOk(String mOk) {
        this.mOk = mOk;
        mTvOk.setText(mOk);
        }

    public String getmOk() {
        return mOk;
    }

    public void setmText(String mText) {
        this.mText = mText;
        if (mTvText!=null)
            mTvText.setText(mText);
    }
    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public CustomPopWindow2(Context context) {
        this(context,null);
    }

    public CustomPopWindow2(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomPopWindow2(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setPopWindow();
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);

        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int popTop = mPopView.findViewById(R.id.rl_pop).getTop();
                int popLeft =mPopView.findViewById(R.id.rl_pop).getLeft();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // The box size is fixed in dp rather than read from rl_pop, then converted to
                // pixels for this screen's density.
                int w = DensityUtils.dp2px(context,256);
                int h = DensityUtils.dp2px(context,188);
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Example: with popLeft=100, popTop=400, w=768 and h=564 px, a release at (50,
                    // 500) lies left of the box and dismisses; one at (500, 600) leaves it open.
                    if (y < popTop||y> popTop+h||x<popLeft||x>popLeft+w) {
                        dismiss();

                    }
                }
                return true;
            }
        });



    }

    private void setPopWindow() {
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen, so taps around the dialog land on mPopView and are judged
        // by the touch handler.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setTouchable(true);

    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_layout_two, null);
        mTvText = mPopView.findViewById(R.id.tv_txt);
        mTvCancel = mPopView.findViewById(R.id.tv_cancel);
        mTvOk = mPopView.findViewById(R.id.tv_ok);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v);
    }

}
