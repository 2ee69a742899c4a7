/*
 * Sends the order-related HTTP requests for the surrounding shops feature: shop lookup, order
 * creation for plain and group-buy goods, WeChat payment info and a paid-status check. Each static
 * method builds a URL or form map from UrlConfig constants and calls HttpUtil. It then forwards
 * the raw response text to the caller's callback, or the error message to fail. No state is kept
 * between calls, and no response is parsed here.
 */
package com.s296267833.ybs.surrounding.model;

import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 和订单相关的类
 */

public class AroundOrderModel {

    /**
     * 根据店铺的id获取店铺信息
     * @param shopId :店铺的id
     * @param callback
     */
    public static void getShopInfo(final int shopId, final ISearchCallback callback){
        // The shop id is appended directly to the base URL with no separator.
        String url = UrlConfig.aroundGetShopInfo + shopId;
        LogUtils.i("根据店铺id获取店铺信息：" + url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                // Passes shopId back as the code so the callback can tell which request answered.
                callback.success(shopId, response.toString());
            }
        });
    }

    /**
     * 商品详情页面-获取申请订单Id
     * @param uid 用户uid
     * @param sid 店铺sid
     * @param note 备注
     * @param goodsId 商品Id
     * @param goodsSum 商品数量
     * @param callback
     */
    public static void getOrderId(int uid, int sid, String note,int goodsId, int goodsSum, IOrderCallback callback){
        // Wraps a single item in the text format that getId sends: goodsId 12 and goodsSum 3 give
        // "[{id:12,count:3}]". The keys are unquoted because the string is built by hand, not by a
        // JSON library.
        StringBuffer sb = new StringBuffer();
        sb.append("[{").append("id:").append(goodsId).append(",").append("count:").append(goodsSum).append("}]");
        getId(uid, sid, note, sb.toString(), callback);

    }
    /**
     * 商品详情页面-获取申请订单Id
     * @param uid 用户uid
     * @param mStoreId 店铺id
     * @param note 备注
     * @param goodsjson id:商品id,count:商品数量
     * @param callback
     */
    public static void getId(final int uid, int mStoreId, String note, String goodsjson, final IOrderCallback callback) {
        // Posts the order as the form fields uid, storeid, note and data. The goods text goes
        // unchanged into data, so a caller ordering several items passes a multi-entry array in
        // the same format.
        String url = UrlConfig.aroundGetOrderId;
        Map<String,String> map = new HashMap<>();
        map.put("uid",uid+"");
        map.put("storeid",mStoreId+"");
        map.put("note",note);
        map.put("data",goodsjson);
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.success(response.toString());
            }
        });
    }

    /**
     * 拼团商品生成订单id接口
     */
    public static void getGroupOrderId(int uid, int gid, String note, int goodsId,IOrderCallback callback){
        // Form fields are uid, gid and note, with goodsId sent under the key sid.
        String url = UrlConfig.aroundGetGroupOrderId;
        Map<String,String> map = new HashMap<>();
        map.put("uid",uid+"");
        map.put("gid",gid+"");
        map.put("note",note);
        map.put("sid",goodsId+"");
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.success(response.toString());
            }
        });

    }
    /**
     * 根据订单id，获取微信支付信息
     * @param type 订单类型
     * @param orderId 订单Id
     * @param callback
     */
    public static void getWxPayInfo(int type, int orderId, IOrderCallback callback){
        // orderId follows the base URL directly and type is added as a further query parameter;
        // for example, orderId 42 and type 1 append "42&type=1".
        String url = UrlConfig.aroundGetWxPayInfo + orderId + "&type=" + type;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.success(response.toString());
            }
        });
    }

    /**
     * 检查该订单是否已支付
     * @param type 订单类型
     * @param orderId
     * @param callback
     */
    public static void payBack(int type, int orderId, ISearchCallback callback){
        // Here type comes right after the base URL and the order id follows as id; for example,
        // type 2 and orderId 42 append "2&id=42". Success reports the fixed code 100 with the raw
        // response.
        String url = UrlConfig.orderPayback + type + "&id=" + orderId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.success(100, response.toString());
            }
        });
    }
}
