/*
 * View contract that receives an order's details as a raw HashMap.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.view.BaseView;

import java.util.HashMap;

public interface VVersion3OrderDec extends BaseView {
    void setOrderInfo(HashMap orderInfo);
}
