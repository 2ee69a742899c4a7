/*
 * Immutable entry for one group-buy goods on the home page: an int id, a goods id, a picture, a
 * name and two price strings, all set once by the constructor.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

/**
 * 拼团首页的一件拼团商品
 */
public class SpellOrderRvBean {
    private int id;
    private String goodsId;
    private String goodsImg;
    private String goodsName;
    private String price;
    private String goodsPrice;

    public SpellOrderRvBean(int id, String goodsId, String goodsImg, String goodsName, String price, String goodsPrice) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsImg = goodsImg;
        this.goodsName = goodsName;
        this.price = price;
        this.goodsPrice = goodsPrice;
    }
}
