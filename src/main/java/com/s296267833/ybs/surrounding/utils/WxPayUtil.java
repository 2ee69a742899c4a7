/*
 * Starts a WeChat payment for an order. AroundOrderModel fetches the payment parameters,
 * WxReqHelper turns the response into a PayReq, and the application's shared WeChat API sends it.
 * Every failure path reports a message through IWxMsgView, while success sends no message.
 */
package com.s296267833.ybs.surrounding.utils;

import android.text.TextUtils;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.fragment.ver_300.WxReqHelper;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.surrounding.view.IWxMsgView;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WxPayUtil {

    /**
     * 跳转到微信支付
     */
    public static void wxPay(String tag, int orderType, int orderId, final IWxMsgView iView) {
        // Both callbacks below dereference iView, so a null view is rejected here with a toast and
        // no request is made.
        if (iView == null) {
            ToastUtils.show("IWxMsgView 不得为空");
            return;
        }
        AroundOrderModel.getWxPayInfo(orderType, orderId, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                iView.showWxpayMsg(errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                // An empty server response counts as failure, because there is nothing to build
                // the PayReq from.
                if (TextUtils.isEmpty(sucResponse)) {
                    iView.showWxpayMsg("获取微信支付信息失败，请稍后重试");
                    return;
                }
                PayReq req = WxReqHelper.getReq(sucResponse);
                /*发送调起微信请求*/
                if (!MyApplication.mWxApi.isWXAppInstalled()) {
                    iView.showWxpayMsg("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    return;
                }
                MyApplication.mWxApi.sendReq(req);
            }
        });
    }
}
