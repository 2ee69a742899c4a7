package com.s296267833.ybs.activity.shop.newOrder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list, with tab titles from a parallel string array.
 */
public class MyOrdersVpAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] mTableTitles;

    public MyOrdersVpAdapter(List<Fragment> fragmentList, FragmentManager fm, String[] mTableTitles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.mTableTitles = mTableTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);

    }

    @Override
    public int getCount() {
        // Page count comes from the titles, so fragmentList needs at least mTableTitles.length
        // entries or getItem fails on the last pages.
        return mTableTitles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTableTitles[position];
    }
}
