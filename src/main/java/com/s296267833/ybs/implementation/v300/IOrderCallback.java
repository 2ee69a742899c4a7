/*
 * Reports the result of an order, either success with an order id and a title, or failure with a
 * message.
 */
package com.s296267833.ybs.implementation.v300;

public interface IOrderCallback {
    void success(int orderId, String title);
    void fail(String msg);
}
