package com.s296267833.ybs.activity.shop.firstAndSearch.event;

/**
 * 首页刷新数据
 */

public class RefreshEvent {
}
