/*
 * Shows the screen after a failed payment and offers two ways on: viewing the order or paying
 * again through WeChat. The order kind, order id and price come from shared MyApplication fields
 * (payFrom, orderId, buyPrice), not from the intent. back, the look-order click and the pay button
 * all map payFrom to status 1 or 2 in the same way. Paying again opens a bottom dialog with a
 * one-entry payment list, shows a loading dialog, asks AroundOrderModel for WeChat pay parameters
 * and hands them to the WeChat API. Leaving opens Version3OrderDecActivity and passes the
 * order-entry activities to removeActivity.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;
import com.s296267833.ybs.fragment.ver_300.WxReqHelper;
import com.s296267833.ybs.myview.CommonTitleView;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class PayOrderFailActivity extends BaseLastActivity {

    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_pay_again)
    TextView tvPayAgain;
    @BindView(R.id.common_title)
    CommonTitleView commonTitleView;
    /**
     * Only the look-order click stores its intent here; back builds a local Intent of its own.
     */
    Intent intent;
    private BaseDialog payDialog;
    /**
     * Reset to 1 each time the pay dialog opens, and updated by the adapter's selection callback.
     */
    private int payWay;
    private PaymentAdapter paymentAdapter;
    private TotalLoadingDialog totalLoadingDialog;
    /**
     * Stays -1 unless payFrom is "order_type_direct" (1) or a group order, "order_type_spell" or
     * "order_type_spell_join_other" (2); any other payFrom sends -1 on.
     */
    int status = -1;

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_pay_order_fail);
        ButterKnife.bind(this);
        removeActivity(PayOrderFailActivity.class);

        commonTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Opens the order detail with the mapped status and the current orderId, then passes
     * OkOrderActivity and ConfirmOrderMultiGoodsActivity to removeActivity before finishing.
     */
    private void back() {
        Intent intent = new Intent(this, Version3OrderDecActivity.class);
        if ("order_type_direct".equals(MyApplication.getInstanse().payFrom)) {
            // 直接购买
            status = 1;
        } else if ("order_type_spell".equals(MyApplication.getInstanse().payFrom)
                || "order_type_spell_join_other".equals(MyApplication.getInstanse().payFrom)) {
            // 拼团
            status = 2;
        }
        // status is a field, so a value set by an earlier call stays when payFrom matches neither
        // string; starting from -1, a payFrom of "order_type_spell_join_other" sends 2.
        intent.putExtra("status",status);
        intent.putExtra("order_id",MyApplication.getInstanse().orderId);
        startActivity(intent);
        removeActivity(OkOrderActivity.class);
        removeActivity(ConfirmOrderMultiGoodsActivity.class);
        finish();
    }

    @OnClick({R.id.tv_look_order, R.id.tv_pay_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same steps as back, but the intent is kept in the intent field.
            case R.id.tv_look_order:
                if ("order_type_direct".equals(MyApplication.getInstanse().payFrom)) {
                    // 直接购买
                    status = 1;
                } else if ("order_type_spell".equals(MyApplication.getInstanse().payFrom)
                || "order_type_spell_join_other".equals(MyApplication.getInstanse().payFrom)) {
                    // 拼团
                    status = 2;
                }
                intent = new Intent(PayOrderFailActivity.this, Version3OrderDecActivity.class);
                // 用这个标志来区分 是那种类型订单
                intent.putExtra("status",status);
                intent.putExtra("order_id",MyApplication.getInstanse().orderId);
                startActivity(intent);
                removeActivity(OkOrderActivity.class);
                removeActivity(ConfirmOrderMultiGoodsActivity.class);
                finish();
                break;
            case R.id.tv_pay_again:
                showPayDialog();
                break;
        }
    }

    private void showPayDialog() {
        // Each tap builds a new dialog and adapter; payWay starts at 1, the value of the single
        // WeChat entry added below.
        payWay = 1;
        payDialog = new BaseDialog.Builder(PayOrderFailActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_pay_order)
                .fullWidth()
                .formBotton(false)
                .show();
        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        // buyPrice is shown as stored, after the yuan sign; for example, a buyPrice of 9.9 reads
        // ￥9.9.
        tvPayMoneyNum.setText("￥" + MyApplication.getInstanse().buyPrice);
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmossPayDialog();
            }
        });
        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调取微信支付
                showLoadingDialog();
                if ("order_type_direct".equals(MyApplication.getInstanse().payFrom)) {
                    // 用这个标志来区分 是那种类型订单
                    status = 1;
                } else if ("order_type_spell".equals(MyApplication.getInstanse().payFrom)
                || "order_type_spell_join_other".equals(MyApplication.getInstanse().payFrom)) {
                    // 用这个标志来区分 是那种类型订单
                    status = 2;
                }
                getWxpayInfo(MyApplication.getInstanse().orderId,status);
            }
        });
        MyListView lvPayment = payDialog.findViewById(R.id.lv_payment);
        List<PaymentBean> strs = new ArrayList<>();
        strs.add(new PaymentBean("微信支付", 1));
        paymentAdapter = new PaymentAdapter(this, strs, R.layout.item_payment);
        // Passes position 0, the only entry, as the selection.
        paymentAdapter.setmSelectedstr(0);
        paymentAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                payWay = whoCanSeeBean.getPayWay();
            }
        });
        lvPayment.setAdapter(paymentAdapter);
    }

    /**
     * Does nothing when no dialog has been built yet or it is already hidden.
     */
    private void dissmossPayDialog() {
        if (payDialog != null) {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }
        }
    }

    private void showLoadingDialog() {
        // Reuses the dialog when it exists and is hidden; when there is none, or it is already
        // showing, a new one is built and shown.
        if (totalLoadingDialog != null && !totalLoadingDialog.isShowing()) {
            totalLoadingDialog.show();
        } else {
            totalLoadingDialog = new TotalLoadingDialog(PayOrderFailActivity.this, R.style.CustomDialog, true);
            totalLoadingDialog.show();
        }
    }

    /**
     * 微信支付
     */
    private void getWxpayInfo(int orderId,int status) {
        // Note the argument order: status comes first, then orderId.
        AroundOrderModel.getWxPayInfo(status, orderId, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                if (totalLoadingDialog != null) {
                    totalLoadingDialog.dismiss();
                }
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                // An empty body counts as a failure and gets the same cleanup as fail, with a
                // toast of its own.
                if (TextUtils.isEmpty(sucResponse)) {
                    if (totalLoadingDialog != null) {
                        totalLoadingDialog.dismiss();
                    }
                    ToastUtils.show("获取微信支付信息失败，请稍后重试");
                } else {
                    // The pay request is parsed before the install check, so WxReqHelper.getReq
                    // runs even when WeChat is missing.
                    PayReq req = WxReqHelper.getReq(sucResponse);
                    // The WeChat client is checked before the pay dialog closes, so it stays
                    // open for a retry when it is missing.
                    if (!MyApplication.mWxApi.isWXAppInstalled()) {
                        if (totalLoadingDialog != null) {
                            totalLoadingDialog.dismiss();
                        }
                        ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    } else {
                        if (totalLoadingDialog != null) {
                            totalLoadingDialog.dismiss();
                        }
                        // Both dialogs close before sendReq hands the request to the WeChat app.
                        dissmossPayDialog();
                        MyApplication.mWxApi.sendReq(req);
                    }
                }
            }
        });
    }
}
