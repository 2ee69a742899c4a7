/*
 * Listener that StoreGoodsManager calls with a non-null bean to raise or lower the totals.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.callback;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

public interface IGoodsInfo {
    void plusSumAndPrice(RecommendBean bean);
    void subSumAndPrice(RecommendBean bean);
}
