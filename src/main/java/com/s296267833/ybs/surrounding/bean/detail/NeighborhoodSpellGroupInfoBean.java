/*
 * Holds one shop goods entry for list display: an image URI, a name, plain and group-buy prices
 * kept as strings, a goods id, a group goods id, and a flag that marks a group-buy item. One
 * constructor sets groupGoodsId and leaves the flag false. The other sets the flag and leaves
 * groupGoodsId at 0. Every field can be changed later through its setter.
 */
package com.s296267833.ybs.surrounding.bean.detail;

/**
 * 店铺商品信息
 */

public class NeighborhoodSpellGroupInfoBean {
    private String icoUri;
    private String goodsName;
    private String price;
    /**
     * Both prices are strings shown exactly as given. GoodsListAllSearchAdapter writes them into
     * TextViews without formatting them.
     */
    private String spellGroupPrice;
    private int goodsId;
    /**
     * This stays 0 when the constructor that takes the spellGroup flag is used.
     */
    private int groupGoodsId;
    //如果该商品是拼团价，标记  默认不是拼团价
    private boolean spellGroup = false;

    public NeighborhoodSpellGroupInfoBean(String icoUri, String goodsName, String price, String spellGroupPrice, int goodsId, int groupGoodsId) {
        this.icoUri = icoUri;
        this.goodsName = goodsName;
        this.price = price;
        this.spellGroupPrice = spellGroupPrice;
        this.goodsId = goodsId;
        this.groupGoodsId = groupGoodsId;
    }

    /**
     * The Boolean argument is unboxed when it is assigned, so passing null throws
     * NullPointerException.
     */
    public NeighborhoodSpellGroupInfoBean(String icoUri, String goodsName, String price, String spellGroupPrice, int goodsId, Boolean spellGroup) {
        this.icoUri = icoUri;
        this.goodsName = goodsName;
        this.price = price;
        this.spellGroupPrice = spellGroupPrice;
        this.goodsId = goodsId;
        this.spellGroup = spellGroup;
    }

    public int getGroupGoodsId() {
        return groupGoodsId;
    }

    public void setGroupGoodsId(int groupGoodsId) {
        this.groupGoodsId = groupGoodsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isSpellGroup() {
        return spellGroup;
    }

    public void setSpellGroup(boolean spellGroup) {
        this.spellGroup = spellGroup;
    }

    public String getIcoUri() {
        return icoUri;
    }

    public void setIcoUri(String icoUri) {
        this.icoUri = icoUri;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpellGroupPrice() {
        return spellGroupPrice;
    }

    public void setSpellGroupPrice(String spellGroupPrice) {
        this.spellGroupPrice = spellGroupPrice;
    }
}
