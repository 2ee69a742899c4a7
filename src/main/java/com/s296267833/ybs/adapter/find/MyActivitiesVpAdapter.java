/*
 * Serves five pages whose titles are fixed here, taking each page's fragment from the list at the
 * same index.
 */
package com.s296267833.ybs.adapter.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of "my activities": all, enrolling, in progress, completed, disbanded. The count comes
 * from the titles, because the screen fills the fragment list after setting the adapter.
 */
public class MyActivitiesVpAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"全部", "报名中", "进行中", "已完成", "已解散"};

    private List<Fragment> mFragments;

    public MyActivitiesVpAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // By the time the pager creates a page, the list must hold a fragment at that index, in
        // title order.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
