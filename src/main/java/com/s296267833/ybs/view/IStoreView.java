package com.s296267833.ybs.view;

/**
 * Store view adding overloads that carry an int request type.
 */
public interface IStoreView extends BaseView {
    /**
     * @param response 返回数据
     * @param type     请求类型
     */
    void requestSuccess(String response, int type);


    /**
     * @param url  请求地址
     * @param type 请求类型
     */
    void requestFail(String url, int type);

}
