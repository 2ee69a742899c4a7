/*
 * Serializable order line passed between screens. It implements GoodsLine through getThumbnail,
 * getName, getPrice and getAmount, so the shared goods list can show it the same way as other
 * goods rows.
 */
package com.s296267833.ybs.bean.convenienceStore;

import java.io.Serializable;

/**
 * 购物车里要下单的一件商品（随 Intent 传给确认订单页）
 */
public class ConfirmOrderGoogsBean implements Serializable, GoodsLine {
    private int goodId;
    private String name;
    /**
     * price is a double unit price and amount is an int count; neither setter rejects zero or
     * negative values.
     */
    private double price;
    private int amount;
    private String thumbnail;
    private String comment;
    private String cqlszx;
    private String detaile;
    private int dic_id;
    private int elite;
    private String specification;

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * comment, cqlszx, detaile, dic_id, elite and specification have setters but no getters, so
     * this class never reads them; they only travel inside the serialized object.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCqlszx(String cqlszx) {
        this.cqlszx = cqlszx;
    }

    public void setDetaile(String detaile) {
        this.detaile = detaile;
    }

    public void setDic_id(int dic_id) {
        this.dic_id = dic_id;
    }

    public void setElite(int elite) {
        this.elite = elite;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
