/*
 * Fetches order data from a ready address and reports through IOrderCallback. It sends back the
 * caller's flag with the data as text, so one callback can tell requests apart.
 */
package com.s296267833.ybs.model.v300;

import com.s296267833.ybs.implementation.v300.IOrderCallback;
import com.s296267833.ybs.util.HttpUtil;

public class ConvenienceOrderModel {

    public static void getOrderInfo(final int flag, String url, final IOrderCallback callback){

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                callback.fail(data);
            }
            @Override
            public void onSuccess(Object data) {
                callback.success(flag, data.toString());
            }
        });

    }
}
