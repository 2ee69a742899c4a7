/*
 * Shared read-only view that lets different goods beans use one list display.
 */
package com.s296267833.ybs.bean.convenienceStore;

/**
 * 订单或购物车里的一行商品：图片、名称、单价、数量（结算页和订单详情的商品列表都按它显示）
 */
public interface GoodsLine {
    String getThumbnail();

    String getName();

    double getPrice();

    int getAmount();
}
