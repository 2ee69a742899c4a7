/*
 * Holds one nearby merchant's display data, filled either field by field through setters or all at
 * once through the six-argument constructor, with ids and times kept as text.
 */
package com.s296267833.ybs.surrounding.bean;

/**
 * 周边的一家商家：id、图片、名称、营业时间、地址，以及是否已入驻
 */
public class BusinessInfoBean {
    private String storeId;
    private String storeImg;
    private String storeName;
    /**
     * Opening hours as one preformatted string; nothing here parses it.
     */
    private String storeOpenTime;
    private String storeAddress;
    /**
     * false after the no-argument constructor; with a getter but no setter, only the six-argument
     * constructor can make it true.
     */
    private boolean enterStore;

    /**
     * Leaves every string null and enterStore false.
     */
    public BusinessInfoBean() {
    }

    public BusinessInfoBean(String storeId, String storeImg, String storeName, String storeOpenTime,
                            String storeAddress, boolean enterStore) {
        this.storeId = storeId;
        this.storeImg = storeImg;
        this.storeName = storeName;
        this.storeOpenTime = storeOpenTime;
        this.storeAddress = storeAddress;
        this.enterStore = enterStore;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreOpenTime() {
        return storeOpenTime;
    }

    public void setStoreOpenTime(String storeOpenTime) {
        this.storeOpenTime = storeOpenTime;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public boolean isEnterStore() {
        return enterStore;
    }
}
