/*
 * Carries an int goods count and a double total price. Both are stored as given, and nothing here
 * computes or checks them, so the sender must make them match the cart.
 */
package com.s296267833.ybs.surrounding.event;

/*购物车底部条数据*/

public class ShoppcarBottomDataEvent {
    private int mGoodsSum;
    private double mGoodsTotalPrice;

    public ShoppcarBottomDataEvent(int mGoodsSum, double mGoodsTotalPrice) {
        this.mGoodsSum = mGoodsSum;
        this.mGoodsTotalPrice = mGoodsTotalPrice;
    }

    public int getmGoodsSum() {
        return mGoodsSum;
    }

    public void setmGoodsSum(int mGoodsSum) {
        this.mGoodsSum = mGoodsSum;
    }

    public double getmGoodsTotalPrice() {
        return mGoodsTotalPrice;
    }

    public void setmGoodsTotalPrice(double mGoodsTotalPrice) {
        this.mGoodsTotalPrice = mGoodsTotalPrice;
    }
}
