package com.s296267833.ybs.implementation.confirmAnOrder;

import com.s296267833.ybs.bean.conFirmAnOrder.AddressBean;
import com.s296267833.ybs.bean.conFirmAnOrder.WxParameterBean;

/**
 * Callbacks the order-confirmation screen receives, paired with the parsing side in
 * ConfirmAnOrderImp.
 */
public interface ConfirmAnOrderViewImp {

    void showDialog();
    void dissmissDialog();
    void getDefaultSite(int userId, AddressBean addressBean);

    void getWxParameter(int userId, WxParameterBean bean);

    void getZfbParameter(int userId, String bean);

    /**
     * Receives the order id produced by ConfirmAnOrderImp.setOrderId.
     */
    void saveOrder(int userId, int orderId);

    void getOrderNote(String message);

    void getWithReducedActivityStatus(int userId, String shopId, boolean status);

}
