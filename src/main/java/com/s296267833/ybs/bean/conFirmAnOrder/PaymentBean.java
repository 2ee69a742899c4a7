/*
 * Immutable option row that pairs the text to show with a numeric code; both values are set once
 * in the constructor and only read afterwards.
 */
package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 列表里的一个选项（支付方式、取消原因）：显示的文字和它的编号（支付方式 1 微信、2 支付宝）
 */
public class PaymentBean {
    private String content;
    private int payWay;

    public PaymentBean(String content, int payWay) {
        this.content = content;
        this.payWay = payWay;
    }

    public String getContent() {
        return content;
    }

    public int getPayWay() {
        return payWay;
    }
}
