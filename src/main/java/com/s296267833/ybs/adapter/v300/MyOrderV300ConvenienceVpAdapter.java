/*
 * Feeds a ViewPager with MyOrderV300ConvenienceFragment pages and a title list indexed the same
 * way, and builds a plain text view for each tab. A null fragment list makes the pager show no
 * pages. The title list has no such guard, so it must cover every position that getCount reports.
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
import com.s296267833.ybs.fragment.ver_300.MyOrderV300ConvenienceFragment;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

/**
 * viewPager适配器
 */
public class MyOrderV300ConvenienceVpAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList;
    private List<MyOrderV300ConvenienceFragment> mFragmentList;


    private Context mContext;


    public MyOrderV300ConvenienceVpAdapter(FragmentManager fm, Context context, List<MyOrderV300ConvenienceFragment> fragmentList,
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
        // Index-based lookup; a missing title at a valid page position throws
        // IndexOutOfBoundsException.
        return mTitleList.get(position);
    }


    public View getTabView(int i) {
        TextView myMsgTabUnSelect;
        // Each call inflates a new, detached layout through the static ToastUtils.context with a
        // null parent, then fills its text view with the title at index i.
        myMsgTabUnSelect = (TextView) LayoutInflater.from(ToastUtils.context).inflate(R.layout.item_tablayout_unselect, null)
                .findViewById(R.id.tab_item_textview);
        myMsgTabUnSelect.setText(mTitleList.get(i));
        return myMsgTabUnSelect;
    }
}
