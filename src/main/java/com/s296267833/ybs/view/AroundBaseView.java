/*
 * Callback contract: success delivers an id and data, failure delivers a code.
 */
package com.s296267833.ybs.view;

public interface AroundBaseView {
    //成功回调
    void requestSuccess(int id, String data);

    //失败回调
    void requestFail(String code);
}
