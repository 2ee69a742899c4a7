package com.s296267833.ybs.activity.shop.firstAndSearch.event;

/**
 * 清掉底部栏数据和控件
 */

public class CleanShoppingCarEvent {
}
