/*
 * Callback contract for a pull-to-refresh frame. One method decides whether a pull may start, and
 * the other is notified when refreshing begins.
 */
package com.s296267833.ybs.surrounding.utils.indicator;

import android.view.View;

public interface PtrHandler {
    /**
     * 检查内容view是否可以滚动到顶部，并且pull可以安全的开始。如果内容view不能滚动，比如view只显示一个空view或者错误view等，这些都将破坏pull过程，应该从这返回false
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 开始刷新
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
