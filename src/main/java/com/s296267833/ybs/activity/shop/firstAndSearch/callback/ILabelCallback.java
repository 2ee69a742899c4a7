/*
 * Callback that receives a list of goods beans from its caller.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.callback;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;

public interface ILabelCallback {
    void setList(List<RecommendBean> list);
}
