/*
 * Plain holder for one address row shown in a list: the detail line and the province/city/area
 * line, each set and read through its own accessor pair.
 */
package com.s296267833.ybs.listitem.personalCenter.address;

public class AddressShowRvItem {
    String detailAddress;
    String provinceCityArea;

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvinceCityArea() {
        return provinceCityArea;
    }

    public void setProvinceCityArea(String provinceCityArea) {
        this.provinceCityArea = provinceCityArea;
    }
}
