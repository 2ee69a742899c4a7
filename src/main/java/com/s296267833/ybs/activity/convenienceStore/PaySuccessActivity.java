/*
 * Shows the result screen after a successful payment and sends the user to one of four places.
 * Every exit first closes pages that belong to the finished order through the shared
 * orderAppManager, then starts the next page and finishes this one. The title back icon and the
 * hardware back key reopen OrderDetailsActivity for the global order id. "Order again" reopens
 * StoreDetailActivity from the shared shop bundle. "Release dynamic" opens PublishDynamicActivity.
 * The right title text opens OrderManagerActivity on page id 2.
 */
package com.s296267833.ybs.activity.convenienceStore;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.order.OrderDetailsActivity;
import com.s296267833.ybs.activity.convenienceStore.order.OrderManagerActivity;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.neighborCircle.PublishDynamicActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.ScreenUtils;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView mRightTextView;
    @BindView(R.id.btn_one_order_again)
    Button btnOneOrderAgain;
    @BindView(R.id.btn_release_dynamic)
    Button btnReleaseDynamic;

    @Override
    protected void initUI() {
        ScreenUtils.setStatusBarBackground(this);
        setContentView(R.layout.activity_pay_success);
        // Binding must come after setContentView. Both the listener below and initData's
        // setTextColor rely on the views it assigns.
        ButterKnife.bind(this);
        // This listener is set by hand and is not in the @OnClick list, so FastClickUtil does not
        // throttle taps on the back icon.
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstanse().orderAppManager.removeActivity(BalanceActivity.class);//关闭结算页面
                MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);//关闭商家详情页面
                MyApplication.getInstanse().orderAppManager.removeActivity(OrderDetailsActivity.class);//关闭已经存在的订单详情（防止关闭后，再开启会有一个多余的订单详情存在）
                //跳转订单详情
                boolean isContains =MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDetailsActivity.class);
                if (!isContains) {
                    Intent intent=new Intent(PaySuccessActivity.this,OrderDetailsActivity.class);
                    intent.putExtra("orderId", ""+ MyApplication.getInstanse().orderIdGloba);//orderId
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getColor(int) on Resources resolves the colour without a theme. It needs mRightTextView
        // to have been bound in initUI first.
        mRightTextView.setTextColor(getResources().getColor(R.color.complete_order));
    }

    @OnClick({R.id.tv_title_right, R.id.btn_one_order_again, R.id.btn_release_dynamic})
    public void onViewClicked(View view) {
        // Taps that FastClickUtil reports as fast clicks are ignored, so one tap cannot open the
        // next page twice.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_one_order_again:
                    MyApplication.getInstanse().orderAppManager.removeActivity(BalanceActivity.class);//关闭结算页面
                    MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);//关闭商家详情页面
                    Intent intent=new Intent(this,StoreDetailActivity.class);
                    // This is the application-wide bundle itself, not a copy. The putInt below
                    // leaves "currentStateOrderId" set to 3 in the shared bundle for later readers
                    // too.
                    Bundle bundle = MyApplication.getInstanse().shopInfopBundle;
                    bundle.putInt("currentStateOrderId",3);
                    // putExtras copies the bundle's entries into the intent, so
                    // StoreDetailActivity receives the shop info along with the state value 3.
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btn_release_dynamic:
                    MyApplication.getInstanse().orderAppManager.removeActivity(BalanceActivity.class);//关闭结算页面
                    MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);//关闭商家详情页面
                    // Unlike the back paths, this one does not close OrderDetailsActivity or open
                    // it again.
                    Intent intent2=new Intent(this, PublishDynamicActivity.class);
                    startActivity(intent2);
                    finish();
                    break;
                case R.id.tv_title_right:
                    MyApplication.getInstanse().orderAppManager.removeActivity(BalanceActivity.class);//结束结算页面
                    // BalanceActivity is closed in both branches below. Only the handling of an
                    // existing OrderManagerActivity differs.
                    boolean isContainsOrderManagerActivity = MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderManagerActivity.class);
                    if (!isContainsOrderManagerActivity) {
                        //表示当前没有在订单管理页面，需要重新打开
                        Intent intent_for_payment = new Intent(this, OrderManagerActivity.class);
                        intent_for_payment.putExtra("pageId", 2);
                        startActivity(intent_for_payment);
                    } else {
                        //表示当前有在订单管理页面，先关闭再重新打开
                        MyApplication.getInstanse().orderAppManager.removeActivity(OrderManagerActivity.class);
                        Intent intent_for_payment = new Intent(this, OrderManagerActivity.class);
                        intent_for_payment.putExtra("pageId", 2);
                        startActivity(intent_for_payment);
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This follows the same steps as the title back icon. Only the ACTION_DOWN of the back key
        // is handled. Returning true stops the default back handling from also finishing the
        // activity.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplication.getInstanse().orderAppManager.removeActivity(BalanceActivity.class);//关闭结算页面
            MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);//关闭商家详情页面
            MyApplication.getInstanse().orderAppManager.removeActivity(OrderDetailsActivity.class);//关闭已经存在的订单详情（防止关闭后，再开启会有一个多余的订单详情存在）

            //跳转订单详情
            boolean isContains =MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDetailsActivity.class);
            if (!isContains) {
                Intent intent=new Intent(this,OrderDetailsActivity.class);
                intent.putExtra("orderId", ""+ MyApplication.getInstanse().orderIdGloba);//orderId
                startActivity(intent);
            }

            finish();
            return true;
        } else {
            // Other keys and the back key's other actions keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
