/*
 * Mutable holder filled field by field through setters. Price and amount are kept as text, so a
 * line total needs both parsed first, for example "12.50" and "2" giving 25.00.
 */
package com.s296267833.ybs.surrounding.bean.detail;

/**
 * 周边商家购物车里的一件商品。amount、price 为数字文字
 */
public class GoodsInfoBean {
    private String goodsId;
    private String content;
    private String icoUri;
    private String price;
    /**
     * Stays null until setAmount is called, and nothing here checks that the text is a number.
     */
    private String amount;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcoUri() {
        return icoUri;
    }

    public void setIcoUri(String icoUri) {
        this.icoUri = icoUri;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
