/*
 * Declares just two view callbacks, one to show a dialog and one to dismiss it.
 */
package com.s296267833.ybs.implementation.confirmAnOrder;

public interface MessageViewImp {


    void showDialog();
    void dissmissDialog();
}
