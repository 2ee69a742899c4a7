/*
 * Feeds a ViewPager a list of MyVipFragment pages and builds the tab views from a parallel list of
 * titles. Fragments and titles are matched by index, so both lists must have the same order and
 * length. FragmentPagerAdapter keeps each created fragment in the FragmentManager, and getItem
 * returns the same instance from the list for a position.
 */
package com.s296267833.ybs.adapter.v300;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.fragment.ver_300.MyVipFragment;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

/**
 * 我的会员 viewPager适配器
 */
public class MeMyVipPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList;
    private List<MyVipFragment> mFragmentList;


    private Context mContext;


    public MeMyVipPagerAdapter(FragmentManager fm, Context context, List<MyVipFragment> fragmentList,
                               List<String> mTitleList) {
        super(fm);
        mContext = context;
        mFragmentList = fragmentList;
        this.mTitleList = mTitleList;
    }

    /**
     * Only a null list counts as empty; a non-null empty list still gives a count of 0 through
     * size().
     */
    public boolean isEmpty() {
        return mFragmentList == null;
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty() ? null : mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title list directly, so it must be non-null and hold an entry for every
        // position that getCount reports.
        return mTitleList.get(position);
    }


    public View getTabView(int i) {
        TextView myMsgTabUnSelect;
        // Inflates through the static ToastUtils.context, not the constructor's context, with a
        // null parent, so each call returns a new, detached TextView showing the title at index i.
        myMsgTabUnSelect = (TextView) LayoutInflater.from(ToastUtils.context).inflate(R.layout.item_tablayout_unselect, null)
                .findViewById(R.id.tab_item_textview);
        myMsgTabUnSelect.setText(mTitleList.get(i));
        return myMsgTabUnSelect;
    }
}
