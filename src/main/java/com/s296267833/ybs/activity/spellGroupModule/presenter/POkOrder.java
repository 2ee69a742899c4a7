/*
 * Fetches a shop's name, opening hours and address by shop id and passes them to the VOkOrder view
 * as a map. A transport error goes to setErrorMsg with type 1 instead. It calls mView directly
 * rather than getView().
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import android.util.Log;

import com.s296267833.ybs.activity.spellGroupModule.view.VOkOrder;
import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class POkOrder extends BasePresent<VOkOrder> {
    /**********************************
     * 获取商铺信息
     *********************************/
    public void getShopInfo(String shopId){
        String url = UrlConfig.orderGetStoreInfo+shopId;
        Log.e("OkOrder","根据店铺id获取店铺信息："+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                // The raw error text is forwarded, tagged with error type 1.
                mView.setErrorMsg(1,error);
            }

            @Override
            public void onSuccess(Object response) {
                // The map starts empty and is sent on every onSuccess path. A non-200 code gives
                // an empty map, and a parse failure gives only the keys read before it; empty
                // values get defaults such as "00:00-23:59".
                HashMap<String,String> map = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        map.put("name", ComonUtils.judgeStringIfNull(data.getString("name"),"未知店铺"));
                        map.put("yy_time", ComonUtils.judgeStringIfNull(data.getString("yy_time"),"00:00-23:59"));
                        map.put("xx_address", ComonUtils.judgeStringIfNull(data.getString("xx_address"),"xx省xx市xx区"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mView.setShopInfo(map);
            }
        });
    }
}
