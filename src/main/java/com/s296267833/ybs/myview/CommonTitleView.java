/*
 * Builds a title bar in code inside a FrameLayout: a 48dp back icon pinned left, a centred title,
 * and a 48dp right icon that is hidden when no image is given. The icons are reachable only
 * through the two listener setters, so the host screen decides what tapping each one does.
 */
package com.s296267833.ybs.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.R;

/**
 * A screen's title bar: a back arrow on the left, the title (attribute titleText) in the middle
 * and, when the attribute rightImage is given, an icon on the right.
 */
public class CommonTitleView extends FrameLayout {

    private ImageView mIvLeft;
    private ImageView mIvRight;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels; at density 3 that is 144 px, and the padding below is a quarter, 36 px,
        // leaving a 72 px icon area.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        // The TypedArray must be recycled once every value is read, which happens at the end of
        // this constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);

        mIvLeft = new ImageView(context);
        mIvLeft.setImageResource(R.mipmap.fth_zb_return_black);
        mIvLeft.setPadding(padding, padding, padding, padding);
        addView(mIvLeft, new LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        TextView title = new TextView(context);
        // A missing titleText gives null, which shows as an empty title.
        title.setText(a.getString(R.styleable.CommonTitleView_titleText));
        title.setTextColor(Color.parseColor("#2f2f2f"));
        // The single-argument setTextSize takes scaled pixels, so this is 17sp and follows the
        // user's font size.
        title.setTextSize(17);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mIvRight = new ImageView(context);
        mIvRight.setPadding(padding, padding, padding, padding);
        // 0 means the attribute was not set, since 0 is never a valid resource id.
        int right = a.getResourceId(R.styleable.CommonTitleView_rightImage, 0);
        if (right != 0) {
            mIvRight.setImageResource(right);
        } else {
            // The view is still added while GONE, so mIvRight is never null and
            // setRightOnClickListener always has a target.
            mIvRight.setVisibility(View.GONE);
        }
        addView(mIvRight, new LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        a.recycle();
    }

    /**
     * The back icon has no default action; without a listener a tap does nothing, not even finish
     * the screen.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
    }
}
