/*
 * Builds the GET address for one bank card operation, chosen by the used key, and sends it through
 * HttpUtil. The error or success goes straight on to the caller's callback. Each case joins a
 * UrlConfig base path, the fixed segment "1/", the user id and the card fields it needs, and
 * leaves the result in the static url field before the request goes out.
 */
package com.s296267833.ybs.model;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

public class BankCardModel {
    public static String url = "";

    public static void sendRequest(final String used, final String mUserId, final String mUserName, final String mCardNum, final String mCardType, final String mCardPayPsd, final String mCardId , final HttpUtil.HttpRequestCallback callback){
        switch (used){
            case "showBankCardList": //显示银行卡列表
                url = UrlConfig.showBankCardList + "1/" + mUserId;
                break;
            case "checkBankCardIfExist": //判断银行卡是否存在
                url = UrlConfig.checkBankCardIfExit + "1/" + mUserId + "/" + mCardNum;
                break;
            case "addBankCard": //添加银行卡
                // The user name goes in the bankname query value and the other values are path
                // segments, so user 7, card 6222 and type 1 give an address ending in
                // 1/7/6222/1?bankname= and the name.
                url = UrlConfig.addBankCard + "1/" + mUserId + "/" + mCardNum + "/" + mCardType + "?bankname=" + mUserName;
                break;
            case "deleteBankCard": //删除银行卡
                url = UrlConfig.deleteBankCard + "1/" + mUserId + "/" + mCardId;
                break;
            default:
                break;
        }
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String data) {
                callback.onError(data);
            }
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }
}
