package com.s296267833.ybs.bean.store2;

/**
 * 商品搜索历史的一条
 */
public class SearchGoodsBean {
    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
