/*
 * The single callback through which WxPayUtil reports payment error messages to a screen.
 */
package com.s296267833.ybs.surrounding.view;

public interface IWxMsgView {

    void showWxpayMsg(String msg);
}
