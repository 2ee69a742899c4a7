/*
 * Full-screen popup built from delete_bank_card_success, with a text view and a bottom
 * LinearLayout that acts as the single confirm control; its click goes to an optional
 * OnItemClickListener with the tapped view. The constructor inflates the views, configures the
 * window and wires that click. It also installs a touch handler that dismisses on a release
 * outside a 256 by 188 dp box starting at the top-left corner of rl_pop.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.util.DensityUtils;

public class DeleteBankCardDialog extends PopupWindow implements View.OnClickListener {


    private View mPopView;
    private TextView mTvText;

    /**
     * Holds the ll_bottom LinearLayout, so the whole row is the click target.
     */
    private LinearLayout mTvOk;

    private OnItemClickListener mListener;

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public DeleteBankCardDialog(Context context) {
        this(context,null);
    }

    public DeleteBankCardDialog(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DeleteBankCardDialog(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setPopWindow();
        mTvOk.setOnClickListener(this);

        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int popTop = mPopView.findViewById(R.id.rl_pop).getTop();
                int popLeft = mPopView.findViewById(R.id.rl_pop).getLeft();
                int y = (int) event.getY();
                int x = (int) event.getX();
                int w = DensityUtils.dp2px(context, 256);
                int h = DensityUtils.dp2px(context, 188);
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // For example, with popTop=300 and h=564 px, a release at y=900 is below the
                    // box and dismisses even when x is inside it.
                    if (y < popTop || y > popTop + h || x < popLeft || x > popLeft + w) {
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
        // The window fills the screen, so the touch handler, not the outside-touch setting,
        // decides dismissal for taps near the dialog.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setTouchable(true);

    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.delete_bank_card_success, null);
        mTvText = mPopView.findViewById(R.id.tv_txt);
        mTvOk = mPopView.findViewById(R.id.ll_bottom);

    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

}
