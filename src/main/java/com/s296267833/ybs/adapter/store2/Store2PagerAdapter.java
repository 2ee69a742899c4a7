/*
 * Supplies a list of CommonGoodsDetailFragment pages to a ViewPager, with tab titles taken from a
 * parallel list at the same index. getTabView builds a custom tab label from the same titles. A
 * null fragment list is treated as empty, giving zero pages and a null item.
 */
package com.s296267833.ybs.adapter.store2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.firstAndSearch.CommonGoodsDetailFragment;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

/**
 * 商店中的tablayout
 */
public class Store2PagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    private List<CommonGoodsDetailFragment> mFragmentList;

    private List<String> mTitleList;

    public Store2PagerAdapter(FragmentManager fm, Context mContext, List<CommonGoodsDetailFragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mContext = mContext;
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    /**
     * Only a null list counts as empty; an empty non-null list still gives a count of zero through
     * size().
     */
    public boolean isEmpty(){
        return mFragmentList==null;
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty()?null:mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return isEmpty()?0:mFragmentList.size();
    }

    //此方法用来显示tab上的名字
    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // The title list must be at least as long as the fragment list, or this throws
        // IndexOutOfBoundsException.
        return mTitleList.get(position);
    }

    //自定义tab标签样式
    public View getTabView(int i) {
        // Inflates the unselected-tab layout using the context held by ToastUtils and puts the
        // title at index i into its text view.
        View v = LayoutInflater.from(ToastUtils.context).inflate(R.layout.item_tablayout_unselect, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(mTitleList.get(i));
        return tv;

    }

}
