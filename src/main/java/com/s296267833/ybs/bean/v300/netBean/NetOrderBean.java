package com.s296267833.ybs.bean.v300.netBean;

import com.s296267833.ybs.bean.v300.OrderBean;

/**
 * 订单详情的返回（Gson）
 */
public class NetOrderBean {
    private int code;
    private String msg;
    private OrderBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderBean getData() {
        return data;
    }
}
