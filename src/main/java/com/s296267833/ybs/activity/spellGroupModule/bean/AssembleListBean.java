/*
 * Gson target for the group-buy goods list reply: a code and message at the top, and under data a
 * list of goods entries. Field names match the reply's keys, including the snake_case ones. There
 * are no setters, so values come only from parsing, and keys missing from the reply leave null or
 * 0.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

import java.util.List;

/**
 * 拼团商品列表（Gson）
 */
public class AssembleListBean {
    /**
     * ActivityAreaActivity treats only 200 as success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** 拼团活动 id */
            private int id;
            private String goods_id;
            private String goods_img;
            private String goods_name;
            /** 原价 */
            private String goods_price;
            /** 拼团价 */
            private String price;

            public int getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
