/*
 * Gson fills these fields from a search result by matching JSON keys to field names, so renaming a
 * field leaves it at its default without any error. The nested shop object carries the item's id,
 * name and ordinary price, while the outer fields add its image and the group-buy data.
 */
package com.s296267833.ybs.surrounding.bean;

/**
 * 搜索到的一件周边商品（Gson）。status 1 普通商品、2 拼团商品（spellprice 为拼团价，activity_id 为拼团活动）
 */
public class GoodsDetailBean {
    private FthShopBean fthShop;
    private String imgUrl;
    private int status;
    private String spellprice;
    private int activity_id;

    public FthShopBean getFthShop() {
        return fthShop;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSpellprice() {
        return spellprice;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public static class FthShopBean {
        private int id;
        private String name;
        private double price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
