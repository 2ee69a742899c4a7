/*
 * Pages come from the fragment list and titles from the array at the same index, so the array must
 * be at least as long as the list.
 */
package com.s296267833.ybs.surrounding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fragment list, titled by the parallel title array.
 */
public class BusinessPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<Fragment> mFragments;

    public BusinessPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The fragment list must not be null; there is no guard here.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title array shorter than the page count throws ArrayIndexOutOfBoundsException when a
        // tab asks for its title.
        return mTitles[position];
    }
}
