/*
 * Immutable address value, set once in the constructor and read through getters. The region ids
 * are ints and the detailed address is a String, and neither is checked.
 */
package com.s296267833.ybs.bean.event;

/**
 * 部落（小区）的默认地址：省、市、区 id 和详细地址
 */
public class DefaultAddress {
    private int provinceid;
    private int cityid;
    private int areaid;
    private String address;

    public DefaultAddress(int provinceid, int cityid, int areaid, String address) {
        this.provinceid = provinceid;
        this.cityid = cityid;
        this.areaid = areaid;
        this.address = address;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public int getCityid() {
        return cityid;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getAddress() {
        return address;
    }
}
