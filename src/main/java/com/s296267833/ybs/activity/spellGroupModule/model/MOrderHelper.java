/*
 * Sends a GET request that cancels an order and relays the result to an IOrderCallback: on success
 * it passes back the order id with the raw response text, and on error only the message.
 */
package com.s296267833.ybs.activity.spellGroupModule.model;

import android.util.Log;

import com.s296267833.ybs.activity.spellGroupModule.view.IOrderCallback;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

public class MOrderHelper {

    public static void cancelOrder(final int orderId, int type, final IOrderCallback callback){
        // The type is appended straight onto the base URL, and the id follows it as a separate
        // query parameter.
        String url = UrlConfig.aroundCancelOrder+type+"&id="+orderId;
        Log.e("FTH","取消订单url"+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.suc(orderId,response.toString());
            }


        });
    }
}
