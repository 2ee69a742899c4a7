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
     * @param errorMsg 错误信息
     * @param type 请求类型
     */
    void requestFail(String errorMsg, int type);

}
