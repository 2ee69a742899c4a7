/*
 * Hands a ViewPager the fragments of a list by position; it supplies no page titles, so the
 * default null title is used.
 */
package com.s296267833.ybs.surrounding.adapter.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The shop's detail pages (goods, merchant), in list order.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Follows the list's current size; the list must not be null.
        return mFragments.size();
    }
}
