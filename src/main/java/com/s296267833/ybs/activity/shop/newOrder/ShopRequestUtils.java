/*
 * Wraps the convenience-store order HTTP calls and turns their JSON replies into list items,
 * detail maps and simple result codes for the order screens. Each public method checks
 * connectivity, builds a request URL from its arguments, sends it through HttpUtil, and reports
 * back through one of the three nested callback interfaces. Nothing is shared between calls: every
 * request parses its own response and hands the result only to the callback it was given. When the
 * device is offline, only getAllOrderList still invokes its callback; the other request methods
 * show a toast and return without ever calling back. setExceptionLayoutShow is the one purely
 * local helper; it switches an order list between the list and an error or empty placeholder.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static request helpers and callback contracts, so it is never instantiated and keeps
 * no state between calls.
 */
public class ShopRequestUtils {

    /**
     * Callback for the paged order-list request; exactly one of its two methods is called per
     * request.
     */
    public interface OrderControllerI {
        /**
         * Receives the server's page count and the orders parsed from the page, which may be fewer
         * than the server sent if parsing stopped partway.
         */
        void orderRequestSuccess(int totalPage, List<OrderListRvItem> mLists);

        /**
         * Receives either the offline message, a fixed code-tagged text, or the server's errdes
         * text.
         */
        void orderRequestFail(String failReason);
    }

    /**
     * Callback for the two order-detail requests, which deliver everything as one string-keyed
     * map.
     */
    public interface OrderDecI {
        /**
         * The map mixes String values with List values under the goodsList and tuiKuanList keys,
         * so readers must cast per key.
         */
        void orderDecQuestSuccess(HashMap data);
        void orderDecRequestFail(String reason);
    }

    /**
     * Generic callback for payment and order-action requests: result 1 means success, and -1 means
     * failure with a message in data.
     */
    public interface RequestDataI {
        /**
         * On success data holds either a payload (the payment JSON or the Alipay string) or a
         * fixed confirmation text.
         */
        void requestResult(int result, String data);
    }


