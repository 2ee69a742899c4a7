/*
 * Static HTTP requests for the surrounding search: keyword search for goods or shops, goods detail
 * by id, and the user's province, city and area. Each builds a GET URL from a UrlConfig constant
 * and hands the raw response text to an ISearchCallback. An int is passed with it so the caller
 * can tell the requests apart.
 */
package com.s296267833.ybs.surrounding.model;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.util.HttpUtil;

/**
 * 请求的接口
 */

public class AroundSearchModel {

    /**
     * 获取数据
     * @param mPca province-city-area
     * @param tribeId
     * @param mCurPage
     * @param curIndex 0：商品；1：商家
     * @param input : 查询关键字
     */
    public static void requestData(final int[] mPca, int tribeId, int mCurPage, final int curIndex, String input, final ISearchCallback callback) {
        // curIndex picks the request. 0 searches goods within province mPca[0], city mPca[1] and
        // area mPca[2], ten per page at page mCurPage. 1 searches shops by tribe and name only,
        // ignoring mPca and paging. Any other value leaves url null and fails at once without a
        // request. For case 0, mPca must hold at least three entries.
        String url = null;
        switch (curIndex){
            case 0:
                url = UrlConfig.aroundSearchGoods + mPca[0] + "&cityid=" + mPca[1] + "&areaid=" + mPca[2]
                        + "&buluoid=" + tribeId + "&pagesize=10&page=" + mCurPage + "&name=" + input;
                break;
            case 1:
                url = UrlConfig.aroundSearchShop + tribeId + "&name=" + input;
                break;
        }
        if(url == null){
            callback.fail("请求错误，请稍后重试！");
        }else {
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.fail(errorMsg);
                }
                @Override
                public void onSuccess(Object response) {
                    // curIndex is echoed back so the caller knows whether goods or shops answered.
                    callback.success(curIndex, response.toString());
                }
            });
        }
    }

    /**
     * 根据商品的id请求商品的详细信息
     * @param goodsId
     * @param callback
     */
    public static void requestGoodsDetailById(final int goodsId, final ISearchCallback callback){
            String url = UrlConfig.aroundGetGoodsDetail + goodsId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.fail(errorMsg);
                }
                @Override
                public void onSuccess(Object response) {
                    // The goods id is returned as the code, so the callback can match the detail
                    // to its request.
                    callback.success(goodsId, response.toString());
                }
            });
    }

    /**
     * 根据用户uid，获取地址信息
     * @param uid
     * @param callback
     */
    public static void getCurPCA(final int uid, final ISearchCallback callback){
        String url = UrlConfig.aroundGetPCA + uid;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.fail(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                // The uid is returned as the code alongside the address response.
                callback.success(uid,response.toString());
            }
        });
    }
}
