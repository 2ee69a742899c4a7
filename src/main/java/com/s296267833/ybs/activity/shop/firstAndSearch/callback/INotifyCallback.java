/*
 * Cart change callback: plus gets an id with the goods map, and sub gets an id with one bean.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.callback;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.Map;

public interface INotifyCallback {
    void shoppingCarPlus(int id,Map<Integer,RecommendBean> map);
    void shoppingCarSub(int id,RecommendBean bean);
}
