/*
 * Forwards its string arguments to MyVipModel.getMyVipInfo with a callback whose error and success
 * handlers take no action, so nothing reaches the view.
 */
package com.s296267833.ybs.present.v300;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.model.v300.MyVipModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.view.BaseView;

public class MyVipPresenter extends BasePresent<BaseView> {

    private void getInfo(String... args) {
        MyVipModel.getMyVipInfo(new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        }, args);
    }
}
