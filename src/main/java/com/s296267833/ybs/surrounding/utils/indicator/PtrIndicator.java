package com.s296267833.ybs.surrounding.utils.indicator;

/**
 * 下拉位置信息，PtrUIHandler.onUIPositionChange 的参数。（树中没有代码读取它）
 */
public class PtrIndicator {
}
