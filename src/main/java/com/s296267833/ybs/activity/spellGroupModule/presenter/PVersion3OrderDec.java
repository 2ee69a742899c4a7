/*
 * Turns one order-detail JSON response into a flat map for the order detail view. Every field
 * starts with a default (empty string, 0 or an empty list) and is overwritten from the data object
 * when the code is "200". All keys are put into the map after the try, so the same key set is
 * returned even on failure. Fields after a failing one keep their defaults.
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import com.s296267833.ybs.activity.shop.newOrder.OrderListRvItem;
import com.s296267833.ybs.activity.spellGroupModule.view.VVersion3OrderDec;
import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.util.ComonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//V300订单详情Presentor
public class PVersion3OrderDec extends BasePresent<VVersion3OrderDec> {

    //解析订单详情
    public HashMap parseOrderDecData(String objStr) {
        // The defaults below are what the view receives for any field that was not reached before
        // a parse failure or a non-200 code.
        HashMap map = new HashMap();
        String storePhone = "";
        String type = "";
        int status = 0;
        String expiretime = "";
        String storename = "";
        String storead = "";
        String storeyy = "";
        String storebl = "";
        String code = "";
        String addTime = "";
        String payTime = "";
        String payType = "";
        String payPrice = "";
        String orderOrginalPrice = "";
        String codeNum="";
        long countDown = 0;
        List<String> mGroupList = new ArrayList<>();
        List<OrderListRvItem> mGoodsLists = new ArrayList<>();
        String note = "";
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code1 = jsonObject.getString("code");
            if (code1.equals("200")) {
                //获取订单列表数据节点
                JSONObject data = jsonObject.getJSONObject("data");
                //商家电话
                storePhone = data.getString("storetel");
                type = data.getString("type");
                //设定订单状态
                status = data.getInt("status");
                storename = data.getString("storename");
                //截止时间字段可能不存在
                if (data.has("expiretime")) {
                    expiretime = data.getString("expiretime");
                }
                storead = data.getString("storead");
                storeyy = data.getString("storeyy");
                storebl = data.getString("storebl");
                code = data.getString("code");
                addTime = data.getString("addTime");
                //消费码
                codeNum=data.getString("consume");
                //待付款倒计时
                countDown = data.getLong("effectiveTime");
                String temp1 = data.getString("payTime");
                payTime = ComonUtils.judgeStringIfNull(temp1, "");
                String temp2 = data.getString("payType");
                payType = ComonUtils.judgeStringIfNull(temp2, "");
                //拼团成员头像列表
                JSONArray groupList = data.getJSONArray("groups");
                // An empty groups array just leaves the avatar list empty. A missing groups key
                // throws and skips list, price and note.
                if (groupList != null && groupList.length() > 0) {
                    for (int i = 0; i < groupList.length(); i++) {
                        JSONObject gObj = groupList.getJSONObject(i);
                        mGroupList.add(gObj.getString("img"));
                    }
                }
                //获取商品列表集
                JSONArray list = data.getJSONArray("list");
                // Each item's totalPrice overwrites orderOrginalPrice. With two items whose totals
                // are "30" and "45", the map holds "45", the last item's value.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = (JSONObject) list.get(i);
                    //商品总价
                    orderOrginalPrice = object.getString("totalPrice");
                    // Every goods row gets the order-level type rather than a per-item one.
                    OrderListRvItem orderListRvItem = new OrderListRvItem(object.getString("id"), object.getString("shopimg"), object.getString("shopname"), type, object.getString("unitPrice"), object.getString("count"));
                    mGoodsLists.add(orderListRvItem);
                }
                //订单实际支付总金额
                payPrice = data.getString("price");
                //备注
                note = data.getString("note");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("group", mGroupList);
        map.put("storePhone", storePhone);
        map.put("type", type);
        // status goes in as an Integer; the other values are strings or lists, except countDown,
        // which is a Long.
        map.put("status", status);
        map.put("storename", storename);
        map.put("storead", storead);
        map.put("storeyy", storeyy);
        map.put("storebl", storebl);
        map.put("code", code);
        map.put("expiretime", expiretime);
        map.put("addTime", addTime);
        map.put("payTime", payTime);
        map.put("payType", payType);
        map.put("mGoodsLists", mGoodsLists);
        map.put("payPrice", payPrice);
        //商品原价
        map.put("orderOrginalPrice", orderOrginalPrice);
        map.put("note", note);
        map.put("codeNum",codeNum);
        //待付款倒计时
        map.put("countDown",countDown);
        return map;
    }

}
