/*
 * Serves the given fragments as pages and labels each one with the fixed title at the same index,
 * so the tab strip and the pages stay aligned.
 */
package com.s296267833.ybs.adapter.convenienceStore.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the old order manager; the tab strip takes its titles from here, in the fragments'
 * order: all, awaiting payment, awaiting receipt, done, customer service.
 */
public class OrderVpAdapter extends FragmentPagerAdapter {

    /**
     * Titles match fragments by index only, so the fragment list must hold at most five entries,
     * in this order.
     */
    private static final String[] TITLES = {"全部", "待付款", "待收货", "已完成", "售后"};

    private List<Fragment> mFragments;

    public OrderVpAdapter(List<Fragment> fragments, FragmentManager fm) {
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
