package com.s296267833.ybs.bean.conFirmAnOrder;

import com.s296267833.ybs.implementation.confirmAnOrder.ConfirmAnOrderImp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析确认订单各请求的返回。传入的是 OkHttp_FTHUtil 已经取出的内容：data（或 retvalue）是对象时
 * 为该对象，否则为整个返回
 */
public class ConfirmAnOrder implements ConfirmAnOrderImp {

    /**
     * 默认收货地址 {id, name, sex, phone, address}；没有 id（没有默认地址）时 addressId 为 -1
     */
    @Override
    public AddressBean setDefaultSite(String address) {
        try {
            JSONObject obj = new JSONObject(address);
            if (!obj.has("id")) {
                return new AddressBean(null, 0, null, null, -1);
            }
            return new AddressBean(obj.getString("name"), obj.optInt("sex"), obj.getString("phone"),
                    obj.getString("address"), obj.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 微信支付参数 {appid, partnerid, prepayid, package, noncestr, timestamp, sign}
     */
    @Override
    public WxParameterBean setWxParameter(String wxParameter) {
        try {
            JSONObject obj = new JSONObject(wxParameter);
            return new WxParameterBean(obj.getString("appid"), obj.getString("partnerid"),
                    obj.getString("prepayid"), obj.getString("package"), obj.getString("noncestr"),
                    obj.getString("timestamp"), obj.getString("sign"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 支付宝下单串 {aliappPay}
     */
    @Override
    public String setZfbParameter(String zfbParameter) {
        try {
            return new JSONObject(zfbParameter).getString("aliappPay");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 新订单 id：返回 {code, data: 订单id}
     */
    @Override
    public int setOrderId(String response) {
        try {
            return new JSONObject(response).getInt("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 订单详情 {order: {comment, ...}, ...} 里的备注，没有备注时为 ""
     */
    @Override
    public String setOrderNote(String message) {
        try {
            JSONObject order = new JSONObject(message).getJSONObject("order");
            return order.isNull("comment") ? "" : order.getString("comment");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 满减结果 {total, activity}：应付金额和满减活动是否仍然有效
     */
    @Override
    public SaveOrderInfo setActivityInfo(String activityMessage) {
        try {
            JSONObject obj = new JSONObject(activityMessage);
            return new SaveOrderInfo(obj.getString("total"), obj.getBoolean("activity"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
