/*
 * Fetches the detail of one order by id and type, and passes the map parsed by PVersion3OrderDec
 * to VVersion3OrderDec.setOrderInfo.
 */
package com.s296267833.ybs.activity.spellGroupModule.model;

import android.util.Log;

import com.s296267833.ybs.activity.spellGroupModule.presenter.PVersion3OrderDec;
import com.s296267833.ybs.activity.spellGroupModule.view.VVersion3OrderDec;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class MVersion3OrderDec {

    private VVersion3OrderDec vVersion3OrderDec;
    private PVersion3OrderDec pVersion3OrderDec;

    public MVersion3OrderDec(VVersion3OrderDec mVVersion3OrderDec){
        this.vVersion3OrderDec=mVVersion3OrderDec;
        pVersion3OrderDec=new PVersion3OrderDec();
    }

    /**
     *  获取订单信息
     * @param orderId 订单id
     * @param type 订单类型
     */

    public void getOrderDecData(int orderId,int type){
        // The order id is appended directly to the base URL, with the type as a following query
        // parameter.
        String url=UrlConfig.getOrderDetail+orderId+"&type="+type;
        Log.e("FTH","MVersion3OrderDec 获取订单详情 url="+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // On failure the view still receives a map, but it holds only status 0 instead of
                // the parsed details, so setOrderInfo has to cope with that reduced map.
                HashMap<String,Object> map=new HashMap<>();
                map.put("status",0);
                vVersion3OrderDec.setOrderInfo(map);
            }

            @Override
            public void onSuccess(Object response) {
                vVersion3OrderDec.setOrderInfo(pVersion3OrderDec.parseOrderDecData(response.toString()));
            }
        });
    }
}
