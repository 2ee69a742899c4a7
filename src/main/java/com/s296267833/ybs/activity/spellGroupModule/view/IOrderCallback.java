/*
 * Callback pair reporting success with an order type, or failure.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

public interface IOrderCallback {

    void suc(int orderType, String orderNo);

    void fail(String orderNo);
}
