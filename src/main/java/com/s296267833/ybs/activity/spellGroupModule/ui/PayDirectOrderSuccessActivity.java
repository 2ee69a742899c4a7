/*
 * Shows the consume code and a QR image for an order just paid, using the order id and type stored
 * on the application object. The stored type is mapped to a status and a joinOther flag. These are
 * sent with the order-info request and again when leaving for the order detail screen. On start
 * the screen also removes the earlier order screens, posts two cart-clearing events and resets the
 * stored pay result.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.activity.spellGroupModule.presenter.PayOrderInfoPresenter;
import com.s296267833.ybs.activity.spellGroupModule.view.IPayOrderInfoView;
import com.s296267833.ybs.bean.v300.OrderBean;
import com.s296267833.ybs.myview.CommonTitleView;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarEvent;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarForSuccessEvent;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PayDirectOrderSuccessActivity extends BaseLastActivity implements IPayOrderInfoView {
    @BindView(R.id.common_title)
    CommonTitleView commonTitleView;
    PayOrderInfoPresenter payOrderInfoPresenter;
    @BindView(R.id.iv_er_code)
    ImageView ivErCode;
    @BindView(R.id.tv_xfm)
    TextView tvXFM;
    /**
     * Set to 1 for "order_type_direct" and 2 for either spell type; it stays -1 when payFrom
     * matches none of them, and -1 is then sent with the request and to the detail screen.
     */
    private int status;
    /**
     * Set to 3 only for "order_type_spell_join_other"; otherwise it keeps the default 0.
     */
    private int joinOther;

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_pay_direct_order_success);
        ButterKnife.bind(this);
        payOrderInfoPresenter = new PayOrderInfoPresenter();
        payOrderInfoPresenter.attach(this);
        status = -1;
        if ("order_type_direct".equals(MyApplication.getInstanse().payFrom)) {
            status = 1;
        }else if("order_type_spell".equals(MyApplication.getInstanse().payFrom)){
            status = 2;
        }else if("order_type_spell_join_other".equals(MyApplication.getInstanse().payFrom)){
            status = 2;
            joinOther = 3;
        }

        // The presenter replies through setOrderInfo.
        payOrderInfoPresenter.getOrderInfo(MyApplication.getInstanse().orderId, status);

        commonTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // Asks the base activity to remove both order-entry screens by class, so they are not
        // returned to after payment.
        removeActivity(ConfirmOrderMultiGoodsActivity.class);
        removeActivity(OkOrderActivity.class);
        //清空购物车
        EventBus.getDefault().post(new OrderCleanShopcarForSuccessEvent());
        EventBus.getDefault().post(new OrderCleanShopcarEvent());
        // Resetting to 0 means OkOrderActivity's onResume no longer matches 301 or 302.
        MyApplication.getInstanse().wxPayResult = 0;
    }

    /**
     * Runs the default back handling first and then opens the order detail screen through back().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Passes status, joinOther and the stored order id to the detail screen and then closes this
     * one; the look button sends the same three extras.
     */
    private void back() {
        {
            Intent intent = new Intent(this, Version3OrderDecActivity.class);
            intent.putExtra("status",status);
            intent.putExtra("joinOther",joinOther);
            intent.putExtra("order_id",MyApplication.getInstanse().orderId);
            startActivity(intent);
            finish();
        }

    }

    @OnClick(R.id.pay_direct_order_success_look)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_direct_order_success_look:
                Intent intent = new Intent(this, Version3OrderDecActivity.class);
                intent.putExtra("status",status);
                intent.putExtra("joinOther",joinOther);
                intent.putExtra("order_id",MyApplication.getInstanse().orderId);
                startActivity(intent);
                finish();

                break;
        }
    }

    /**
     * A null bean is reported as a missing order; otherwise the consume code is shown as text and
     * drawn as a 155 dp square QR image.
     */
    @Override
    public void setOrderInfo(OrderBean orderBean) {
        if (orderBean != null) {
            tvXFM.setText("消费码："+orderBean.getConsume());
            ComonUtils.createQRcodeImage(ivErCode, DensityUtil.dip2px(this,155.0F),  DensityUtil.dip2px(this,155.0F),orderBean.getConsume());
        }else {
            ToastUtils.show("订单不存在");
        }
    }

}
