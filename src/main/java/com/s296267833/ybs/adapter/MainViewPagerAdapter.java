/*
 * Serves a screen's prebuilt fragments to a ViewPager in list order; the page count follows the
 * list size each time the pager asks.
 */
package com.s296267833.ybs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a screen's fragment list, in list order (the main screen's four tabs, the message and
 * neighbour lists).
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages whose fragment the FragmentManager does
        // not already hold, so later list changes may not replace a page that has already been
        // created.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
