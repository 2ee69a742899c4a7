/*
 * Mutable holder of a string flag, an item count and a total amount for resetting the bottom pay
 * layout; values come from the three-argument constructor or the setters.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.event;

/**
 * 重新设置布局
 */

public class ResetBottomPayState {

    private String mFlag;
    private int mSum;
    private float mTotalMoney;

    public String getmFlag() {
        return mFlag;
    }

    public void setmFlag(String mFlag) {
        this.mFlag = mFlag;
    }

    public int getmSum() {
        return mSum;
    }

    public void setmSum(int mSum) {
        this.mSum = mSum;
    }

    public float getmTotalMoney() {
        return mTotalMoney;
    }

    public void setmTotalMoney(float mTotalMoney) {
        this.mTotalMoney = mTotalMoney;
    }

    /**
     * Leaves the flag null and both numbers at zero until the setters run.
     */
    public ResetBottomPayState() {
    }

    public ResetBottomPayState(String flag, int sum, float totalMoney) {
        this.mFlag = flag;
        this.mSum = sum;
        this.mTotalMoney = totalMoney;
    }

}
