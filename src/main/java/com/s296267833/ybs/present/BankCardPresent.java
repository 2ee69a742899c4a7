/*
 * Presenter for bank card screens: forwards each request to BankCardModel. On either outcome it
 * hides the view's progress first, then reports the message or the data as text. The report is
 * tagged with the used key, so the view can tell which operation answered.
 */
package com.s296267833.ybs.present;

import com.s296267833.ybs.model.BankCardModel;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.view.BaseView;

public class BankCardPresent {

    private BaseView baseView;
    public BankCardPresent (BaseView baseView){  //注入View
        this.baseView = baseView;
    }

    public void requestData(final String used, String mUserId, String mUserName, String mCardNum, String mCardType, String mCardPayPsd,String mCardId) {
        //与后台交互，获取回显数据
        BankCardModel.sendRequest(used, mUserId, mUserName, mCardNum, mCardType,mCardPayPsd,mCardId, new HttpUtil.HttpRequestCallback() {

            @Override
            public void onError(String message) {
                baseView.hideProgress();
                baseView.requestFail(message, used);
            }

            @Override
            public void onSuccess(Object data) {
                baseView.hideProgress();
                baseView.requestSuccess(data.toString(), used);
            }
        });
    }
}
