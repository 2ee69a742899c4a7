/*
 * Fetches one order's payment details over HTTP and passes the result to the attached view.
 * getOrderInfo builds a GET URL, and the callback parses the body with Gson into NetOrderBean. The
 * view then gets either the data through setOrderInfo or a message through requestFail.
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s296267833.ybs.activity.spellGroupModule.view.IPayOrderInfoView;
import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.bean.v300.netBean.NetOrderBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

/**
 * 描述：得到订单详情
 */
public class PayOrderInfoPresenter extends BasePresent<IPayOrderInfoView> {

    /**
     * 网络请求得到支付信息
     */
    public void getOrderInfo(int orderId, int type){
        // Parameters are appended as text, so orderId 12 and type 1 give UrlConfig.getOrderInfo
        // followed by "id=12&type=1".
        final String url = UrlConfig.getOrderInfo+"id="+orderId+"&type="+type;


        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // Date fields in the body are parsed with the pattern yyyy-MM-dd HH:mm:ss.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    NetOrderBean netOrderBean = gson.fromJson(obj.toString(), NetOrderBean.class);
                    // Only code 200 counts as success. Any other code forwards the server's msg,
                    // and a null bean sends an empty message.
                    if (netOrderBean != null && netOrderBean.getCode() == 200) {

                        getView().setOrderInfo(netOrderBean.getData());

                    } else if (netOrderBean != null ) {
                        getView().requestFail(netOrderBean.getMsg(), null);
                    } else {
                        getView().requestFail("", null);
                    }
                } catch (Exception e) {
                    // Parse errors, and exceptions thrown inside the view calls, are printed here
                    // and the view is not told.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                // Transport errors pass their message straight through, with null as the second
                // argument.
                getView().requestFail(message, null);
            }
        });
    }
}
