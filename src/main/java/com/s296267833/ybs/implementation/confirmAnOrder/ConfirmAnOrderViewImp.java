/*
 * Declares the view callbacks for confirming an order: one method shows a dialog and one dismisses
 * it, and the result methods deliver a value that, in all but the order note, comes with an int
 * status.
 */
package com.s296267833.ybs.implementation.confirmAnOrder;

import com.s296267833.ybs.bean.conFirmAnOrder.AddressBean;
import com.s296267833.ybs.bean.conFirmAnOrder.WxParameterBean;

public interface ConfirmAnOrderViewImp {

    void showDialog();
    void dissmissDialog();
    void getDefaultSite(int status, AddressBean addressBean);

    void getWxParameter(int status, WxParameterBean bean);

    void getZfbParameter(int status, String bean);

    void saveOrder(int status, int orderId);

    void getOrderNote(String message);

    void getWithReducedActivityStatus(int status, String money, boolean activity);

}
