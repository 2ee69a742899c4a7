package com.s296267833.ybs.surrounding.event;

/**
 * 点击确定按钮的时候发送事件
 */

public class OrderCleanShopcarForSuccessEvent {
}
