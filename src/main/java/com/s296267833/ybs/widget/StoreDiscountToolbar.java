/*
 * Toolbar that adds an inflated header layout with back and share icons as its content. The header
 * is built during construction, and because both shorter constructors chain to the three-argument
 * one, every instance gets it.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.s296267833.ybs.R;

/*店铺优惠券自定义toolbar*/

public class StoreDiscountToolbar extends Toolbar {

    private LayoutInflater mInflater;
    private View mView;
    private ImageView mIvBack;
    private ImageView mIvShare;

    public StoreDiscountToolbar(Context context) {
        this(context, null);
    }

    public StoreDiscountToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreDiscountToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // Start and end content insets of 10 pixels, applied after the header has been added.
        setContentInsetsRelative(10,10);
    }

    private void initViews() {
        mInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the root's layout attributes are dropped. The explicit
        // full-width, wrap-height params below decide its size.
        mView = mInflater.inflate(R.layout.coustom_store_discount_head,null);
        mIvBack = mView.findViewById(R.id.iv_back);
        mIvShare = mView.findViewById(R.id.iv_share);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView,lp);
    }
}
