package com.s296267833.ybs.bean.personalCenter.address;

/**
 * 一个小区：id、名称和地址
 */
public class VillageBean {
    private int id;
    private String estate;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEstate() {
        return estate;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
