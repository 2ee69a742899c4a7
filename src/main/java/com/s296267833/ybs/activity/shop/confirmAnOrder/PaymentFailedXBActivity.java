/*
 * Shows the screen after a failed payment and sends the user either back to the order details or
 * to another payment attempt. The back arrow and hardware back share the success screen's
 * sequence: remove the confirm, store-detail and order-detail screens through MyApplication's
 * orderAppManager, then start OrderDecsActivity with orderIdGloba and orderStateGloba if none is
 * tracked. The pay button uses the Bundle held on MyApplication when it has to start a new confirm
 * screen.
 */
package com.s296267833.ybs.activity.shop.confirmAnOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.store.StoreDetailActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;

public class PaymentFailedXBActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private Button mBtnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failed_xb);
        assignViews();
    }

    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvTitle.setText("支付失败");
        // The right-hand header text is hidden, so only the back arrow and the pay button take
        // taps here.
        mTvRight.setVisibility(View.GONE);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
                MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);
                MyApplication.getInstanse().orderAppManager.removeActivity(OrderDecsActivity.class);
                // isContainsActivity is checked after removeActivity for the same class, so
                // OrderDecsActivity is started only when the manager reports none left.
                boolean isContains = MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDecsActivity.class);
                if (!isContains) {
                    Intent intent = new Intent(PaymentFailedXBActivity.this, OrderDecsActivity.class);
                    intent.putExtra("order_id", "" + MyApplication.getInstanse().orderIdGloba);
                    intent.putExtra("order_state", MyApplication.getInstanse().orderStateGloba);
                    startActivity(intent);
                }
                PaymentFailedXBActivity.this.finish();
            }
        });
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // If a ConfirmAnOrderActivity is still tracked, nothing new is started and
                // finishing this screen returns to it; otherwise a new one is started with the
                // extras stored in MyApplication's bundle.
                boolean isContains = MyApplication.getInstanse().orderAppManager.isContainsActivity(ConfirmAnOrderActivity.class);
                if (!isContains) {
                    Intent intent = new Intent(this, ConfirmAnOrderActivity.class);
                    intent.putExtras(MyApplication.getInstanse().bundle);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same handling as the back arrow; returning true consumes the back press so the default
        // handling does not also run.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyApplication.getInstanse().orderAppManager.removeActivity(ConfirmAnOrderActivity.class);
            MyApplication.getInstanse().orderAppManager.removeActivity(StoreDetailActivity.class);
            MyApplication.getInstanse().orderAppManager.removeActivity(OrderDecsActivity.class);
            boolean isContains=MyApplication.getInstanse().orderAppManager.isContainsActivity(OrderDecsActivity.class);
            if (!isContains){
                Intent intent=new Intent(this,OrderDecsActivity.class);
                intent.putExtra("order_id",""+MyApplication.getInstanse().orderIdGloba);
                intent.putExtra("order_state",MyApplication.getInstanse().orderStateGloba);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