    // 获取某个状态的订单列表
    //status订单的状态(0:全部,1:代付款,2:待发货,3:待收货,4:待评价,5:已完成,6:退款/售后)
    //type配送模式(0商家配送,1用户自提)
    public static void getAllOrderList(final Context context, int nowRequestPage, String status, int type, final OrderControllerI orderControllerI) {
        // Unlike the other requests, this one reports offline through the fail callback, so list
        // screens can show their no-network state.
        if (!NetUtils.isConnected(context)) {
            orderControllerI.orderRequestFail(context.getResources().getString(R.string.please_look_your_network_setting));
        } else {
            // Page size is fixed at 10 and the user id comes from the application singleton; for
            // example page 2, status "1", type 0 gives query page=2&pageSize=10&status=1&type=0.
            String url = "http://web.shop-service.example/fth_shop/order/user/list/1/" + MyApplication.getInstanse().getmUid() + "?page=" + nowRequestPage + "&pageSize=" + 10 + "&status=" + status + "&type=" + type;
            LogUtil.e("FTH", "便利店订单url=" + url);
            // Both outcomes run asynchronously; the caller learns the result only through
            // orderControllerI.
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    orderControllerI.orderRequestFail("获取失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    JSONObject data;
                    List<OrderListRvItem> mLists;
                    // Starts at 0 so the partial-result path below always has a value to report.
                    int totalPage = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Any code other than 200 is treated as a server-side refusal and its
                        // errdes text is forwarded.
                        if (jsonObject.getInt("code") == 200) {
                            data = jsonObject.getJSONObject("data");
                            mLists = new ArrayList<>();
                            // Read before the list is parsed, so it is known even if every item
                            // later fails.
                            totalPage = data.getInt("totalPage");
                            // If this branch returns, neither callback is invoked and the caller
                            // waits with no answer.
                            if (data.get("list")==null){
                                Log.e("FTH","获取便利店订单列表失败===================");
                                return;
                            }
                            //列表解析出错时仍返回已解析的部分
                            try {
                                // Parsing errors inside this block are caught by the inner
                                // handler, which still reports success with whatever orders were
                                // added before the failure.
                                JSONArray list = data.getJSONArray("list");
                                if (list != null) {
                                    for (int i = 0; i < list.length(); i++) {
                                        // Each element must be an object with store_img,
                                        // store_name, an order object and an order_detail array; a
                                        // missing field throws and ends the loop.
                                        JSONObject each = (JSONObject) list.get(i);
                                        String storeImg = each.getString("store_img");
                                        String storeName = each.getString("store_name");
                                        String orderPayment = each.getJSONObject("order").getString("payment");
                                        String orderState = each.getJSONObject("order").getString("status");
                                        JSONArray orderDetail = each.getJSONArray("order_detail");
                                        // The item count shown for an order is the number of
                                        // detail rows, not a sum of quantities.
                                        int orderNum = orderDetail.length();
                                        String totalMoney = each.getJSONObject("order").getString("total");
                                        String orderId = each.getJSONObject("order").getString("id");
                                        List<String> mGoodsList = new ArrayList<>();
                                        // Collects one thumbnail per detail row so the list row
                                        // can show the goods pictures in server order.
                                        for (int j = 0; j < orderNum; j++) {
                                            JSONObject goods = (JSONObject) orderDetail.get(j);
                                            mGoodsList.add(goods.getJSONObject("eshopLib").getString("thumbnail"));
                                        }
                                        // The count is passed as text, so three detail rows become
                                        // "3".
                                        OrderListRvItem orderListRvItem = new OrderListRvItem(storeImg, storeName, orderPayment, orderState, mGoodsList, String.valueOf(orderNum), totalMoney, orderId);
                                        mLists.add(orderListRvItem);
                                    }
                                }
                                // Reached only when the whole array parsed; an empty array yields
                                // an empty list with the page count.
                                orderControllerI.orderRequestSuccess(totalPage, mLists);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Partial result: if the third order lacks store_img, the first
                                // two orders are delivered here with the page count read earlier.
                                orderControllerI.orderRequestSuccess(totalPage, mLists);
                            }
                        } else {
                            // A non-200 response with no errdes field throws here and falls to the
                            // outer handler, which reports the generic failure.
                            orderControllerI.orderRequestFail(jsonObject.getString("errdes"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Covers an unparseable body, a missing data object or totalPage, and
                        // failures in the non-200 branch.
                        orderControllerI.orderRequestFail("获取失败-2");
                    }
                }
            });
        }
    }

