/*
 * Gson target for one product. amount is the only field with a setter, so it alone can change
 * after parsing. A missing amount key leaves it 0.
 */
package com.s296267833.ybs.activity.shop;

/**
 * 分类下的一件商品（Gson），amount 为已选数量
 */
public class CommunityBean {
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

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
