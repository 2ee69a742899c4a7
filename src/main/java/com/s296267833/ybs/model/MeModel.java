/*
 * Fetches the current user's data over GET. getPersonalInfo calls the user info API with appkey 1
 * and the given user id, and getCurTribe calls the neighbour circle path with the segment 1/ and
 * the id. Both pass the error message or the raw data straight to the caller's callback.
 */
package com.s296267833.ybs.model;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

public class MeModel {

    public static void getPersonalInfo(int uid, final HttpUtil.HttpRequestCallback callback){

            HttpUtil.sendGetHttp(UrlConfig.BaseUrl + "api/user/get_user_info?appkey=1&userid=" + uid, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                    callback.onError(message);
                }

                @Override
                public void onSuccess(Object data) {
                    callback.onSuccess(data);
                }
            });
    }


    public static void getCurTribe(int uid, final HttpUtil.HttpRequestCallback callback){

        String path = UrlConfig.getMyNeighbourCircle + "1/" + uid;
        HttpUtil.sendGetHttp(path, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                callback.onError(message);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }
}
