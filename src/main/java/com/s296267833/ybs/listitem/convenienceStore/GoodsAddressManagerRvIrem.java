/*
 * Holds one delivery address as three plain strings (buyer name, phone number, address) with a
 * getter and setter each; nothing is checked or formatted, so null and empty values pass straight
 * through to whoever reads them.
 */
package com.s296267833.ybs.listitem.convenienceStore;

/**
 * 收货地址列表的一行
 */
public class GoodsAddressManagerRvIrem {
    private String buyerName;
    private String buyerPhoneNum;
    private String buyerAddress;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhoneNum() {
        return buyerPhoneNum;
    }

    public void setBuyerPhoneNum(String buyerPhoneNum) {
        this.buyerPhoneNum = buyerPhoneNum;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }
}
