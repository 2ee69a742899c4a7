/*
 * Toolbar whose content is an inflated search bar with a back icon, a search icon, a search hint
 * text and a title. The three-argument constructor inflates the bar first. It then reads optional
 * styled attributes that can replace the back and search icons and switch the bar from title mode
 * to search mode. The title setters write to the inflated title view instead of to Toolbar's own
 * title.
 */
package com.s296267833.ybs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.R;

/**
 * Function:店铺搜索toolbar
 */

public class StoreSearchToolbar extends Toolbar {

    private LayoutInflater mInflater;
    private ImageView mIvBack;
    private ImageView mIvSearchIcon;
    private View mView;
    private TextView mTvSearchTips;
    private TextView mTvTitle;

    public StoreSearchToolbar(Context context) {
        this(context, null);
    }

    public StoreSearchToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public StoreSearchToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setContentInsetsRelative(10, 10);

        /*自定义属性*/
        if (attrs != null) {
            // Indices 0, 1 and 2 are positions in the StoreSearchToolbar styleable array: the back
            // drawable, the search drawable and the search-mode flag, which defaults to false. A
            // null drawable keeps the icon from the layout.
            TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.StoreSearchToolbar,
                    defStyleAttr, 0);
            Drawable backDrawable = typedArray.getDrawable(0);
            if (backDrawable != null) {
                setBackIcon(backDrawable);
            }
            Drawable searchDrawable = typedArray.getDrawable(1);
            if (searchDrawable != null) {
                setSearchIcon(searchDrawable);
            }
            // Search mode shows the hint and search icon and hides the title. Otherwise the
            // layout's own visibility stays.
            boolean isShowSearchView = typedArray.getBoolean(2, false);
            if (isShowSearchView) {
                showSearchView();
                hideTitleView();
            }
            // Recycled after all reads; the array must not be touched after this.
            typedArray.recycle();
        }
    }

    private void initView() {
        // The null check makes initView add the bar at most once per instance.
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            mView = mInflater.inflate(R.layout.include_shop2_search_bar, null);
            mIvBack = mView.findViewById(R.id.iv_back);
            mIvSearchIcon = mView.findViewById(R.id.iv_search);
            mTvSearchTips = mView.findViewById(R.id.tv_search);
            mTvTitle = mView.findViewById(R.id.tv_title);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(mView, lp);
        }
    }

    /**
     * The null checks in these setters cover calls made before initView has run, including any
     * made from the superclass constructor.
     */
    @Override
    public void setTitle(int resId) {
        if (mTvTitle != null)
            mTvTitle.setText(resId);
    }

    /**
     * Unlike the resource-id overload, this one also makes the title visible again, which undoes
     * the hidden title of search mode.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            showTitleView();
        }
    }

    private void hideTitleView() {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(GONE);
        }
    }

    private void showTitleView() {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(VISIBLE);
        }
    }

    private void showSearchView() {
        if (mTvSearchTips != null && mIvSearchIcon != null) {
            mTvSearchTips.setVisibility(VISIBLE);
            mIvSearchIcon.setVisibility(VISIBLE);
        }
    }

    private void hideSearchView() {
        if (mTvSearchTips != null && mIvSearchIcon != null) {
            mTvSearchTips.setVisibility(GONE);
            mIvSearchIcon.setVisibility(GONE);
        }
    }

    /**
     * Setting an icon also forces it visible, so a search drawable given in attributes shows the
     * icon even without search mode.
     */
    private void setSearchIcon(Drawable searchDrawable) {
        if (mIvSearchIcon != null) {
            mIvSearchIcon.setImageDrawable(searchDrawable);
            mIvSearchIcon.setVisibility(VISIBLE);
        }
    }

    private void setBackIcon(Drawable backDrawable) {
        if (mIvBack != null) {
            mIvBack.setImageDrawable(backDrawable);
            mIvBack.setVisibility(VISIBLE);
        }
    }
}
