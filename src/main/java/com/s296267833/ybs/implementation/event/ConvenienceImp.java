/*
 * Declares the convenience store model: shop info and paged RecommendBean lists are produced from
 * an Activity and a String, while the label JSONArray has a matching setter and getter.
 */
package com.s296267833.ybs.implementation.event;

import android.app.Activity;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;

import org.json.JSONArray;

public interface ConvenienceImp {
    int getshopStatus();

    void setShopInfo(Activity activity, String json);

    JSONArray getStorePlabelArr();

    void setStorePlabelArr(JSONArray round_test);

    List<RecommendBean> setSecondAndGoods(Activity activity, String json, int page);

    List<RecommendBean> setPersonalityLabel(Activity activity, String json, int page);

}
