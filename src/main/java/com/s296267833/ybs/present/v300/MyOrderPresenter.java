/*
 * Requests order info through MyVipModel.getOrderInfo with the given ids and reports the raw reply
 * or error message to the view, tagged with the first id as a string.
 */
package com.s296267833.ybs.present.v300;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.model.v300.MyVipModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.view.BaseView;

public class MyOrderPresenter extends BasePresent<BaseView> {
    /**
     * At least one id is required, since both callbacks read ids[0]; e.g. ids {7, 9} reaches the
     * view tagged "7".
     */
    public void getInfo(int... ids) {
        MyVipModel.getOrderInfo(new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.requestFail(msg, ids[0] + "");
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mView != null) {
                    mView.requestSuccess(data.toString(), ids[0] + "");
                }
            }
        }, ids);
    }
}
