/*
 * Sends a GET to whatever address the caller built and hands the error text or raw data unchanged
 * to the caller's callback.
 */
package com.s296267833.ybs.model;

import com.s296267833.ybs.util.HttpUtil;

public class StoreModel {
    public static void sendRequest(String url, final HttpUtil.HttpRequestCallback callback){
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                callback.onError(data);
            }
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }
}
