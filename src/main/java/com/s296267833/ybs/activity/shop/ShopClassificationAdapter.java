/*
 * Pages a fixed list of fragments and titles each page from the parallel titles array. It also
 * builds a plain text tab for each position. The two are matched by index, so titles must hold at
 * least as many entries as fragments.
 */
package com.s296267833.ybs.activity.shop;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;

import java.util.List;

/**
 * One page per top-level category of the shop, titled with the category's name.
 */
public class ShopClassificationAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;
    private Context mContext;

    public ShopClassificationAdapter(List<Fragment> fragments, String[] titles, FragmentManager fm, Context context) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * The tab's custom view: the title in the unselected style (14, grey) the screen switches on
     * selection.
     */
    public View getTabView(int position) {
        // A new view is built on every call, so styling it for the selected state is left to the
        // caller. Size 14 is in sp, the unit that setTextSize(float) uses.
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(mTitles[position]);
        tv.setTextSize(14);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.three_6d));
        return tv;
    }
}
