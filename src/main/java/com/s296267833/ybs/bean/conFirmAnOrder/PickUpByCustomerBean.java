/*
 * Mutable holder for the pick-up form. Every field starts as null or false and is filled only
 * through setters, which check neither format nor emptiness.
 */
package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 到店自提填写的提货时间和联系电话
 */
public class PickUpByCustomerBean {
    private String time;
    private String phone;
    /**
     * stick defaults to false until setStick is called.
     */
    private boolean stick;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isStick() {
        return stick;
    }

    public void setStick(boolean stick) {
        this.stick = stick;
    }
}
