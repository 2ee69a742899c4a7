/*
 * Serves the given fragments as pages and labels each one with the fixed title at the same index,
 * so the tab strip and the pages stay aligned.
 */
package com.s296267833.ybs.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The two activity pages of the find screen; the tab strip takes its titles from here, in the
 * fragments' order: city, community.
 */
public class FindVpAdapter extends FragmentPagerAdapter {

    /**
     * Titles match fragments by index only, so the list must hold the city page first and the
     * community page second, and no more than two.
     */
    private static final String[] TITLES = {"城市活动", "社区活动"};

    private List<Fragment> mFragments;

    public FindVpAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
