/*
 * Immutable goods line for the group-buy order confirmation: picture, name, amount, original price
 * and group price. All are Strings kept exactly as passed, so any number formatting or arithmetic
 * happens before construction.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

/**
 * 确认拼团订单里的一件商品
 */
public class OkOrderGoodsRvBean {
    private String goodsImg;
    private String goodsName;
    private String goodsNum;
    private String goodsOriginalPrice;
    private String goodsSpellPrice;

    /**
     * Argument order matters because all five are Strings: the original price comes before the
     * group price.
     */
    public OkOrderGoodsRvBean(String goodsImg, String goodsName, String goodsNum, String goodsOriginalPrice,
                              String goodsSpellPrice) {
        this.goodsImg = goodsImg;
        this.goodsName = goodsName;
        this.goodsNum = goodsNum;
        this.goodsOriginalPrice = goodsOriginalPrice;
        this.goodsSpellPrice = goodsSpellPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public String getGoodsSpellPrice() {
        return goodsSpellPrice;
    }
}
