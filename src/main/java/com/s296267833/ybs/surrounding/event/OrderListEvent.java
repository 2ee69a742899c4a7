/*
 * Carries a list of GoodsInfoBean. The list is kept as passed, not copied, so later changes the
 * sender makes to it are visible to whoever receives the event.
 */
package com.s296267833.ybs.surrounding.event;

import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

import java.util.List;

/*传递订单中的商品集合*/

public class OrderListEvent {
    private List<GoodsInfoBean> mShopCarList;

    public OrderListEvent(List<GoodsInfoBean> mShopCarList) {
        this.mShopCarList = mShopCarList;
    }

    public List<GoodsInfoBean> getmShopCarList() {
        return mShopCarList;
    }

    public void setmShopCarList(List<GoodsInfoBean> mShopCarList) {
        this.mShopCarList = mShopCarList;
    }
}