    //获取订单详情
    public static void getOrderDecInfo(Context context,String orderId,final int type,final OrderDecI orderDecI){
        // Offline callers get only a toast; orderDecI is never called, so a waiting screen stays
        // in its current state.
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // The type argument is not sent on this URL; it only steers how the reply is read
            // below.
            String url = "http://web.shop-service.example/fth_shop_home/order/user/detail/1/" + orderId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    orderDecI.orderDecRequestFail("加载失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Comparing the text form lets the check pass whether the server sends
                        // code as a number or a string.
                        if (!jsonObject.getString("code").equals("200")){
                            orderDecI.orderDecRequestFail(jsonObject.getString("msg"));
                            return;
                        }
                        // Collects every detail field under fixed keys so the detail screen can
                        // read them without touching JSON.
                        HashMap<String,Object> hashMap = new HashMap<>();
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject orderObj = data.getJSONObject("order");
                        String payment = orderObj.getString("payment");
                        boolean ifIsCustomerEnter = false; //是否是客户申请售后
                        // An unpaid order maps to display status 5 before any other field is
                        // looked at.
                        if (payment == null||payment.equals("0")||payment.equals("null")){
                            hashMap.put("status","5");/*0：未支付的订单*/
                        }else {
                            // For paid orders a hedging flag of "1" overrides the status field and
                            // maps to display status 3.
                            if(orderObj.has("hedging")){
                                String hedging = orderObj.getString("hedging");
                                if (hedging != null&&hedging.equals("1")){
                                    ifIsCustomerEnter = true;
                                    hashMap.put("status","3"); /*3:客户申请退款标志*/
                                }
                            }
                            // Translates server status to display status: "0"→6, "2"→8 for type 0
                            // or 7 for type 1, "3"→9, "4"→1, "5"→4; for example payment "12.5", no
                            // hedging, status "2", type 1 gives "7". Other values add nothing.
                            if (!ifIsCustomerEnter){
                                String status = orderObj.getString("status");
                                if (status.equals("0")){
                                    hashMap.put("status","6");//退款状态
                                }else if (status.equals("2")){
                                    // A type other than 0 or 1 leaves status "2" without a display
                                    // status.
                                    if(type==0)hashMap.put("status","8");//配送方式 商家配送
                                    else if (type==1) hashMap.put("status","7");//配送方式 用户自提
                                }else if (status.equals("3")){
                                    hashMap.put("status","9");//待评价
                                }else if (status.equals("4")){
                                    hashMap.put("status","1");//已完成
                                }else if (status.equals("5")){
                                    hashMap.put("status","4");//取消订单
                                }
                            }
                        }
                        //商品列表
                        JSONArray goodsListArray = data.getJSONArray("detailList");
                        // Each goods row needs eshopLib, eshopGoods and details objects; one
                        // missing field fails the whole detail request.
                        List<OrderListRvItem> mGoodsLists = new ArrayList<>();
                        for (int i = 0; i < goodsListArray.length(); i++) {
                            JSONObject eachGoods = (JSONObject) goodsListArray.get(i);
                            JSONObject eshopLibObj = eachGoods.getJSONObject("eshopLib");
                            String thumbnail = eshopLibObj.getString("thumbnail");
                            String name = eshopLibObj.getString("name");
                            JSONObject eshopGoods = eachGoods.getJSONObject("eshopGoods");
                            String comment = eshopGoods.getString("comment");
                            JSONObject details = eachGoods.getJSONObject("details");
                            String count = details.getString("count");
                            String price = details.getString("price");
                            // Uses the five-argument item form, which carries name, comment, count
                            // and price rather than store data.
                            OrderListRvItem orderListRvItem = new OrderListRvItem(thumbnail, name,comment, count, price);
                            mGoodsLists.add(orderListRvItem);
                        }
                        hashMap.put("goodsList",mGoodsLists);
                        // The address key is reused for both delivery modes: the delivery address
                        // for type 0, the pickup phone for other types, empty when absent.
                        if (type==0){//获取地址
                            if (data.has("address")){
                                try {
                                    JSONObject addressObj = data.getJSONObject("address");
                                    String address = addressObj.getString("address");
                                    if (address!=null&&!address.equals("")){
                                        hashMap.put("address",address);
                                    }else {
                                        hashMap.put("address","");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    hashMap.put("address","");
                                }
                            }else {
                                hashMap.put("address","");
                            }
                        }else {
                            // Any type other than 0 is treated as self pickup here.
                            if (data.has("orderSelf")){
                                try {
                                    JSONObject orderSelf = data.getJSONObject("orderSelf");
                                    String orderSelfPhone = orderSelf.getString("phone");
                                    if (orderSelfPhone!=null&&!orderSelfPhone.equals("")){
                                        hashMap.put("address",orderSelfPhone);
                                    }else {
                                        hashMap.put("address","");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    hashMap.put("address","");
                                }
                            }else {
                                hashMap.put("address","");
                            }
                        }
                        // A missing deliveryTime is shown with a fixed placeholder text instead of
                        // being left out.
                        if (orderObj.has("deliveryTime")){
                            String deliveryTime = orderObj.getString("deliveryTime");
                            hashMap.put("deliveryTime",deliveryTime);
                        }else {
                            hashMap.put("deliveryTime","未知");
                        }
                        // The delivery-mode label is chosen only by the type argument, not by
                        // anything in the reply.
                        if (type==0) hashMap.put("senType","配送方式  商家配送");
                        else hashMap.put("senType","配送方式  用户自提");
                        //tuikuanList
                        List<TimeAxisItem> timeAxisLists = new ArrayList<>();
                        // tuikuanList is required; without it the whole request fails through the
                        // outer handler.
                        JSONArray tuikuanListArray = data.getJSONArray("tuikuanList");
                        for (int i=0;i<tuikuanListArray.length();i++){
                            JSONObject tuikuanObj = (JSONObject) tuikuanListArray.get(i);
                            String title = tuikuanObj.getString("title");
                            String detail = tuikuanObj.getString("detail");
                            String create_time = tuikuanObj.getString("create_time");
                            // The first timeline entry is marked 0 and all later ones 1, so three
                            // entries give 0, 1, 1, letting the view draw the first point
                            // differently.
                            if (i==0){//第一个点
                                TimeAxisItem timeAxisItem = new TimeAxisItem(0,title,detail,create_time);
                                timeAxisLists.add(timeAxisItem);
                            }else {
                                TimeAxisItem timeAxisItem = new TimeAxisItem(1,title,detail,create_time);
                                timeAxisLists.add(timeAxisItem);
                            }
                        }
                        hashMap.put("tuiKuanList",timeAxisLists);
                        String code = orderObj.getString("code");
                        hashMap.put("code",code);
                        String ordersTime = orderObj.getString("ordersTime");
                        hashMap.put("ordersTime",ordersTime);
                        String payType = orderObj.getString("payType");
                        hashMap.put("payType",payType);
                        // comment is optional and defaults to an empty string, while code,
                        // ordersTime, payType, total and phone below are required.
                        String remarks = "";
                        if (orderObj.has("comment")){
                            remarks = orderObj.getString("comment");
                        }
                        hashMap.put("remarks",remarks);
                        hashMap.put("orderTotalMoney",orderObj.getString("total"));
                        hashMap.put("phone",orderObj.getString("phone"));
                        // Each of these timer start fields is wrapped on its own so a missing
                        // value blanks only that key instead of failing the request.
                        try {
                            hashMap.put("waitPayStartTime",orderObj.getString("ordersTime"));
                        }catch (Exception e){
                            e.printStackTrace();
                            hashMap.put("waitPayStartTime","");
                        }
                        try {
                            hashMap.put("waitGetGoodsStartTime",orderObj.getString("deliveryTime"));
                        }catch (Exception e){
                            e.printStackTrace();
                            hashMap.put("waitGetGoodsStartTime","");
                        }
                        // Runs only when the reply has a tuikuan object with tuikuan_time;
                        // otherwise the catch records an empty value.
                        try {
                            JSONObject tuikuanObj = data.getJSONObject("tuikuan");
                            hashMap.put("tuiKuanStartTime",tuikuanObj.getString("tuikuan_time"));
                        }catch (Exception e){
                            e.printStackTrace();
                            hashMap.put("tuiKuanTime","");
                        }
                        // now_time is required; the screen can compare it with the start times
                        // above to work out elapsed time.
                        hashMap.put("nowTime",data.getString("now_time"));
                        try {
                            hashMap.put("payment",orderObj.getString("payment"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        hashMap.put("status",orderObj.getString("status"));
                        // optString returns an empty string when hedging is absent, so this key is
                        // always present.
                        hashMap.put("hedging",orderObj.optString("hedging"));
                        JSONObject storeObj = data.getJSONObject("store");
                        hashMap.put("storeName",storeObj.getString("name"));
                        // Pickup time is read from the same orderSelf object used for the pickup
                        // phone, blank when absent.
                        if (data.has("orderSelf")){
                            try {
                                JSONObject orderSelfObj = data.getJSONObject("orderSelf");
                                String personslTakeTime = orderSelfObj.getString("take_time");
                                hashMap.put("personslTakeTime",personslTakeTime);
                            }catch (Exception e){
                                e.printStackTrace();
                                hashMap.put("personslTakeTime","");
                            }
                        }else {
                            hashMap.put("personslTakeTime","");
                        }
                        String order_total;
                        // getString yields the text "null" for a JSON null, so that case and a
                        // missing or unreadable field all become an empty string.
                        if(orderObj.has("order_total")){
                            try {
                                order_total = orderObj.getString("order_total");
                                if (order_total==null||order_total.equals("null")){
                                    order_total = "";
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                order_total = "";
                            }
                        }else {
                            order_total = "";
                        }
                        String activity_money;
                        // Same null and absence handling as order_total, so the screen can test
                        // both for emptiness alone.
                        if (orderObj.has("activity_money")){
                            try {
                                activity_money = orderObj.getString("activity_money");
                                if (activity_money==null||activity_money.equals("null")){
                                    activity_money = "";
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                activity_money = "";
                            }
                        }else {
                            activity_money = "";
                        }
                        hashMap.put("order_total",order_total);
                        hashMap.put("activity_money",activity_money);

                        // Delivered only after every required field was read; any throw before
                        // this point reports the generic failure instead.
                        orderDecI.orderDecQuestSuccess(hashMap);
                    }catch (Exception e){
                        e.printStackTrace();
                        // Catches a bad body and any missing required object or field, so the
                        // screen never gets a half-built map.
                        orderDecI.orderDecRequestFail("加载失败-2");
                    }
                }
            });
        }
    }


    //获取订单详情
    public static void getOrderDecInfoText(Context context, String orderId, final int type, final OrderDecI orderDecI){
        // Behaves like getOrderDecInfo, with the same offline toast and the same parsing, but
        // takes its URL from UrlConfig and sends type as a query value.
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // The configured prefix must already end in a query so that appending the order id and
            // &type= forms a valid URL.
            String url = UrlConfig.getOrderDetail + orderId+"&type="+type;
            Log.e("FTH","url="+url);
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    orderDecI.orderDecRequestFail("加载失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    // The parsing below repeats getOrderDecInfo line for line, so a change to the
                    // detail keys must be made in both methods.
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (!jsonObject.getString("code").equals("200")){
                            orderDecI.orderDecRequestFail(jsonObject.getString("msg"));
                            return;
                        }
                        HashMap<String,Object> hashMap = new HashMap<>();
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject orderObj = data.getJSONObject("order");
                        String payment = orderObj.getString("payment");
                        boolean ifIsCustomerEnter = false; //是否是客户申请售后
                        // Unpaid orders map to display status 5 before hedging or status are
                        // considered.
                        if (payment == null||payment.equals("0")||payment.equals("null")){
                            hashMap.put("status","5");/*0：未支付的订单*/
                        }else {
                            if(orderObj.has("hedging")){
                                String hedging = orderObj.getString("hedging");
                                if (hedging != null&&hedging.equals("1")){
                                    ifIsCustomerEnter = true;
                                    hashMap.put("status","3"); /*3:客户申请退款标志*/
                                }
                            }
                            // Same server-to-display status table as getOrderDecInfo: "0"→6, "2"→8
                            // or 7 by type, "3"→9, "4"→1, "5"→4.
                            if (!ifIsCustomerEnter){
                                String status = orderObj.getString("status");
                                if (status.equals("0")){
                                    hashMap.put("status","6");//退款状态
                                }else if (status.equals("2")){
                                    if(type==0)hashMap.put("status","8");//配送方式 商家配送
                                    else if (type==1) hashMap.put("status","7");//配送方式 用户自提
                                }else if (status.equals("3")){
                                    hashMap.put("status","9");//待评价
                                }else if (status.equals("4")){
                                    hashMap.put("status","1");//已完成
                                }else if (status.equals("5")){
                                    hashMap.put("status","4");//取消订单
                                }
                            }
                        }
                        //商品列表
                        JSONArray goodsListArray = data.getJSONArray("detailList");
                        List<OrderListRvItem> mGoodsLists = new ArrayList<>();
                        // One goods item per detailList row; any row missing a nested object fails
                        // the whole request.
                        for (int i = 0; i < goodsListArray.length(); i++) {
                            JSONObject eachGoods = (JSONObject) goodsListArray.get(i);
                            JSONObject eshopLibObj = eachGoods.getJSONObject("eshopLib");
                            String thumbnail = eshopLibObj.getString("thumbnail");
                            String name = eshopLibObj.getString("name");
                            JSONObject eshopGoods = eachGoods.getJSONObject("eshopGoods");
                            String comment = eshopGoods.getString("comment");
                            JSONObject details = eachGoods.getJSONObject("details");
                            String count = details.getString("count");
                            String price = details.getString("price");
                            OrderListRvItem orderListRvItem = new OrderListRvItem(thumbnail, name,comment, count, price);
                            mGoodsLists.add(orderListRvItem);
                        }
                        hashMap.put("goodsList",mGoodsLists);
                        // As above, the address key carries the delivery address for type 0 and
                        // the pickup phone otherwise.
                        if (type==0){//获取地址
                            if (data.has("address")){
                                try {
                                    JSONObject addressObj = data.getJSONObject("address");
                                    String address = addressObj.getString("address");
                                    if (address!=null&&!address.equals("")){
                                        hashMap.put("address",address);
                                    }else {
                                        hashMap.put("address","");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    hashMap.put("address","");
                                }
                            }else {
                                hashMap.put("address","");
                            }
                        }else {
                            if (data.has("orderSelf")){
                                try {
                                    JSONObject orderSelf = data.getJSONObject("orderSelf");
                                    String orderSelfPhone = orderSelf.getString("phone");
                                    if (orderSelfPhone!=null&&!orderSelfPhone.equals("")){
                                        hashMap.put("address",orderSelfPhone);
                                    }else {
                                        hashMap.put("address","");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    hashMap.put("address","");
                                }
                            }else {
                                hashMap.put("address","");
                            }
                        }
                        if (orderObj.has("deliveryTime")){
                            String deliveryTime = orderObj.getString("deliveryTime");
                            hashMap.put("deliveryTime",deliveryTime);
                        }else {
                            hashMap.put("deliveryTime","未知");
                        }
                        if (type==0) hashMap.put("senType","配送方式  商家配送");
                        else hashMap.put("senType","配送方式  用户自提");
                        //tuikuanList
                        List<TimeAxisItem> timeAxisLists = new ArrayList<>();
                        JSONArray tuikuanListArray = data.getJSONArray("tuikuanList");
                        // First timeline point is marked 0 and the rest 1.
                        for (int i=0;i<tuikuanListArray.length();i++){
                            JSONObject tuikuanObj = (JSONObject) tuikuanListArray.get(i);
                            String title = tuikuanObj.getString("title");
                            String detail = tuikuanObj.getString("detail");
                            String create_time = tuikuanObj.getString("create_time");
                            if (i==0){//第一个点
                                TimeAxisItem timeAxisItem = new TimeAxisItem(0,title,detail,create_time);
                                timeAxisLists.add(timeAxisItem);
                            }else {
                                TimeAxisItem timeAxisItem = new TimeAxisItem(1,title,detail,create_time);
                                timeAxisLists.add(timeAxisItem);
                            }
                        }
                        hashMap.put("tuiKuanList",timeAxisLists);
                        String code = orderObj.getString("code");
                        hashMap.put("code",code);
                        String ordersTime = orderObj.getString("ordersTime");
                        hashMap.put("ordersTime",ordersTime);
                        String payType = orderObj.getString("payType");
                        hashMap.put("payType",payType);
                        String remarks = "";
                        if (orderObj.has("comment")){
                            remarks = orderObj.getString("comment");
                        }
                        hashMap.put("remarks",remarks);
                        hashMap.put("orderTotalMoney",orderObj.getString("total"));
                        hashMap.put("phone",orderObj.getString("phone"));
                        try {
                            hashMap.put("waitPayStartTime",orderObj.getString("ordersTime"));
                        }catch (Exception e){
                            e.printStackTrace();
                            hashMap.put("waitPayStartTime","");
                        }
                        try {
                            hashMap.put("waitGetGoodsStartTime",orderObj.getString("deliveryTime"));
                        }catch (Exception e){
                            e.printStackTrace();
                            hashMap.put("waitGetGoodsStartTime","");
                        }
                        try {
                            JSONObject tuikuanObj = data.getJSONObject("tuikuan");
                            hashMap.put("tuiKuanStartTime",tuikuanObj.getString("tuikuan_time"));
                        }catch (Exception e){
                            e.printStackTrace();
                            hashMap.put("tuiKuanTime","");
                        }
                        hashMap.put("nowTime",data.getString("now_time"));
                        try {
                            hashMap.put("payment",orderObj.getString("payment"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        hashMap.put("status",orderObj.getString("status"));
                        hashMap.put("hedging",orderObj.optString("hedging"));
                        JSONObject storeObj = data.getJSONObject("store");
                        hashMap.put("storeName",storeObj.getString("name"));
                        // Pickup time falls back to empty when orderSelf or its take_time is
                        // absent.
                        if (data.has("orderSelf")){
                            try {
                                JSONObject orderSelfObj = data.getJSONObject("orderSelf");
                                String personslTakeTime = orderSelfObj.getString("take_time");
                                hashMap.put("personslTakeTime",personslTakeTime);
                            }catch (Exception e){
                                e.printStackTrace();
                                hashMap.put("personslTakeTime","");
                            }
                        }else {
                            hashMap.put("personslTakeTime","");
                        }
                        String order_total;
                        // JSON null, absence and read errors all collapse to an empty string.
                        if(orderObj.has("order_total")){
                            try {
                                order_total = orderObj.getString("order_total");
                                if (order_total==null||order_total.equals("null")){
                                    order_total = "";
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                order_total = "";
                            }
                        }else {
                            order_total = "";
                        }
                        String activity_money;
                        if (orderObj.has("activity_money")){
                            try {
                                activity_money = orderObj.getString("activity_money");
                                if (activity_money==null||activity_money.equals("null")){
                                    activity_money = "";
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                activity_money = "";
                            }
                        }else {
                            activity_money = "";
                        }
                        hashMap.put("order_total",order_total);
                        hashMap.put("activity_money",activity_money);
                        // Reached only when every required field parsed; otherwise the catch below
                        // reports failure.
                        orderDecI.orderDecQuestSuccess(hashMap);
                    }catch (Exception e){
                        e.printStackTrace();
                        orderDecI.orderDecRequestFail("加载失败-2");
                    }
                }
            });
        }
    }

    //根据页面的状态 设置界面的展示
    //status = 1，表示无网络，点击刷新重新获取页面数据
    //status = 2。表示加载失败，点击刷新重新获取页面数据
    //status = 3，表示暂无内容，点击快去便利店逛逛
    //status = 4，显示订单列表
    public static void setExceptionLayoutShow(int status,Context context,RecyclerView rvOrderList,RelativeLayout rlException,ImageView ivException,TextView tvException){
        // Values other than 1 to 4 leave every view unchanged.
        switch (status){
            case 1:
                rvOrderList.setVisibility(View.GONE);
                rlException.setVisibility(View.VISIBLE);
                // Cases 1 to 3 hide the list, show the placeholder panel, and differ only in the
                // picture and text.
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.icon_order_no_net)).into(ivException);
                tvException.setText("无网络信号，刷新试试看");
                break;
            case 2:
                rvOrderList.setVisibility(View.GONE);
                rlException.setVisibility(View.VISIBLE);
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.icon_order_load_fail)).into(ivException);
                tvException.setText("加载失败，刷新试试看");
                break;
            case 3:
                rvOrderList.setVisibility(View.GONE);
                rlException.setVisibility(View.VISIBLE);
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.icon_order_empty)).into(ivException);
                tvException.setText("还没有订单，快去便利店逛逛哇~~");
                break;
            // Shows the list and hides the panel without resetting the placeholder picture or
            // text.
            case 4:
                rvOrderList.setVisibility(View.VISIBLE);
                rlException.setVisibility(View.GONE);
                break;
        }
    }

