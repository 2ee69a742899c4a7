/*
 * Hands prebuilt ImageViews to a ViewPager. Each view is added to the pager when its page is
 * created and removed when the page is destroyed, and the view itself serves as the page key.
 */
package com.s296267833.ybs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages of the welcome screen: one ready-made ImageView per page.
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    private List<ImageView> mImages;
    private Context mContext;

    public WelcomeViewPagerAdapter(List<ImageView> images, Context context) {
        this.mImages = images;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching by identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = mImages.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same page is
        // created again.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
