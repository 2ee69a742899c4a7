/*
 * Parses neighbourhood-store JSON for the around-shop screen into maps and lists the VAroundShop
 * view can use. parserStoreInfo reduces a store lookup to an id, a minimum order price, display
 * strings and a numeric state. parserAroudCategory builds parallel title and id lists for the top
 * tabs, and getAroudStore builds BusinessInfoBean rows. Each method catches every exception and
 * still returns its map or list, holding whatever was filled before the failure.
 */
package com.s296267833.ybs.surrounding.presenter;

import android.util.Log;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.bean.find.FindShopMegBean;
import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;
import com.s296267833.ybs.surrounding.view.VAroundShop;
import com.s296267833.ybs.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PAroundShop extends BasePresent<VAroundShop> {
    /**
     * 得到商家状态
     * */
    public HashMap parserStoreInfo (String objStr) {

        // The map always carries the six keys put after the try block. Any value not reached keeps
        // its default of 0 or an empty string.
        HashMap map = new HashMap();
        int storeId = 0;
        double storeSendPrice = 0;
        // The state codes are as follows. State 0 means the code is not "200", an exception came
        // before a state was set, or show_status is "1" but ystatus is neither "1" nor "2". State
        // 1 means retvalue is empty. State 2 means a status is missing or show_status is not "1".
        // State 3 means ystatus is "2", and state 4 means ystatus is "1".
        int storeState = 0;
        String storeName = "";
        String storeOpenTime = "";
        String storeAddress = "";

        try {

            JSONObject json = new JSONObject(objStr);
            if ("200".equals(json.optString("code"))) {
                // A missing retvalue leaves this null, so length() throws and the catch returns
                // the defaults with state 0.
                JSONArray retvalue = json.optJSONArray("retvalue");

                if (retvalue.length() == 0) {
                    //无店铺
                    storeState = 1;
                } else {
                    // The same body is also mapped with JsonUtil.fastBean, only to check the first
                    // store's show_status and ystatus for null before the raw JSONObject is read.
                    FindShopMegBean findShopMegBean = JsonUtil.fastBean(objStr, FindShopMegBean.class);
                    FindShopMegBean.RetvalueBean retvalueBean = findShopMegBean.getRetvalue().get(0);
                    String show_status_shop = retvalueBean.getShow_status();
                    String shop_stat = retvalueBean.getYstatus();
                    if (show_status_shop == null || shop_stat == null) {
                        storeState = 2;
                    } else {

                        JSONObject object = (JSONObject) retvalue.get(0);
                        storeId = object.getInt("id");
                        object.getString("sendprice");
                        if (object.getString("sendprice") !=null) {
                            // getDouble also accepts a numeric string, so "15" gives 15.0.
                            storeSendPrice = object.getDouble("sendprice");
                            Log.e("FTH", "起送价格 price="+storeSendPrice);
                        } else {
                            storeSendPrice = 0.01;
                        }
                        String show_status = object.optString("show_status");
                        String ystatus = object.optString("ystatus");
                        storeName = object.optString("name");
                        String beginTime = object.optString("beginTime");
                        String endTime = object.optString("endTime");
                        // With beginTime "08:00" and endTime "22:00" this yields "营业 :
                        // 08:00-22:00". optString gives an empty string for a missing key, so both
                        // missing gives "营业 : -".
                        storeOpenTime = "营业 : " + beginTime + "-" + endTime;
                        storeAddress = "地址 : " + object.optString("address");
                        if (show_status == null || ystatus == null) {
                            storeState = 2;
                        }
                        // For example, show_status "1" with ystatus "2" gives state 3, and with
                        // ystatus "1" gives state 4. Any show_status other than "1" gives 2.
                        if (show_status.equals("1")) {
                            if (ystatus.equals("2")) {
                                //店铺关门
                                storeState = 3;
                            } else if (ystatus.equals("1")) {
                                //店铺营业中
                                storeState = 4;
                            }
                        } else {
                            storeState = 2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("storeId", storeId);
        map.put("storeSendPrice", storeSendPrice);
        map.put("storeState", storeState);
        map.put("storeName", storeName);
        map.put("storeOpenTime", storeOpenTime);
        map.put("storeAddress", storeAddress);
        return map;
    }

    /**
     * 获取临商店铺顶部标签
     * */
    public HashMap parserAroudCategory (String objStr) {

        Log.e("FTH", "临商 PAroundShop 一级标签title="+objStr);
        HashMap map = new HashMap();
        List<String> mAroudTitles = new ArrayList<>();
        List<String> mAroudTitlesId = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(objStr);
            // Only a "200" response gets the leading "全部" tab with id "0". Any other code, or a
            // body that fails to parse, gives two empty lists.
            if (jsonObject.optString("code").equals("200")) {

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                mAroudTitles.add("全部");
                mAroudTitlesId.add("0");

                if (jsonArray!=null && jsonArray.length()>0) {
                    // Titles and ids are appended in pairs, so index i of one list matches index i
                    // of the other. For example, data [{id:3,name:"A"}] gives ["全部","A"] and
                    // ["0","3"].
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        mAroudTitles.add(object.optString("name"));
                        mAroudTitlesId.add(object.getInt("id")+"");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("mAroudTitles", mAroudTitles);
        map.put("mAroudTitlesId", mAroudTitlesId);
        return map;
    }

    public List<BusinessInfoBean> getAroudStore (String objStr) {

        List<BusinessInfoBean> mLists = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(objStr);
            if (jsonObject.optString("code").equals("200")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // A "200" body without a data array throws here and is caught, returning an empty
                // list. An element that fails partway keeps the rows built before it.
                for (int i=0; i<jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    // Every row starts with its last flag false. Fields stay strings, and missing
                    // keys become empty strings through optString.
                    mLists.add(new BusinessInfoBean(object.optString("id"), object.optString("store_img"), object.optString("name"), object.optString("yy_time"), object.optString("address"), false));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLists;
    }
}
