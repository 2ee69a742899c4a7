/*
 * Bundles the cart's goods list with its item count and total price. All three are stored as
 * given, and the list is kept by reference, so receivers see any later changes the sender makes to
 * it. The count and total are not derived from the list, so they match it only if the sender
 * computed them from that list.
 */
package com.s296267833.ybs.surrounding.event;

import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

import java.util.List;

/*购物车中的数据*/

public class ShoppingCarDataEvent {
    private List<GoodsInfoBean> mShopcarGoodsList;
    private double mTotalPrice;
    private int mSum;

    /**
     * The arguments come in the order count, total price, list, which is the reverse of the field
     * declarations.
     */
    public ShoppingCarDataEvent(int mSum, double mTotalPrice, List<GoodsInfoBean> mShopcarGoodsList) {
        this.mSum = mSum;
        this.mTotalPrice = mTotalPrice;
        this.mShopcarGoodsList = mShopcarGoodsList;
    }

    public int getmSum() {
        return mSum;
    }

    public void setmSum(int mSum) {
        this.mSum = mSum;
    }

    public double getmTotalPrice() {
        return mTotalPrice;
    }

    public void setmTotalPrice(double mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }

    public List<GoodsInfoBean> getmShopcarGoodsList() {
        return mShopcarGoodsList;
    }

    public void setmShopcarGoodsList(List<GoodsInfoBean> mShopcarGoodsList) {
        this.mShopcarGoodsList = mShopcarGoodsList;
    }
}
