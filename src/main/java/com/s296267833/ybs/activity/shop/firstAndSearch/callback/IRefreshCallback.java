/*
 * Fired by getShopCarList when no cart entry has a positive amount.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.callback;

public interface IRefreshCallback {
    void refreshList();
}
