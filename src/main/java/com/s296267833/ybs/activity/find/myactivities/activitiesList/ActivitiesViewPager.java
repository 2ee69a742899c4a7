/*
 * Sizes the pager to one registered page rather than to the tallest child. Pages are stored by
 * position through setObjectForPosition. resetHeight picks the position and forces a new layout,
 * and onMeasure then measures that page to find its height.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager inside a scroll view that takes the height of the page shown: each page hands in its
 * view with setObjectForPosition, and resetHeight makes the pager follow the page at a position.
 */
public class ActivitiesViewPager extends ViewPager {

    private Map<Integer, View> mPageViews = new HashMap<>();
    private int mCurrent = 0;

    public ActivitiesViewPager(Context context) {
        super(context);
    }

    public ActivitiesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mPageViews.put(position, view);
    }

    public void resetHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mPageViews.get(mCurrent);
        if (page != null) {
            // An UNSPECIFIED height lets the page report its full content height, so a page
            // measuring 840px makes the pager exactly 840px tall. With no view stored for the
            // position, the incoming spec is kept unchanged.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
