/*
 * Shows the result screen after a failed payment and decides where the user goes next. The retry
 * button goes back to BalanceActivity. It starts a new one with the shared application bundle only
 * when orderAppManager does not already hold one. The title back icon and the hardware back key
 * both run the same exit path. That path closes the checkout, store detail and order detail pages
 * through orderAppManager, opens OrderDetailsActivity for the global order id, and then finishes
 * this screen.
 */
package com.s296267833.ybs.activity.convenienceStore;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.order.OrderDetailsActivity;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.ScreenUtils;

public class PayFailureActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.btn_pay_again)
    Button btnPayAgain;

    @Override
    protected void initUI() {
        ScreenUtils.setStatusBarBackground(this);
        setContentView(R.layout.activity_pay_failure);
        // Binding must come after setContentView so the annotated views exist. Without it the
        // fields stay null and the @OnClick handler is never attached.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_title_left, R.id.btn_pay_again})
    public void onViewClicked(View view) {
        // When FastClickUtil reports a fast click, the tap is dropped, so repeated taps cannot
        // start several activities.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_pay_again:
                    // Only start a new BalanceActivity when the manager lists none. If one is
                    // still open, finishing this screen alone returns the user to it.
                    boolean isContainsBalance =MyApplication.getInstanse().orderAppManager.isContainsActivity(BalanceActivity.class);
                    if (!isContainsBalance)
                    {
                        startActivity(BalanceActivity.class, MyApplication.getInstanse().bundle);
                    }
                    finish();
                    break;
                case R.id.iv_title_left:
                    MyApplication.getInstanse().orderAppManager.removeActivity(BalanceActivity.class);//关闭结算页面
                    MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);//关闭商家详情页面
                    MyApplication.getInstanse().orderAppManager.removeActivity(OrderDetailsActivity.class);//关闭已经存在的订单详情（防止关闭后，再开启会有一个多余的订单详情存在）
                    //跳转订单详情
                    boolean isContains =MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDetailsActivity.class);
                    if (!isContains) {
                        Intent intent=new Intent(this,OrderDetailsActivity.class);
                        // Concatenating with "" passes orderIdGloba as a String extra under
                        // "orderId".
                        intent.putExtra("orderId", ""+ MyApplication.getInstanse().orderIdGloba);//orderId
                        startActivity(intent);
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key takes this exit path. Returning true consumes the
        // key, so the default back handling does not also finish the activity.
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
            // Every other key, and the back key's other actions, fall through to the normal
            // handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
