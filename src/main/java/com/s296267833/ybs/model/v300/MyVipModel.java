/*
 * Builds the in-store service order query from numbered int arguments and sends it as a GET,
 * forwarding the result unchanged to the callback.
 */
package com.s296267833.ybs.model.v300;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

public class MyVipModel {

    public static void getMyVipInfo(final HttpUtil.HttpRequestCallback callback,final String ... strings){

    }

    /**
     * 获取到店服务订单
     * @param callback
     * @param flag 下标1起依次为：用户id、店铺id、订单状态、每页数量、起始订单id
     */
    public static  void getOrderInfo(final HttpUtil.HttpRequestCallback callback, int ... flag){

        // Only flag[1] to flag[5] are read, so at least six ints are needed. For (0, 12, 3, 1, 10,
        // 0) the address is aroundOrderUrl followed by 12&sid=3&status=1&pagesize=10&orderid=0.
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.aroundOrderUrl)
                .append(flag[1])
                .append("&sid=")
                .append(flag[2])
                .append("&status=")
                .append(flag[3])
                .append("&pagesize=")
                .append(flag[4])
                .append("&orderid=")
                .append(flag[5]);

        HttpUtil.sendGetHttp(url.toString(), new HttpUtil.HttpRequestCallback() {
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
