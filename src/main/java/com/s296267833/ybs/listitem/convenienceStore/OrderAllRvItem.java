/*
 * Carries one order row: the order's detail lines from QuerryOrderListBean plus shop image, shop
 * name, time, total price, state and payment method, each stored as given by its setter.
 */
package com.s296267833.ybs.listitem.convenienceStore;

import com.s296267833.ybs.bean.convenienceStore.QuerryOrderListBean;

import java.util.List;

/**
 * 旧版订单列表的一行
 */
public class OrderAllRvItem {
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * here too.
     */
    private List<QuerryOrderListBean.DataBean.ListBean.OrderDetailBean> orderDec;
    private String shopImg;
    private String shopName;
    private String orderTime;
    /**
     * Price is text, so any rounding, decimal places or currency sign are exactly what the caller
     * supplied.
     */
    private String orderTotalPrice;
    private String orderState;
    private String orderPayment;

    public void setOrderDec(List<QuerryOrderListBean.DataBean.ListBean.OrderDetailBean> orderDec) {
        this.orderDec = orderDec;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderPayment(String orderPayment) {
        this.orderPayment = orderPayment;
    }
}
