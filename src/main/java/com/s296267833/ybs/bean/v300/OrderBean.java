package com.s296267833.ybs.bean.v300;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 拼团 / 直购订单（Gson）。type 1 直购、2 拼团；consume 为消费码；list 为订单里的商品
 */
public class OrderBean implements MultiItemEntity {
    private int id;
    /** 订单列表分页用的序号 */
    private int orid;
    private int type;
    private int status;
    private double price;
    private double unitPrice;
    private int count;
    private String storename;
    private String storead;
    private String storeimg;
    private String consume;
    private String endtime;
    private List<ListBean> list;

    /**
     * 订单列表的条目类型：200 一件商品，201 多件商品
     */
    @Override
    public int getItemType() {
        return list != null && list.size() > 1 ? 201 : 200;
    }

    public int getId() {
        return id;
    }

    public int getOrid() {
        return orid;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getCount() {
        return count;
    }

    public String getStorename() {
        return storename;
    }

    public String getStoread() {
        return storead;
    }

    public String getStoreimg() {
        return storeimg;
    }

    public String getConsume() {
        return consume;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String shopimg;
        private String shopname;

        public int getId() {
            return id;
        }

        public String getShopimg() {
            return shopimg;
        }

        public String getShopname() {
            return shopname;
        }
    }
}
