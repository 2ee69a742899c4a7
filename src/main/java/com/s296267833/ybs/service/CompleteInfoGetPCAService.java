/*
 * Fetches the full province/city/area list in the background and hands it to the app through a
 * local broadcast. A client binds to the service, gets a MyBind from onBind and calls startGetPCA,
 * which sends an HTTP GET to UrlConfig.addrRequestAll. On success each element of the JSON array
 * reply becomes one PCA object. The list goes out as the "key_pca_list" extra on an intent whose
 * action is this class's full name, so receivers must register for that action with
 * LocalBroadcastManager. Nothing is cached, so every call repeats the request.
 */
package com.s296267833.ybs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.s296267833.ybs.bean.PCA;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfoGetPCAService extends Service {

    public CompleteInfoGetPCAService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder with no state of its own, so all calls reach the same
        // service instance.
        return new MyBind();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("FTH", "execute Service onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.i("FTH", "execute Service onDestroy()");
        super.onDestroy();
    }

    public class MyBind extends Binder {
        public void startGetPCA() {
            Log.i("FTH", "execute startGetPCA================getData");
            getProvinces();
        }
    }

    private void getProvinces(){
        String proUrl = UrlConfig.addrRequestAll;
        HttpUtil.sendGetHttp(proUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                // A failed request only shows a toast and sends no broadcast, so listeners hear
                // nothing.
                ToastUtils.show("请求错误，错误信息" + message);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    ArrayList<PCA> mAllList = new ArrayList<PCA>();
                    // The reply must be a top-level JSON array; otherwise the JSONException is
                    // caught below and no broadcast is sent. An empty array still yields an empty
                    // list that is broadcast.
                    JSONArray arr = new JSONArray(obj.toString());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = (JSONObject) arr.get(i);
                        Gson gson = new Gson();
                        mAllList.add(gson.fromJson(object.toString(), PCA.class));
                    }
                    Log.i("FTH", "SERVICE List size=" + mAllList.size());
                    Intent intent = new Intent();
                    intent.setAction("com.s296267833.ybs.service.CompleteInfoGetPCAService");
                    intent.putExtra("key_pca_list", mAllList);
                    // Broadcasting locally keeps the list inside this app; it is sent from
                    // whatever thread HttpUtil calls onSuccess on.
                    LocalBroadcastManager.getInstance(CompleteInfoGetPCAService.this).sendBroadcast(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
