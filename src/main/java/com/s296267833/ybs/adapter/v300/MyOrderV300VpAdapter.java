/*
 * Feeds a ViewPager with MyOrderV300Fragment pages and a matching title list, and builds a text
 * view for each tab. As a FragmentStatePagerAdapter it may destroy off-screen fragments and save
 * their state, but the list still holds every instance. getItem returns that same instance, not a
 * new one.
 */
package com.s296267833.ybs.adapter.v300;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.fragment.ver_300.MyOrderV300Fragment;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

/**
 * 我的订单页面  viewPager适配器
 */
public class MyOrderV300VpAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitleList;
    private List<MyOrderV300Fragment> mFragmentList;


    private Context mContext;


    public MyOrderV300VpAdapter(FragmentManager fm, Context context, List<MyOrderV300Fragment> fragmentList,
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
        // The title list must be non-null and at least as long as the fragment list.
        return mTitleList.get(position);
    }


    public View getTabView(int i) {
        TextView myMsgTabUnSelect;
        // A new, detached view is inflated through the static ToastUtils.context on each call, so
        // every tab gets its own TextView holding the title at index i.
        myMsgTabUnSelect = (TextView) LayoutInflater.from(ToastUtils.context).inflate(R.layout.item_tablayout_unselect, null)
                .findViewById(R.id.tab_item_textview);
        myMsgTabUnSelect.setText(mTitleList.get(i));
        return myMsgTabUnSelect;
    }
}
