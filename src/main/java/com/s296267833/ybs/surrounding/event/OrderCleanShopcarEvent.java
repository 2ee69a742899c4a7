package com.s296267833.ybs.surrounding.event;

/**
 * 清空订单页面的购物车
 */

public class OrderCleanShopcarEvent {
}
