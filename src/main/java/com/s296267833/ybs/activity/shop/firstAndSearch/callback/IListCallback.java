/*
 * Callback given a goods id and a map of integer-keyed maps of goods beans.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.callback;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.Map;

public interface IListCallback {
    void changeListPlus(int id,Map<Integer,Map<Integer,RecommendBean>> map);
}
