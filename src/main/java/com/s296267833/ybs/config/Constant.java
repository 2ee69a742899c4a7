package com.s296267833.ybs.config;

/**
 * 全局常量与全局状态
 */
public class Constant {

    /** 支付来源（2：订单页发起的支付） */
    public static int FROM_WHERE_PAY;

    /** 关闭全局 websocket 的原因：100 为用户退出登录，此时不再自动重连 */
    public static int closeByWho;

    /** 广播：动态评论有变化 */
    public static final String DynamicComment = "com.ybs.dynamic_comment";
    /** 广播：动态点赞有变化 */
    public static final String DynamicLike = "com.ybs.dynamic_like";
    /** 广播：邻居圈评论的回复/删除 */
    public static final String NeighbourCircleComment = "com.ybs.neighbour_circle_comment";
}
