package com.s296267833.ybs.activity.event;

/**
 * 订单状态变化的通知（EventBus），收到后便利店清空购物车
 */
public class OrderStatus {
}
