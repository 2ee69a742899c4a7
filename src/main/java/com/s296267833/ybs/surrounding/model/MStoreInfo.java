/*
 * Loads the data for a store's detail page and reports it to a VStoreInfo view: store info, the
 * store's group-buy list, its goods categories, and the goods in one category page by page. Each
 * method appends ids to a UrlConfig base URL and sends a GET through HttpUtil. The response then
 * runs through the PStoreInfo parser made in the constructor.
 */
package com.s296267833.ybs.surrounding.model;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.presenter.PStoreInfo;
import com.s296267833.ybs.surrounding.view.VStoreInfo;
import com.s296267833.ybs.util.HttpUtil;

import java.util.HashMap;

/**
 * 请求信息对象
 */

public class MStoreInfo {

    private VStoreInfo vStoreInfo;
    private PStoreInfo pStoreInfo;

    public MStoreInfo(VStoreInfo vStoreInfo) {
        this.vStoreInfo = vStoreInfo;
        pStoreInfo = new PStoreInfo();
    }

    public void getStoreInfo(String storeId) {
        String url = UrlConfig.aroundGetStoreInfo + storeId;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // Store info is reported with a status: -1 with an empty map on failure, 1 with
                // the parsed map on success. This lets the view tell the two apart even when the
                // parsed map is empty.
                vStoreInfo.setStoreInfo(-1, new HashMap<String, String>());
            }

            @Override
            public void onSuccess(Object response) {
                vStoreInfo.setStoreInfo(1, pStoreInfo.parseStoreInfo(response.toString()));
            }
        });
    }


    public void getShopSpellList(String shopId) {
        String url = UrlConfig.aroundGetStoreGroupActivity + shopId;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(Object response) {
                vStoreInfo.setShopSpellGoods(pStoreInfo.parseShopSpellList(response.toString()));
            }
        });
    }



    public void getGoodsType(String storeId){
        String url = UrlConfig.aroundGetTypeList + storeId;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // On failure the view receives null rather than an empty result.
                vStoreInfo.setGoodsType(null);
            }

            @Override
            public void onSuccess(Object response) {
                vStoreInfo.setGoodsType(pStoreInfo.parseGoodsType(response.toString()));
            }
        });
    }

    public void getTypeGoods(String storeId, String typeId, int curPage){
        // Pages hold 30 goods; for example, storeId "7", typeId "3" and curPage 2 append
        // "7&classid=3&pagesize=30&page=2". On failure, setTypeGoods receives null.
        String url = UrlConfig.aroundGetGoodsListUnderType + storeId + "&classid=" + typeId + "&pagesize="+30+"&page="+curPage;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vStoreInfo.setTypeGoods(null);
            }

            @Override
            public void onSuccess(Object response) {
                vStoreInfo.setTypeGoods(pStoreInfo.parseTypeGoods(response.toString()));
            }
        });
    }


}
