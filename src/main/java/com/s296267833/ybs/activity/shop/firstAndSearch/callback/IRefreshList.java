/*
 * Single no-argument callback asking the listener to reload its list data.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.callback;

public interface IRefreshList {
    void refreshListData();
}
