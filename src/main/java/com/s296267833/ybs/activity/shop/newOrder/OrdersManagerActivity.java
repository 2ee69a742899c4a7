/*
 * Shows the shop order screen, where a tab strip sits over a pager of six order-status pages and
 * two toggles switch all pages between delivery orders and self-pickup orders. initData reads the
 * starting mode and tab from the launching intent and builds the pages, so it relies on the views
 * that initUI bound. The mode lives in the static mOrderShowState, which a page reads when it
 * loads. A toggle therefore only updates that field and rebuilds the tabs and the adapter around
 * the same page objects.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.widget.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrdersManagerActivity extends BaseActivity {

    @BindView(R.id.tl_selector)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    @BindView(R.id.tv_self_lifting)
    TextView tvSelfLifting;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Titles handed to the adapter; setVpAdapter rebuilds them because the third title depends on
     * the mode.
     */
    private String[] mTableTitles;
    /**
     * Pages in tab order: index 0 is 'all' and index 2 is the page whose title changes with the
     * mode.
     */
    private List<Fragment> mFragmentsList;

    private MyOrdersVpAdapter myOrdersVpAdapter;
    private OrderFullFragment orderFullFragment;
    private OrderToBePaidFragment orderToBePaidFragment;
    private WaitReceiptFragment orderTakeBySelfFragment;
    private OrderGoodToBeReceivedFragment orderGoodToBeReceivedFragment;
    private OrderComoletedFragment orderComoletedFragment;
    private OrderAfterSaleFragment orderAfterSaleFragment;


    /**
     * Tab position from the order_show_pos extra, default 0, passed to
     * MyTabLayout.setTableLayoutTitleStyle after each rebuild.
     */
    private int mDefaultPos = 0;

    //0 为配送的订单   1为自提的订单
    public static int mOrderShowState = 0;

    //总的加载dialog
    private TotalLoadingDialog totalLoadingDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_orders_manager);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both extras default to 0, so an intent without them opens delivery orders on the first
        // tab. Any nonzero mode is treated as self-pickup here and in setVpAdapter.
        mOrderShowState = getIntent().getIntExtra("order_state", 0);
        mDefaultPos = getIntent().getIntExtra("order_show_pos", 0);
        if (mOrderShowState == 0) {
            tvDistribution.setSelected(true);
        } else {
            tvSelfLifting.setSelected(true);
        }

        // Runs after mOrderShowState is set, because setVpAdapter chooses the third tab title from
        // it.
        initFragment();

    }

    private void initFragment() {
        // One dialog is shared by all six fragments and dismissed in onDestroy, so each fragment
        // shows it but does not own it; a fragment the system recreates makes its own.
        totalLoadingDialog = new TotalLoadingDialog(this, R.style.CustomDialog,true);
        //全部
        orderFullFragment = new OrderFullFragment(this,totalLoadingDialog);
        //待支付
        orderToBePaidFragment = new OrderToBePaidFragment(this,totalLoadingDialog);
        //待接单---待自提
        orderTakeBySelfFragment = new WaitReceiptFragment(this,totalLoadingDialog);
        //待收货
        orderGoodToBeReceivedFragment = new OrderGoodToBeReceivedFragment(this,totalLoadingDialog);
        //已完成
        orderComoletedFragment = new OrderComoletedFragment(this,totalLoadingDialog);
        //售后
        orderAfterSaleFragment = new OrderAfterSaleFragment(this,totalLoadingDialog);

        // The order of these adds must match the order of the tabs added in setVpAdapter, since
        // tab and page share an index.
        mFragmentsList = new ArrayList<>();

        mFragmentsList.add(orderFullFragment);
        mFragmentsList.add(orderToBePaidFragment);
        mFragmentsList.add(orderTakeBySelfFragment);
        mFragmentsList.add(orderGoodToBeReceivedFragment);
        mFragmentsList.add(orderComoletedFragment);
        mFragmentsList.add(orderAfterSaleFragment);

        setVpAdapter();
    }

    /**
     * Called once from initFragment and again on every mode toggle. Only the third title differs
     * between modes: 待接单 for delivery (0) and 待自提 for self-pickup (1).
     */
    private void setVpAdapter() {
        // Without clearing first, each toggle would append another six tabs to the existing ones.
        tabLayout.removeAllTabs();
        MyTabLayout.addView(this,tabLayout, "全部");
        MyTabLayout.addView(this,tabLayout, "待支付");
        if (mOrderShowState == 0) {
            MyTabLayout.addView(this,tabLayout, "待接单");
            // These titles go to the adapter, while the tabs come from MyTabLayout; both say the
            // same in every slot.
            mTableTitles = new String[]{"全部", "待支付", "待接单","待收货", "已完成", "退款/售后"};
        } else {
            MyTabLayout.addView(this,tabLayout, "待自提");
            mTableTitles = new String[]{"全部", "待支付", "待自提","待收货", "已完成", "退款/售后"};
        }
        MyTabLayout.addView(this,tabLayout, "待收货");
        MyTabLayout.addView(this,tabLayout, "已完成");
        MyTabLayout.addView(this,tabLayout, "退款/售后");
        myOrdersVpAdapter = new MyOrdersVpAdapter(mFragmentsList, getSupportFragmentManager(), mTableTitles);
        vpContent.setCurrentItem(0);
        vpContent.setAdapter(myOrdersVpAdapter);


        // On a toggle, mDefaultPos still holds the value from the intent, so the rebuilt pager is
        // given that position rather than the tab the user was on.
        MyTabLayout.setTableLayoutTitleStyle(tabLayout, vpContent, mDefaultPos);

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Back closes the screen. Each toggle sets the static mode, swaps which toggle is selected and
     * rebuilds the tabs, so a page that reads mOrderShowState on its next load picks up the new
     * mode.
     */
    @OnClick({R.id.iv_back, R.id.tv_distribution, R.id.tv_self_lifting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_distribution:
                mOrderShowState = 0;
                tvDistribution.setSelected(true);
                tvSelfLifting.setSelected(false);

                setVpAdapter();
                break;

            case R.id.tv_self_lifting:
                // Only the self-pickup toggle resets OrderFullFragment.tags to -1; the delivery
                // toggle leaves it unchanged.
                OrderFullFragment.tags = -1;
                mOrderShowState = 1;
                tvDistribution.setSelected(false);
                tvSelfLifting.setSelected(true);
                setVpAdapter();
                break;
        }
    }


    /**
     * Lets a caller ask a page to fetch its orders. WaitReceiptFragment ignores the tag and takes
     * the mode from mOrderShowState instead.
     */
    public interface IOridersManager {
        void requerstOrder(int tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TotalLoadingDialog.dissmissDialog(totalLoadingDialog);
    }
}
