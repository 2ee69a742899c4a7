/*
 * Builds one checkout page per way string. "自提" gets a new PickUpByCustomerFrament and any other
 * string gets a new DistributionFrament; the same string is also the tab title. getItemId ties
 * each page to its kind.
 */
package com.s296267833.ybs.adapter.confirmAnOrder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.s296267833.ybs.fragment.conFirmAnOrder.DistributionFrament;
import com.s296267833.ybs.fragment.conFirmAnOrder.PickUpByCustomerFrament;

/**
 * Pages of the checkout for the ways the shop offers: "配送" gets the delivery page, "自提" the
 * pickup page, in the order of the given titles.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] mWays;

    public ViewPagerAdapter(FragmentManager fm, Context context, String[] ways) {
        super(fm);
        this.mContext = context;
        this.mWays = ways;
    }

    @Override
    public Fragment getItem(int position) {
        // Any string other than "自提", not only "配送", falls through to the delivery page.
        if ("自提".equals(mWays[position])) {
            return new PickUpByCustomerFrament();
        }
        return new DistributionFrament();
    }

    @Override
    public int getCount() {
        return mWays.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mWays[position];
    }

    /**
     * Pages are told apart by their way, not only by position: with one way the first page may be
     * either kind, so a rebuilt pager must not reuse the fragment of another way.
     */
    @Override
    public long getItemId(int position) {
        // For example, {"配送","自提"} gives ids 0 and 1, while {"自提"} alone gives 1 at position 0.
        return "自提".equals(mWays[position]) ? 1 : 0;
    }
}