    //便利店微信支付请求接口
    public static void requestWxPay(Context context, String orderId, final RequestDataI requestDataI){
        // Offline gives only a toast, so requestDataI never hears back.
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // The path is the configured endpoint, the app key and the order id joined by slashes;
            // the POST carries no body.
            String url = UrlConfig.getWxPayInfo+"/"+UrlConfig.appKey+"/"+orderId;
            HttpUtil.sendPostHttp(url, null, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    requestDataI.requestResult(-1,"支付失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        // The code is compared as text, so a numeric or string 200 both count as
                        // success.
                        if (json.getString("code").equals("200")){
                            JSONObject dataJson = json.getJSONObject("data");
                            // Passes the whole data object back as a JSON string for the caller to
                            // hand to the payment step.
                            requestDataI.requestResult(1,dataJson.toString());
                        }else {
                            requestDataI.requestResult(-1,"支付失败-2");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        requestDataI.requestResult(-1,"支付失败-2");
                    }
                }
            });
        }
    }


    //便利店支付宝支付请求接口
    public static void requestZfbPay(Context context, String orderId, final RequestDataI requestDataI){
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            String url = UrlConfig.getZfbPayInfo+"/"+UrlConfig.appKey+"/"+orderId;
            HttpUtil.sendPostHttp(url, null, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    requestDataI.requestResult(-1,"支付失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    // The code field is not read; success depends only on data.aliappPay being
                    // present as a string.
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        JSONObject dataJson = json.getJSONObject("data");
                        // This string is returned as-is in the result data; any missing level
                        // throws and yields -1.
                        String appPayStr = dataJson.getString("aliappPay");
                        requestDataI.requestResult(1,appPayStr);
                    }catch (Exception e){
                        e.printStackTrace();
                        requestDataI.requestResult(-1,"支付失败-2");
                    }
                }
            });
        }
    }

    //便利店商品确认收货请求接口
    public static void getGoodsOk(Context context,String orderId,final RequestDataI requestDataI){
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // The path joins the configured prefix, a fixed "1/", the order id and a fixed "/3" as
            // a GET.
            String url = UrlConfig.orderUpdateUri+"1/"+orderId+"/3";
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    requestDataI.requestResult(-1,"失败-1");
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Failure tags tell cases apart: -1 for a network error, -2 for an
                        // unreadable reply, -3 for a non-200 code.
                        if (jsonObject.getString("code").equals("200")){
                            requestDataI.requestResult(1,"成功");
                        }else {
                            requestDataI.requestResult(-1,"失败-3");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        requestDataI.requestResult(-1,"失败-2");
                    }
                }
            });
        }
    }

    //便利店取消订单
    public static void cancleOrder(Context context, String orderId, String cancleReason,final RequestDataI requestDataI){
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // The reason is appended to the query as given, so the caller supplies text that is
            // already fit for a URL.
            String url = UrlConfig.cancleOrder+"1/"+orderId+"?reason="+cancleReason;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    requestDataI.requestResult(-1,"取消失败-1");
                }

                @Override
                public void onSuccess(Object response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("code").equals("200")){
                            requestDataI.requestResult(1,"取消成功");
                        }else {
                            requestDataI.requestResult(-1,"取消失败-3");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        requestDataI.requestResult(-1,"取消失败-2");
                    }
                }
            });
        }
    }

    //便利店删除订单
    public static void deleteOrder(Context context, String orderId, final RequestDataI requestDataI){
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // Same shape as the other order actions: prefix, fixed "1/", then the order id.
            String url = UrlConfig.deleteOrder+"1/"+orderId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    requestDataI.requestResult(-1,"删除失败-1");
                }

                @Override
                public void onSuccess(Object response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("code").equals("200")){
                            requestDataI.requestResult(1,"删除成功");
                        }else {
                            requestDataI.requestResult(-1,"删除失败-3");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        requestDataI.requestResult(-1,"删除失败-2");
                    }
                }
            });
        }
    }

    //便利店订单取消退款
    public static void cancleRefund(Context context, String orderId, final RequestDataI requestDataI){
        if (!NetUtils.isConnected(context)) {
            ToastUtils.show(context.getResources().getString(R.string.please_look_your_network_setting));
        }else {
            // Unlike the other actions, this endpoint is written out in full rather than taken
            // from UrlConfig.
            String url = "http://web.shop-service.example/fth_shop/order/tuikuan/clear/1/"+orderId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    requestDataI.requestResult(-1,"删除失败-1");
                }

                @Override
                public void onSuccess(Object response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("code").equals("200")){
                            requestDataI.requestResult(1,"删除成功");
                        }else {
                            // A non-200 reply passes the server's msg text back; if msg is missing
                            // the catch reports the generic failure.
                            requestDataI.requestResult(-1,jsonObject.getString("msg"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        requestDataI.requestResult(-1,"删除失败-2");
                    }
                }
            });
        }
    }

}
