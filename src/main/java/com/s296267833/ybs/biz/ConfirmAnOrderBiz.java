/*
 * Sends the order-confirmation requests over HTTP and reports each outcome to a
 * ConfirmAnOrderViewImp view. Every public method shows the view's dialog, builds a URL from
 * UrlConfig values and sends a GET or POST through OkHttp_FTHUtil. Each callback then hands its
 * work to ThreadUtils.setMethod with the stored activity, hides the dialog, and passes the
 * response text to the shared ConfirmAnOrder parser. Most results reach the view as a status, 1
 * for success or -1 for failure, together with the parsed value. The two pay methods take an order
 * id, such as the one getSaveOrder delivers through saveOrder.
 */
package com.s296267833.ybs.biz;

import android.app.Activity;

import com.s296267833.ybs.bean.conFirmAnOrder.AddressBean;
import com.s296267833.ybs.bean.conFirmAnOrder.ConfirmAnOrder;
import com.s296267833.ybs.bean.conFirmAnOrder.SaveOrderInfo;
import com.s296267833.ybs.bean.conFirmAnOrder.WxParameterBean;
import com.s296267833.ybs.bean.convenienceStore.ConfirmOrderGoogsBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.implementation.confirmAnOrder.ConfirmAnOrderViewImp;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConfirmAnOrderBiz {
    /**
     * Receiver of every result; the two dialog helpers check it for null before calling it.
     */
    ConfirmAnOrderViewImp confirmAnOrderViewImp;
    /**
     * One parser shared by all requests, created in the constructor and called inside each
     * response callback to turn the raw text into beans or values.
     */
    ConfirmAnOrder confirmAnOrder;
    /**
     * Passed to every ThreadUtils.setMethod call, which hands an Activity back to the run callback
     * where toasts are shown.
     */
    Activity activity;

    public ConfirmAnOrderBiz(Activity activity,ConfirmAnOrderViewImp confirmAnOrderViewImp) {
        this.confirmAnOrderViewImp = confirmAnOrderViewImp;
        this.activity = activity;
        this.confirmAnOrder = new ConfirmAnOrder();
    }

    /**
     * 获取订单详情（订单备注）
     * @param mOrderId 订单id
     */
    public void getOrderDetails(String mOrderId) {
        showDialog();
        // The path is the base URL, then the literal 1/, then the id; for example, order id 42
        // gives querryOrderDec followed by 1/42.
        String uri = UrlConfig.querryOrderDec + "1/" + mOrderId;
        // Results arrive only through the callbacks below, and each of them dismisses the dialog
        // shown above.
        OkHttp_FTHUtil.Get(uri, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        ThreadUtils.setToast(activity, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String action, String response) {
                // Copied into a final local so the anonymous ThreadUtil class can capture it.
                final String tempRespons = response;
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        confirmAnOrderViewImp.getOrderNote(confirmAnOrder.setOrderNote(tempRespons));
                    }
                });
            }
        });
    }

    /**
     * 获取用户的默认收货地址
     * @param uid 用户的id
     */
    public void getDefaultSite(String uid) {
        showDialog();
        String uri = UrlConfig.querryDefalutAddress + "1/" + uid;
        OkHttp_FTHUtil.Get(uri, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        // Failure is reported as status -1 with a null address, the same signal
                        // used below when parsing yields no address.
                        confirmAnOrderViewImp.getDefaultSite(-1,null);
                        ThreadUtils.setToast(activity, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String action, String response) {
                final String tempRespons = response;
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        AddressBean addressBean = confirmAnOrder.setDefaultSite(tempRespons);
                        // A null result from setDefaultSite becomes status -1, never a success
                        // carrying null.
                        if(addressBean != null){
                            confirmAnOrderViewImp.getDefaultSite(1,addressBean);
                        }else{
                            confirmAnOrderViewImp.getDefaultSite(-1,null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交商品后生成订单
     * @param uid 用户（id）
     * @param shopId 店铺id
     * @param addressId 地址id
     * @param mShopCarGoodsList 商品列表
     */
    public void getSaveOrder(String uid, String shopId,String addressId, List<ConfirmOrderGoogsBean> mShopCarGoodsList,String type,String take_time,String tophone) {
        showDialog();
        HashMap<String, Object> map = new HashMap<>();
        // Stays null when the goods list is null or empty, so the goods entry is then put into the
        // map as null.
        String tempGoodsJson = null;
        StringBuffer goodsJson = new StringBuffer();
        if(mShopCarGoodsList != null && mShopCarGoodsList.size() > 0){
            goodsJson.append("[");
            // Each item becomes one JSON object holding goods_id and count, and a comma is
            // appended after it.
            for(int index = 0; index < mShopCarGoodsList.size();index++){
                HashMap<String, Object> goodsMap = new HashMap<>();
                goodsMap.put("goods_id",mShopCarGoodsList.get(index).getGoodId());
                goodsMap.put("count",mShopCarGoodsList.get(index).getAmount());
                JSONObject VipJsonTemp = new JSONObject(goodsMap);
                goodsJson.append(VipJsonTemp.toString() + ",");
            }
            // Cuts the comma after the last object before closing the array; two items give "[" +
            // obj1 + "," + obj2 + "]".
            tempGoodsJson = goodsJson.toString().substring(0,goodsJson.toString().length() - 1);
            tempGoodsJson += "]";
            HttpLogger.i("goods"+tempGoodsJson);
        }
        map.put("shopId", shopId);
        map.put("addressId", addressId);
        map.put("goods", tempGoodsJson);
        map.put("type", type);
        map.put("tophone", tophone);
        map.put("take_time", take_time);
        // Unlike the GET queries above, this path uses appKey and the uid, in the form
        // orderUrl/appKey/uid.
        String uri = UrlConfig.orderUrl+ "/" + UrlConfig.appKey+ "/" + uid;
        OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        // Both values are -1 on failure; on success the second value is the id
                        // parsed by setOrderId.
                        confirmAnOrderViewImp.saveOrder(-1,-1);
                        ThreadUtils.setToast(activity, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String action, String response) {
                final String tempRespons = response;
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        confirmAnOrderViewImp.saveOrder(1,confirmAnOrder.setOrderId(tempRespons));
                    }
                });
            }
        });
    }

    /**
     * 获取微信支付的内容
     * @param orderId 订单id
     * @param note 订单备注
     * @param type 配送类型
     * @param take_time 自取提货时间
     * @param tophone 联系方式
     */
    public void getWxPayContent(String orderId, String addressId,String note, String type, String take_time, String tophone) {
        showDialog();
        // The body carries the note under the key comment plus the delivery fields, while the
        // order id goes into the path, not the body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", note);
        map.put("addressId", addressId);
        map.put("type", type);
        map.put("tophone", tophone);
        map.put("take_time", take_time);
        String uri = UrlConfig.getWxPayInfo+ "/" + UrlConfig.appKey+ "/" + orderId;
        OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        confirmAnOrderViewImp.getWxParameter(-1,null);
                        ThreadUtils.setToast(activity, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String action, String response) {
                final String tempRespons = response;
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        WxParameterBean wxParameterBean = confirmAnOrder.setWxParameter(tempRespons);
                        // A null WxParameterBean from the parser is reported as -1 with null, the
                        // same result as a network failure.
                        if(wxParameterBean != null){
                            confirmAnOrderViewImp.getWxParameter(1,wxParameterBean);
                        }else{
                            confirmAnOrderViewImp.getWxParameter(-1,null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取支付宝支付的内容
     * @param orderId 订单id
     * @param note 订单备注
     * @param type 配送类型
     * @param take_time 自取提货时间
     * @param tophone 联系方式
     */
    public void getZfbPayContent(String orderId, String addressId,String note, String type, String take_time, String tophone) {
        showDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", note);
        map.put("addressId", addressId);
        map.put("type", type);
        map.put("tophone", tophone);
        map.put("take_time", take_time);
        // Same body and path shape as getWxPayContent; only the base URL differs.
        String uri = UrlConfig.getZfbPayInfo+ "/" + UrlConfig.appKey+ "/" + orderId;
        OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        confirmAnOrderViewImp.getZfbParameter(-1,null);
                        ThreadUtils.setToast(activity, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String action, String response) {
                final String tempRespons = response;
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        // Status 1 is sent whenever a response arrives, and the view receives
                        // whatever setZfbParameter returns.
                        confirmAnOrderViewImp.getZfbParameter(1,confirmAnOrder.setZfbParameter(tempRespons));
                    }
                });
            }
        });
    }

    /**
     * 判断用户是否参加了满减活动
     * @param orderId 订单id
     */
    public void withReducedActivity(final int orderId){
        showDialog();
        HashMap<String,Object> map = new HashMap<>();
        // The int id is sent as its decimal text, so 42 becomes "42"; this URL carries neither
        // appKey nor the id.
        map.put("id",orderId+"");
        String uri = UrlConfig.withReducedActivityUrl;
        OkHttp_FTHUtil.Post(uri, map, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        // Failure gives status -1, an empty total and false for the activity flag.
                        confirmAnOrderViewImp.getWithReducedActivityStatus(-1,"",false);
                        ThreadUtils.setToast(activity, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String action, String response) {
                final String tempResponse = response;
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {
                        dissmissDialog();
                        SaveOrderInfo saveOrderInfo = confirmAnOrder.setActivityInfo(tempResponse);
                        // Reads the total and the activity flag from the parsed SaveOrderInfo and
                        // passes them on with status 1.
                        confirmAnOrderViewImp.getWithReducedActivityStatus(1,saveOrderInfo.getTotal(),saveOrderInfo.isActivity());
                    }
                });
            }
        });
    }

    /**
     * 展示Dialog
     */
    private void showDialog(){
        // The null check lets requests run without a view attached; dissmissDialog uses the same
        // guard.
        if(confirmAnOrderViewImp!= null){
            confirmAnOrderViewImp.showDialog();
        }

    }

    /**
     * 隐藏Dialog
     */
    private void dissmissDialog(){
        if(confirmAnOrderViewImp!= null){
            confirmAnOrderViewImp.dissmissDialog();
        }
    }

}
