/*
 * View contract that receives an OrderBean through setOrderInfo.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.bean.v300.OrderBean;
import com.s296267833.ybs.view.BaseView;

public interface IPayOrderInfoView  extends BaseView{
        void setOrderInfo(OrderBean orderInfo);
}
