/*
 * Declares the model side of confirming an order: each method takes a single String and returns a
 * typed value, such as an address bean, payment parameters, an order id or an order note.
 */
package com.s296267833.ybs.implementation.confirmAnOrder;

import com.s296267833.ybs.bean.conFirmAnOrder.AddressBean;
import com.s296267833.ybs.bean.conFirmAnOrder.SaveOrderInfo;
import com.s296267833.ybs.bean.conFirmAnOrder.WxParameterBean;

public interface ConfirmAnOrderImp {
    AddressBean setDefaultSite(String address);

    WxParameterBean setWxParameter(String wxParameter);

    String setZfbParameter(String zfbParameter);

    int setOrderId(String orderId);

    String setOrderNote(String message);

    SaveOrderInfo setActivityInfo(String activityMessage);


}
