/*
 * Immutable result pair. total stays a String exactly as given, so nothing is rounded or parsed
 * here, and activity tells whether the discount still applies.
 */
package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 订单的满减结果：应付金额，以及满减活动是否仍然有效
 */
public class SaveOrderInfo {
    private String total;
    private boolean activity;

    public SaveOrderInfo(String total, boolean activity) {
        this.total = total;
        this.activity = activity;
    }

    public String getTotal() {
        return total;
    }

    public boolean isActivity() {
        return activity;
    }
}
