/*
 * Login screen contract that redeclares all four BaseView callbacks unchanged and adds no members
 * of its own.
 */
package com.s296267833.ybs.view;

public interface LoginView extends BaseView {
    //成功回调
    @Override
    void requestSuccess(String response, String where);

    //失败回调
    @Override
    void requestFail(String errorMsg, String where);

    //显示进度条
    @Override
    void showProgress();

    //隐藏进度条
    @Override
    void hideProgress();
}
