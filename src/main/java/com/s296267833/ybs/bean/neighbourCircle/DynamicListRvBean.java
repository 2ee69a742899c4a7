package com.s296267833.ybs.bean.neighbourCircle;

/**
 * 动态列表（旧版接口）
 */
public class DynamicListRvBean {

    /**
     * 列表里的一条动态
     */
    public static class ListBean {
    }
}
