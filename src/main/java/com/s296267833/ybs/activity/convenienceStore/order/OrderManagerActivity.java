/*
 * Hosts five order-list tabs in a ViewPager driven by a TabLayout. initUI creates the fragments
 * around one shared loading dialog and registers a broadcast receiver. initData, which needs the
 * fragmentList filled by initUI, wires the pager and opens the tab named by the "pageId" extra.
 * The receiver switches tabs when a broadcast carries 3 or 4, and onDestroy undoes the
 * registrations made in initUI.
 */
package com.s296267833.ybs.activity.convenienceStore.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.convenienceStore.order.OrderVpAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tl_selector)
    TabLayout tlSelector;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private TabLayout.Tab three;
    private TabLayout.Tab five;
    private TabLayout.Tab six;
    private OrderVpAdapter orderVpAdapter;
    private OrderAllFragment orderAllFragment;
    private OrderObligationFragment orderForPaymentFragment;
    private OrderWaitReceivedFragment orderWaitReceivedFragment;
    private OrderDoneDealFragment orderDoneDealFragment;
    private OrderCustomerServiceFragment orderCustomerServiceFragment;
    private Handler handler = new Handler();
    private CustomDialog dialog;
    private BroadcastReceivers broadcastReceivers;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order_manager);
        ButterKnife.bind(this);
        // Registered with the application's orderAppManager here and removed again in onDestroy.
        MyApplication.getInstanse().orderAppManager.addActivity(this);
        dialog = new CustomDialog(this, R.style.CustomDialog);
        broadcastReceivers = new BroadcastReceivers();
        // Listens for the "com.ybs.order_manager_activity" action, and is unregistered in
        // onDestroy.
        registerReceiver(broadcastReceivers, new IntentFilter("com.ybs.order_manager_activity"));

        // All five tabs share one dialog instance, which each fragment shows or dismisses itself;
        // a tab the system recreates makes its own.
        orderAllFragment = new OrderAllFragment(dialog);
        orderForPaymentFragment = new OrderObligationFragment(dialog);
        orderWaitReceivedFragment = new OrderWaitReceivedFragment(dialog);
        orderDoneDealFragment = new OrderDoneDealFragment(dialog);
        orderCustomerServiceFragment = new OrderCustomerServiceFragment(dialog);

        // Unselected tab titles are grey and the selected title is black.
        tlSelector.setTabTextColors(Color.parseColor("#6D6D6D"), Color.parseColor("#000000"));
        // The add order fixes each tab's index. Index 3 is the completed-orders fragment and index
        // 4 is the customer-service fragment.
        fragmentList.add(orderAllFragment);
        fragmentList.add(orderForPaymentFragment);
        fragmentList.add(orderWaitReceivedFragment);
        fragmentList.add(orderDoneDealFragment);
        fragmentList.add(orderCustomerServiceFragment);

    }

    @Override
    protected void initData() {
        // A missing extra opens the first tab.
        int pageId = getIntent().getIntExtra("pageId", 0);

        one = tlSelector.getTabAt(0);
        two = tlSelector.getTabAt(1);
        three = tlSelector.getTabAt(2);
        five = tlSelector.getTabAt(3);
        six = tlSelector.getTabAt(4);
        ComonUtils.reflex(tlSelector);
        tlSelector.setupWithViewPager(vpContent);

        int selectedTabPosition = tlSelector.getSelectedTabPosition();
        orderVpAdapter = new OrderVpAdapter(fragmentList, getSupportFragmentManager());
        // With five fragments the limit is 4, so every tab's fragment stays alive while paging
        // between tabs.
        vpContent.setOffscreenPageLimit(fragmentList.size() - 1);
        vpContent.setAdapter(orderVpAdapter);
        showPage(pageId);

    }

    /**
     * The index must be between 0 and 4. Outside that range, getTabAt returns null and the select
     * call throws.
     */
    private void showPage(int showFragmentIndex) {
        vpContent.setCurrentItem(showFragmentIndex);
        tlSelector.getTabAt(showFragmentIndex).select();
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstanse().orderAppManager.removeActivity(this);
        unregisterReceiver(broadcastReceivers);
    }

    /**
     * Reads "currentStateOrderId", which defaults to -1. Only 3 and 4 change the tab, and any
     * other value is ignored.
     */
    class BroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int currentStateId = intent.getIntExtra("currentStateOrderId", -1);
            switch (currentStateId) {
                case 3:
                    showPage(currentStateId);
                    break;
                case 4:
                    showPage(currentStateId);
                    break;
            }
        }
    }
}
