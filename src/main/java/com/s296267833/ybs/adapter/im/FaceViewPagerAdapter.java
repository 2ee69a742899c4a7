/*
 * Hands prebuilt face grid views to a ViewPager. Each view is added to the pager when its page is
 * created and removed when the page is destroyed. The view also serves as the page key, which
 * isViewFromObject checks by identity.
 */
package com.s296267833.ybs.adapter.im;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the face panel: one ready-made grid view per page.
 */
public class FaceViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public FaceViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // The view must have no parent at this point, which destroyItem ensures by removing it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
