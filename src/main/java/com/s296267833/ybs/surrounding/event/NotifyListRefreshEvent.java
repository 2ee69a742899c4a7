/*
 * Pairs an int flag with a goods id. Both are plain fields that can be changed through setters,
 * and neither value is checked.
 */
package com.s296267833.ybs.surrounding.event;

/**
 * 刷新列表
 */

public class NotifyListRefreshEvent {
    private  int flag;
    private int mGoodsId;

    public NotifyListRefreshEvent(int flag, int mGoodsId) {
        this.flag = flag;
        this.mGoodsId = mGoodsId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getmGoodsId() {
        return mGoodsId;
    }

    public void setmGoodsId(int mGoodsId) {
        this.mGoodsId = mGoodsId;
    }
}
