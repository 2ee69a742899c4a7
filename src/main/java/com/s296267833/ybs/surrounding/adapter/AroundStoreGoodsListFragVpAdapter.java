/*
 * A ViewPager adapter that serves a fixed list of goods-list fragments, with a parallel list of
 * tab titles. The fragment list may be null, in which case the pager shows no pages. Titles are
 * read by the same index as fragments, so both lists must be in the same order and the title list
 * must be at least as long.
 */
package com.s296267833.ybs.surrounding.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.s296267833.ybs.surrounding.fragment.detail.AroundGoodsListFragment;

import java.util.List;

public class AroundStoreGoodsListFragVpAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<AroundGoodsListFragment> mFragmentList;
    private List<String> mTitleList;

    public AroundStoreGoodsListFragVpAdapter(final FragmentManager fm, final Context context, final List<AroundGoodsListFragment> fragmentList, final List<String> mTitleList) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = fragmentList;
        this.mTitleList = mTitleList;
    }

    /**
     * A null fragment list counts as empty, while an empty non-null list does not. In both cases
     * getCount returns 0.
     */
    public boolean isEmpty() {
        return this.mFragmentList == null;
    }

    /**
     * Returns null when the list is null. The pager asks for items only when getCount is above 0,
     * so that branch is reached only on a direct call.
     */
    public Fragment getItem(final int position) {
        return isEmpty() ? null : (Fragment) this.mFragmentList.get(position);
    }

    public int getCount() {
        return isEmpty() ? 0 : this.mFragmentList.size();
    }

    @Nullable
    public CharSequence getPageTitle(final int position) {
        return this.mTitleList.get(position);
    }
}
