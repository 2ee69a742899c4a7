/*
 * Builds one equal-width TextView tab per title in a horizontal container and keeps the tabs in
 * step with a ViewPager. A tab click sets the pager's current item, and the pager's onPageSelected
 * callback restyles every tab so the current one stands out. Each setViewPager call rebuilds the
 * tabs from scratch, and tab clicks rely on the mViewPager it stores.
 */
package com.melbenia.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：标签等分宽度，点击切换页面，选中的标签放大、加粗、变深色。
 */
public class SlidingTabZoomLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The selected tab is drawn 20% larger; view scale does not change layout, so the neighbouring
     * tabs keep their widths.
     */
    private static final float ZOOM = 1.2f;

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mCurrentTab;

    public SlidingTabZoomLayout(Context context) {
        this(context, null);
    }

    public SlidingTabZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the visible width; without it, the weighted
        // tabs would have no width to share.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 绑定 ViewPager，titles 为各页标签 */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        // Removing the listener first keeps a repeated setViewPager call from registering it
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the width equally: three titles on a 360px bar get
            // 120px each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Styles the tabs for the pager's current page right away, because no selection event
        // fires for the page already on screen.
        onPageSelected(viewPager.getCurrentItem());
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setScaleX(selected ? ZOOM : 1f);
            tab.setScaleY(selected ? ZOOM : 1f);
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
