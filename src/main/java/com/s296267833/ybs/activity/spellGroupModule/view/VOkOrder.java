/*
 * View contract receiving an error code with its message, and a shop info map.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.view.BaseView;

import java.util.HashMap;

public interface VOkOrder extends BaseView {
    void setErrorMsg(int errorCode, String errorMsg);

    void setShopInfo(HashMap map);
}
