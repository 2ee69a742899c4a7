/*
 * Fetches data for the surrounding-shops screen and pushes the results to a VAroundShop view: a
 * store summary, first-level category titles, stores under a category, and the current user's
 * store status. Each method reads the tribe id or user id and sends a GET through HttpUtil. The
 * response is passed through the PAroundShop parser created in the constructor, or read directly
 * for the status, before the matching view setter is called. How errors reach the view differs per
 * method.
 */
package com.s296267833.ybs.surrounding.model;

import android.content.Context;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.bean.find.StoreStaus;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.presenter.PAroundShop;
import com.s296267833.ybs.surrounding.view.VAroundShop;
import com.s296267833.ybs.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MAroundShop {

    private VAroundShop vAroundShop;
    private PAroundShop pAroundShop;
    /**
     * Keeps the view for every callback and creates its own parser.
     */
    public MAroundShop(VAroundShop vAroundShop) {
        this.vAroundShop = vAroundShop;
        pAroundShop = new PAroundShop();
    }

    public void getStoreInfo(Context context) {
        int tribeId = RequestField.getTribeId(context);

        // The literal "1?buluo_id=" puts a fixed 1 after the base URL, ahead of the tribe id
        // query.
        String url = UrlConfig.getFindShopMsg + "1?buluo_id=" + tribeId;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            // Errors are dropped, so the view keeps whatever store info it already had.
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(Object response) {
                vAroundShop.setStoreInfo(pAroundShop.parserStoreInfo(response.toString()));
            }
        });
    }


    public void getAroudTitles(Context context) {
        int tribeId = RequestField.getTribeId(context);

        String url = UrlConfig.roundGetFirstLeverTitle + tribeId;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // On failure the view gets an empty map rather than nothing, so it can still
                // render with no titles.
                HashMap<String, String> map = new HashMap<String, String> ();
                vAroundShop.setAroudTitle(map);
            }

            @Override
            public void onSuccess(Object response) {
                vAroundShop.setAroudTitle(pAroundShop.parserAroudCategory(response.toString()));
            }
        });
    }

    public void getAroudStore(Context context, String typeId) {
        int tribeId = RequestField.getTribeId(context);

        String url = UrlConfig.roundGetShopbyLabor + typeId + "&buluoid=" + tribeId;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // Failures reach the view as the raw error message.
                vAroundShop.setError(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                vAroundShop.setStoreList(pAroundShop.getAroudStore(response.toString()));
            }
        });
    }


    /**
     * 获取店铺状态
     */
    public void getStoreStatus(){
        int uid = MyApplication.getInstanse().getmUid();
        // The path joins the base URL, the user id and UrlConfig.appKey with slashes.
        String url= UrlConfig.getStoreStatus+"/"+uid+"/"+UrlConfig.appKey;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                vAroundShop.setError(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json=new JSONObject(response.toString());
                    // The status bean is parsed before the code is checked, and the code is read
                    // as a string.
                    StoreStaus storeStaus=StoreStaus.getStoreStatus(json);
                    if(json.getString("code").equals("200")){
                        // On code 200 the view receives the fixed code 100 together with the size
                        // value from the parsed bean.
                        int status = storeStaus.getSize();
                        vAroundShop.setConvenienceStatus(100, status);
                    }else {
                        vAroundShop.setError(json.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A parse failure is only printed; the view is not told.
                    e.printStackTrace();
                }
            }
        });
    }
}
