/*
 * Listener for a pull-to-refresh frame's visual states: reset, prepare, begin and complete. It
 * also gets position updates that carry the touch flag, a status byte and the PtrIndicator.
 */
package com.s296267833.ybs.surrounding.utils.indicator;

public interface PtrUIHandler {

    /**
     * 当状态恢复到默认
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * 准备刷新
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * 开始刷新
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * 刷新完成
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * pull的位置变化
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                            PtrIndicator ptrIndicator);
}
