/*
 * Read-only search hit filled by Gson. Unlike the cart beans, it keeps the plain id key and does
 * not implement GoodsLine, although it has the same four getters.
 */
package com.s296267833.ybs.bean.convenienceStore;

/**
 * 搜索到的一件商品（Gson，商品对象的键）
 */
public class SearchGoodsBean {
    private int id;
    private String name;
    private double price;
    private String thumbnail;
    private String comment;
    private int amount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getComment() {
        return comment;
    }

    public int getAmount() {
        return amount;
    }
}
