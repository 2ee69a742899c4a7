/*
 * Gson maps a goods-detail response onto these fields by key name. The shop part carries id, name,
 * price, description and owning store, and the two lists carry the carousel and detail image
 * addresses.
 */
package com.s296267833.ybs.surrounding.bean;

import java.util.List;

/**
 * 周边商品详情（Gson）。status 1 普通、2 拼团；slideshow 为轮播图，deailmap 为详情图
 */
public class GoodsNormalBean {
    private int status;
    private ShopBean shop;
    /**
     * Stays null when the response has no slideshow array, so check it before iterating.
     */
    private List<SlideshowBean> slideshow;
    private List<DeailmapBean> deailmap;

    public int getStatus() {
        return status;
    }

    public ShopBean getShop() {
        return shop;
    }

    public List<SlideshowBean> getSlideshow() {
        return slideshow;
    }

    public List<DeailmapBean> getDeailmap() {
        return deailmap;
    }

    public static class ShopBean {
        private int id;
        private String name;
        private double price;
        private String content;
        /**
         * Id of the store that sells the item; it is 0 when the JSON leaves it out.
         */
        private int store_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public int getStore_id() {
            return store_id;
        }
    }

    public static class SlideshowBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    public static class DeailmapBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
