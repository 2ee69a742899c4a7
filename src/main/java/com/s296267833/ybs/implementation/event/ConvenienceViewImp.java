/*
 * Declares the store view callbacks: show and dismiss a dialog, and receive the shop message, shop
 * status, label array and goods list.
 */
package com.s296267833.ybs.implementation.event;

import com.s296267833.ybs.bean.conFirmAnOrder.ShopMessageBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.List;

import org.json.JSONArray;

public interface ConvenienceViewImp {



    void showDialog();

    void getshopMessage(ShopMessageBean message);

    void dissmissDialog();

    void getshopStatus(int shopStatus);

    void getStorePlabelArr(JSONArray jsonArray);

    void getGoods(List<RecommendBean> shopList);


}
