/*
 * Full-screen popup from pop_layout_update_version showing a content text and an update button,
 * whose click goes to an optional OnItemClickListener. Unlike the sibling popups, dismissal on
 * surrounding taps is opt-in. setPopDismiss(true) installs a touch handler that closes the popup
 * on a release outside a 256 by 188 dp box at the top-left of rl_pop, while false turns off
 * outside touches.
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
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.ToastUtils;

/**
 * 版本更新
 */
public class CustomPopWindow3 extends PopupWindow implements View.OnClickListener {

    private String mText;
    private View mPopView;
    private TextView mContent;
    private Button mBtnUpdate;




    private OnItemClickListener mListener;




    public void setmText(String mText) {
        this.mText = mText;
        if (mContent!=null)
            mContent.setText(mText);
        }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public CustomPopWindow3(Context context) {
        this(context,null);
    }

    public CustomPopWindow3(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomPopWindow3(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setPopWindow();
        mBtnUpdate.setOnClickListener(this);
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
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_layout_update_version, null);
        mContent = mPopView.findViewById(R.id.tv_content);
        mBtnUpdate = mPopView.findViewById(R.id.btn_update);
    }

    /**
     *
     * @param isMiss true 点击其他区域pop消失
     */
    public void setPopDismiss(boolean isMiss)
    {
        // With true, the window stays outside-touchable as set in setPopWindow, and this handler
        // adds the coordinate check.
        if (isMiss){
            mPopView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int popTop = mPopView.findViewById(R.id.rl_pop).getTop();
                    int popLeft =mPopView.findViewById(R.id.rl_pop).getLeft();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    // Pixel sizes come from the context held by ToastUtils rather than from one
                    // passed to this class.
                    int w = DensityUtils.dp2px(ToastUtils.context,256);
                    int h = DensityUtils.dp2px(ToastUtils.context,188);
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        if (y < popTop||y> popTop+h||x<popLeft||x>popLeft+w) {
                            dismiss();

                        }
                    }
                    return true;
                }
            });
        }else
        {
            // This branch installs no handler, but one set by an earlier call with true stays in
            // place; a later call with true does not turn outside-touchable back on.
            setOutsideTouchable(false);
        }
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
