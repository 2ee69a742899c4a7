/*
 * Holds the data for one row of a multi-layout list of orders waiting to be used: shop name, end
 * time, consume value, storebl and the raw goods array, plus an item type that the list adapter
 * reads through getItemType to pick the row layout.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONArray;

public class WaitUsedOrderRvBean implements MultiItemEntity {


    /**
     * The two item-type values a row can carry; whichever the constructor receives is what
     * getItemType reports to the multi-item adapter.
     */
    public static  final int WAIT_ORDER_ORDER_SINGLE=1;
    public static  final int WAIT_ORDER_ORDER_MORE=2;
    private int itemType;
    String shopName;
    String endTime;
    String consume;
    String storebl;
    /**
     * The goods are kept as the raw JSONArray from the response; nothing here parses or copies it.
     */
    JSONArray mGoodsLists;

    /**
     * Stores every argument as given, with no checks, so null strings or a null array are kept as
     * is.
     */
    public WaitUsedOrderRvBean(String mShopName,String mEndTime,String consume,String storebl,JSONArray mGoodsLists,int itemType){
        this.shopName=mShopName;
        this.endTime=mEndTime;
        this.consume=consume;
        this.storebl=storebl;
        this.mGoodsLists=mGoodsLists;
        this.itemType=itemType;
    }
    /**
     * getStoretel and setStoretel read and write the storebl field.
     */
    public String getStoretel() {
        return storebl;
    }

    public void setStoretel(String storebl) {
        this.storebl = storebl;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public JSONArray getmGoodsLists() {
        return mGoodsLists;
    }

    public void setmGoodsLists(JSONArray mGoodsLists) {
        this.mGoodsLists = mGoodsLists;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
