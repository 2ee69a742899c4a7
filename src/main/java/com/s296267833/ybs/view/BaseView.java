/*
 * Screen callbacks for request results tagged with a where string, plus showing and hiding
 * progress.
 */
package com.s296267833.ybs.view;

public interface BaseView {
    //成功回调
    void requestSuccess(String response, String where);

    //失败回调
    void requestFail(String errorMsg, String where);

    //显示进度条
    void showProgress();

    //隐藏进度条
    void hideProgress();
}
