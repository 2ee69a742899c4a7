/*
 * Serves StoreListFragment pages to a ViewPager by position, with each tab title taken from a
 * second list at the same position. Both lists are kept by reference, not copied, so they must
 * stay the same length and in the same order.
 */
package com.s296267833.ybs.surrounding.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.s296267833.ybs.surrounding.fragment.StoreListFragment;

import java.util.List;

/**
 * One store-list page per nearby category; the titles list runs parallel to the fragments.
 */
public class AroundStoreFragVpAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<StoreListFragment> mFragmentList;
    private List<String> mTitleList;

    public AroundStoreFragVpAdapter(FragmentManager fm, Context context, List<StoreListFragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it has created in the FragmentManager, so swapping
        // this list's entries later does not replace pages already shown.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages; getItem and getPageTitle still assume both lists
        // are non-null.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
