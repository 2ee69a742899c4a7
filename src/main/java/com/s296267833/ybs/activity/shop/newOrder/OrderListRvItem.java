/*
 * Holds the display values of either an order-list row or one goods line of an order detail,
 * depending on which constructor built it. Every value is a String kept as given, so the caller
 * does any formatting of prices and counts. Fields the chosen constructor does not set stay null.
 * Only the payment and state texts can change after construction, through their setters.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import java.util.List;

/**
 * 订单列表的一行（店铺、状态、商品图、件数、总价），也用作订单详情里的一件商品
 */
public class OrderListRvItem {
    private String shopImg;
    private String shopName;
    private String orderPayment;
    private String orderState;
    /** 订单里各商品的缩略图 */
    private List<String> goosdList;
    /**
     * All three constructors set this, so it is the one value every item carries.
     */
    private String goodsNum;
    /**
     * Holds the order total for a list row, but the goods-line price when the five-argument
     * constructor built the item.
     */
    private String totalMoney;
    private String orderId;

    private String goodsId;
    private String goodsImg;
    private String goodsName;
    private String goodsDec;
    private String goodsType;
    private String goodsPrice;

    /**
     * 订单列表的一行
     */
    public OrderListRvItem(String shopImg, String shopName, String orderPayment, String orderState,
                           List<String> goosdList, String goodsNum, String totalMoney, String orderId) {
        this.shopImg = shopImg;
        this.shopName = shopName;
        this.orderPayment = orderPayment;
        this.orderState = orderState;
        // The list is kept by reference, so later changes to it show up through getGoosdList.
        this.goosdList = goosdList;
        this.goodsNum = goodsNum;
        this.totalMoney = totalMoney;
        this.orderId = orderId;
    }

    /**
     * 便利店订单详情里的一件商品：图、名称、说明、数量和价格
     */
    public OrderListRvItem(String goodsImg, String goodsName, String goodsDec, String goodsNum, String totalMoney) {
        // The price goes into totalMoney, not goodsPrice, so readers of this kind of item must use
        // getTotalMoney.
        this.goodsImg = goodsImg;
        this.goodsName = goodsName;
        this.goodsDec = goodsDec;
        this.goodsNum = goodsNum;
        this.totalMoney = totalMoney;
    }

    /**
     * 拼团/直购订单详情里的一件商品；goodsType 为订单类型，goodsPrice 为单价
     */
    public OrderListRvItem(String goodsId, String goodsImg, String goodsName, String goodsType, String goodsPrice, String goodsNum) {
        // The argument order differs from the five-argument form: the image is second and goodsNum
        // comes last. Switching between the two overloads therefore means reordering every
        // argument, and all of them are Strings, so the compiler will not catch a swap.
        this.goodsId = goodsId;
        this.goodsImg = goodsImg;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.goodsPrice = goodsPrice;
        this.goodsNum = goodsNum;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOrderPayment() {
        return orderPayment;
    }

    public void setOrderPayment(String orderPayment) {
        this.orderPayment = orderPayment;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public List<String> getGoosdList() {
        return goosdList;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDec() {
        return goodsDec;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }
}
