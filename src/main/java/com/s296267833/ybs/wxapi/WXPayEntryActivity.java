/*
 * Turns each WeChat pay response into a toast and, on success or failure, a result screen. The
 * screen is chosen from two global values set by the code that started the payment:
 * Constant.FROM_WHERE_PAY and MyApplication.payFrom. The activity lives only for one callback and
 * every path ends in finish(). Both onCreate and onNewIntent hand the incoming intent to the
 * shared SDK object, which then calls onReq or onResp on this instance.
 */
package com.s296267833.ybs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaySuccessXBActivity;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaymentFailedXBActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.PayDirectOrderSuccessActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.PayOrderFailActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.PaySpellOrderSuccessActivity;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果的回调页（微信 SDK 按包名找到本类），按支付来源打开结果页：
 * 订单页的再次支付（Constant.FROM_WHERE_PAY == 2）和便利店订单（payFrom "ORDER_TYPE_convenience_store"）
 * 成功打开 PaySuccessXBActivity（wxPayResult 200），再次支付成功时还广播 "wx_pay_success"（orderId）；
 * 拼团 "order_type_spell" 成功为 301 打开 PaySpellOrderSuccessActivity，直接购买和参团为 302 打开
 * PayDirectOrderSuccessActivity。失败时便利店打开 PaymentFailedXBActivity，拼团/直购打开 PayOrderFailActivity；
 * 用户取消只提示。wxPayResult 也供 OPPO 机型在支付页 onResume 时读取。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是微信发来的 Intent 时没有回调，直接关闭
        if (!MyApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this newest callback and
        // not the one the activity was created with.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MyApplication app = MyApplication.getInstanse();
            // The flag is read once and reset to 0 before any branch. A later payment that does
            // not set it again is then not taken for an order-page repayment.
            boolean fromOrderPage = Constant.FROM_WHERE_PAY == 2;
            Constant.FROM_WHERE_PAY = 0;
            // One flag picks both the success screen and the failure screen. Example:
            // FROM_WHERE_PAY 2 with payFrom "order_type_spell" gives store true, so success opens
            // PaySuccessXBActivity with 200 and not the spell screen.
            boolean store = fromOrderPage || "ORDER_TYPE_convenience_store".equals(app.payFrom);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.show("支付成功");
                Class<?> next;
                if (store) {
                    app.wxPayResult = 200;
                    next = PaySuccessXBActivity.class;
                    if (fromOrderPage) {
                        Intent intent = new Intent("wx_pay_success");
                        // The order id is sent as a string extra whatever the field's own type.
                        intent.putExtra("orderId", String.valueOf(app.orderIdGloba));
                        sendBroadcast(intent);
                    }
                } else if ("order_type_spell".equals(app.payFrom)) {
                    app.wxPayResult = 301;
                    next = PaySpellOrderSuccessActivity.class;
                } else {
                    app.wxPayResult = 302;
                    next = PayDirectOrderSuccessActivity.class;
                }
                startActivity(new Intent(this, next));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("已取消支付");
            } else {
                ToastUtils.show("支付失败");
                startActivity(new Intent(this, store ? PaymentFailedXBActivity.class : PayOrderFailActivity.class));
            }
        }
        // Reached for every response type, so a response that is not a pay response also closes
        // the screen.
        finish();
    }
}
