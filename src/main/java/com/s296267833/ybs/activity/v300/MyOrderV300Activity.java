/*
 * Shows the user's orders in three modes: convenience-store delivery (1), convenience-store pickup
 * (2) and nearby-shop orders (3, the start mode). Each mode has its own ViewPager and TabLayout
 * pair, its own fragment list and adapter, and the same four-step tab filter. Every mode switch
 * runs changeUIState, which shows only that mode's pair, and then initTabView. initTabView builds
 * the mode's pages only the first time the mode is opened; later switches reuse them. The clicked
 * header views drive all switches through onViewClicked.
 */
package com.s296267833.ybs.activity.v300;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.v300.MyOrderV300ConvenienceVpAdapter;
import com.s296267833.ybs.adapter.v300.MyOrderV300VpAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.fragment.ver_300.MyOrderV300ConvenienceFragment;
import com.s296267833.ybs.fragment.ver_300.MyOrderV300Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 便利店订单 && 周边店订单
 */
public class MyOrderV300Activity extends BaseActivity {



    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_diy)
    TextView tvDiy;
    @BindView(R.id.rl_con_store)
    RelativeLayout rlConStore;
    @BindView(R.id.rl_around_shop)
    RelativeLayout rlAroundShop;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager2)
    ViewPager viewpager2;
    @BindView(R.id.tablayout2)
    TabLayout tablayout2;
    @BindView(R.id.viewpager3)
    ViewPager viewpager3;
    @BindView(R.id.tablayout3)
    TabLayout tablayout3;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;


    /**
     * Pages for mode 3, one per entry of mStrAroundStores; empty until that mode is first opened.
     */
    private List<MyOrderV300Fragment> mFragmentList;
    /**
     * Pages for mode 1 (delivery), filled once from mStrConStoresSend.
     */
    private List<MyOrderV300ConvenienceFragment> mFragmentList2;
    /**
     * Pages for mode 2 (pickup), filled once from mStrConStoresDiy.
     */
    private List<MyOrderV300ConvenienceFragment> mFragmentList3;
    /**
     * Shared tab titles for whichever mode is being built; initTabView clears it on every switch
     * and refills it only when that mode's pages are first created.
     */
    private ArrayList<String> mTabList;

    /**
     * 1表示便利店配送，2表示便利店自提，3表示周边店订单
     */
    private int mCurState = 3;

    /**
     * Each adapter is created once, when its mode's fragment list is first filled.
     */
    private MyOrderV300VpAdapter mVpAdapter;
    private MyOrderV300ConvenienceVpAdapter mVpAdapter2;
    private MyOrderV300ConvenienceVpAdapter mVpAdapter3;

    /**
     * Tab titles per mode: all, awaiting payment, then awaiting receipt, pickup or use, then
     * refunds. Each title is also passed to its fragment under "str".
     */
    private String[] mStrConStoresSend = new String[]{"全部", "待付款", "待收货", "退款"};
    private String[] mStrConStoresDiy = new String[]{"全部", "待付款", "待自提", "退款"};
    private String[] mStrAroundStores = new String[]{"全部", "待付款", "待使用", "退款"};

    /**
     * Kept so onDestroy can release the view bindings.
     */
    private Unbinder mButterKnife;

    @Override
    protected void initUI() {
        setContentView(R.layout.act_my_order_v300);
        mButterKnife = ButterKnife.bind(this);
    }

    /**
     * The lists must exist before the first initTabView call, because the hasAdd methods check
     * their size.
     */
    @Override
    protected void initData() {
        mTabList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mFragmentList2 = new ArrayList<>();
        mFragmentList3 = new ArrayList<>();

        changeUIState(mCurState);
        initTabView(mCurState);
    }

    /**
     * 初始化切换标题
     */
    private void initTabView(int state) {
        // Example: switching 3 → 1 → 3 clears the titles twice, but mode 3's pages already exist,
        // so the second visit adds no titles and builds nothing.
        mTabList.clear();

        switch (state) {
            case 1:
                hasAddSendFragment(state);

                break;
            case 2:
                hasAddDiyFragment(state);

                break;
            case 3:
                hasAddFragment(state);
                break;
        }
    }

    /**
     * 周边店订单数据加载
     */
    private boolean hasAddFragment(int state) {
        // Returns true only when this call built the pages; a second visit to mode 3 returns false
        // and leaves the pager untouched.
        boolean isInit = false;

        // An empty list marks a mode that has never been opened, so the four fragments and the
        // adapter are created only once per activity.
        if (mFragmentList.size() == 0) {
            for (int i = 0; i < mStrAroundStores.length; i++) {
                mTabList.add(mStrAroundStores[i]);

                Bundle bundle = new Bundle();
                // Each fragment receives the mode (3 here) under "state" and its tab title under
                // "str".
                bundle.putInt("state", state);
                bundle.putString("str", mStrAroundStores[i]);

                MyOrderV300Fragment fragment = new MyOrderV300Fragment();
                fragment.setArguments(bundle);

                mFragmentList.add(fragment);
            }

            // Called after the loop so that the adapter is built over the full fragment and title
            // lists.
            initViewPager();

            isInit = true;
        }

        return isInit;
    }


    /**
     * 便利店配送订单
     */
    private boolean hasAddSendFragment(int state) {
        boolean isInit = false;

        if (mFragmentList2.size() == 0) {
            for (int i = 0; i < mStrConStoresSend.length; i++) {
                mTabList.add(mStrConStoresSend[i]);

                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                bundle.putString("str", mStrConStoresSend[i]);

                MyOrderV300ConvenienceFragment fragment = new MyOrderV300ConvenienceFragment();
                fragment.setArguments(bundle);

                mFragmentList2.add(fragment);
            }

            initViewPager2();

            isInit = true;
        }

        return isInit;
    }

    /**
     * 便利店自提订单
     */
    private boolean hasAddDiyFragment(int state) {
        boolean isInit = false;

        if (mFragmentList3.size() == 0) {
            for (int i = 0; i < mStrConStoresDiy.length; i++) {
                mTabList.add(mStrConStoresDiy[i]);

                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                bundle.putString("str", mStrConStoresDiy[i]);

                MyOrderV300ConvenienceFragment fragment = new MyOrderV300ConvenienceFragment();
                fragment.setArguments(bundle);

                mFragmentList3.add(fragment);
            }

            initViewPager3();
            isInit = true;
        }

        return isInit;
    }


    /**
     * Wires mode 3's pager to its tab strip. It runs only once, from hasAddFragment, after
     * mFragmentList and mTabList hold all four entries.
     */
    private void initViewPager() {
        //为TabLayout设置ViewPager
        mVpAdapter = new MyOrderV300VpAdapter(getSupportFragmentManager(), this, mFragmentList, mTabList);
        viewpager.setAdapter(mVpAdapter);
        // This creates one tab per adapter page; the loop below then replaces each tab's look with
        // the adapter's custom view.
        tablayout.setupWithViewPager(viewpager);

        //主要修改TabLayout的样式
        Log.e("FTH", "viewpager =" + viewpager + "mVpAdapter=" + mVpAdapter);
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mVpAdapter.getTabView(i));
            }
        }

        // The first tab is styled by hand because it is already selected before the selection
        // listener below is added. getTabAt(0) is not null-checked, so this relies on at least one
        // tab existing.
        TabLayout.Tab firstTab = tablayout.getTabAt(0);
        View firstView = firstTab.getCustomView();
        if (firstView != null && firstView instanceof TextView) {
            ((TextView) firstView).setTextSize(20);
            ((TextView) firstView).setTextColor(ContextCompat.getColor(this, R.color.color_black));
        }

        //设置ViewPager的滑动监听
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

        //给TabLayout添加选中监听
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab scrolls the pager to it smoothly and enlarges its title to 20 in
            // black. onTabUnselected shrinks the previous title to 14 in grey, so only one title
            // stands out at a time.
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition(), true);

                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    ((TextView) view).setTextSize(20);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MyOrderV300Activity.this, R.color.color_black));
                }

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 1000);
            }

            // Undoes the selected styling so the tab again matches the unselected look.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MyOrderV300Activity.this, R.color.color_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });


    }


    /**
     * Same wiring as initViewPager, but for the delivery pager (mode 1) and mVpAdapter2. It is
     * called once, from hasAddSendFragment.
     */
    private void initViewPager2() {
        //为TabLayout设置ViewPager
        mVpAdapter2 = new MyOrderV300ConvenienceVpAdapter(getSupportFragmentManager(), this, mFragmentList2, mTabList);

        viewpager2.setAdapter(mVpAdapter2);
        tablayout2.setupWithViewPager(viewpager2);

        //主要修改TabLayout的样式
        for (int i = 0; i < tablayout2.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout2.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mVpAdapter2.getTabView(i));
            }
        }

        TabLayout.Tab firstTab = tablayout2.getTabAt(0);
        View firstView = firstTab.getCustomView();
        if (firstView != null && firstView instanceof TextView) {
            ((TextView) firstView).setTextSize(20);
            ((TextView) firstView).setTextColor(ContextCompat.getColor(this, R.color.color_black));
        }

        //设置ViewPager的滑动监听
        viewpager2.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout2));
        //给TabLayout添加选中监听

        tablayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewpager2.setCurrentItem(tab.getPosition(), true);
                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    ((TextView) view).setTextSize(20);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MyOrderV300Activity.this, R.color.color_black));
                }

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 1000);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MyOrderV300Activity.this, R.color.color_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }


    /**
     * Same wiring again for the pickup pager (mode 2) and mVpAdapter3, called once from
     * hasAddDiyFragment.
     */
    private void initViewPager3() {
        //为TabLayout设置ViewPager
        mVpAdapter3 = new MyOrderV300ConvenienceVpAdapter(getSupportFragmentManager(), this, mFragmentList3, mTabList);

        viewpager3.setAdapter(mVpAdapter3);
        tablayout3.setupWithViewPager(viewpager3);

        //主要修改TabLayout的样式
        for (int i = 0; i < tablayout3.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout3.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mVpAdapter3.getTabView(i));
            }
        }

        TabLayout.Tab firstTab = tablayout3.getTabAt(0);
        View firstView = firstTab.getCustomView();
        if (firstView != null && firstView instanceof TextView) {
            ((TextView) firstView).setTextSize(20);
            ((TextView) firstView).setTextColor(ContextCompat.getColor(this, R.color.color_black));
        }


        //设置ViewPager的滑动监听
        viewpager3.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout3));
        //给TabLayout添加选中监听
        tablayout3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewpager3.setCurrentItem(tab.getPosition(), true);
                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    ((TextView) view).setTextSize(20);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MyOrderV300Activity.this, R.color.color_black));
                }

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 1000);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MyOrderV300Activity.this, R.color.color_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });


    }

    /**
     * Every branch except back sets mCurState, then calls changeUIState before initTabView, in the
     * same order as initData.
     */
    @OnClick({R.id.iv_back, R.id.tv_change, R.id.tv_diy, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:

                // The label names the group the button will switch to. Showing "便利店订单", a click
                // goes to mode 1 and the label becomes "邻商订单". Any other text, including a click
                // from mode 2, goes to mode 3 and resets the label.
                String str = tvChange.getText().toString();
                if ("便利店订单".equals(str)) {
                    tvChange.setText("邻商订单");
                    mCurState = 1;
                } else {
                    tvChange.setText("便利店订单");
                    mCurState = 3;
                }

                changeUIState(mCurState);
                initTabView(mCurState);

                break;
            // The pickup and delivery views switch between modes 2 and 1 inside the
            // convenience-store group and leave tvChange's label as it is.
            case R.id.tv_diy:
                mCurState = 2;
                changeUIState(mCurState);
                initTabView(mCurState);

                break;
            case R.id.tv_send:
                mCurState = 1;
                changeUIState(mCurState);
                initTabView(mCurState);

                break;
        }
    }


    /**
     * The parameter hides the field of the same name; only the value passed in is used. A value
     * other than 1, 2 or 3 changes nothing.
     */
    private void changeUIState(int mCurState) {
        switch (mCurState) {
            case 1:
                // In modes 1 and 2 the send/pickup switch is shown and the nearby-shop header is
                // hidden. Exactly one of the three pager/tab pairs is made visible.
                rlConStore.setVisibility(View.VISIBLE);
                rlAroundShop.setVisibility(View.GONE);
                // The active option is drawn dark (#2f2f2f) and the other grey (#9e9e9e). Mode 3
                // leaves these colours as they were, since their container is hidden.
                tvSend.setTextColor(Color.parseColor("#2f2f2f"));
                tvDiy.setTextColor(Color.parseColor("#9e9e9e"));

                viewpager.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);

                viewpager2.setVisibility(View.VISIBLE);
                tablayout2.setVisibility(View.VISIBLE);

                viewpager3.setVisibility(View.GONE);
                tablayout3.setVisibility(View.GONE);

                break;
            case 2:
                rlConStore.setVisibility(View.VISIBLE);
                rlAroundShop.setVisibility(View.GONE);

                viewpager.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);

                viewpager2.setVisibility(View.GONE);
                tablayout2.setVisibility(View.GONE);

                viewpager3.setVisibility(View.VISIBLE);
                tablayout3.setVisibility(View.VISIBLE);

                tvSend.setTextColor(Color.parseColor("#9e9e9e"));
                tvDiy.setTextColor(Color.parseColor("#2f2f2f"));

                break;
            case 3:
                rlConStore.setVisibility(View.GONE);
                rlAroundShop.setVisibility(View.VISIBLE);

                viewpager.setVisibility(View.VISIBLE);
                tablayout.setVisibility(View.VISIBLE);

                viewpager2.setVisibility(View.GONE);
                tablayout2.setVisibility(View.GONE);

                viewpager3.setVisibility(View.GONE);
                tablayout3.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass teardown.
        mButterKnife.unbind();
        super.onDestroy();
    }



}
