package com.s296267833.ybs.bean.neighbourCircle;

/**
 * 只读取返回码的通用返回（Gson）
 */
public class NeighbourCircleListBean {
    private String code;

    public String getCode() {
        return code;
    }
}
