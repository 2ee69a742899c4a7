/*
 * Parses store-detail JSON for the VStoreInfo view. It covers the store profile with its video,
 * service, licence and photo lists, the store's group-buy list, its goods categories, and the
 * goods of one category. Each method checks for a "200" code, reads the data node, and swallows
 * any exception, returning what it collected so far. The HashMap results use fixed string keys
 * that the caller must read back under the same names, and category titles and ids come back as
 * index-aligned lists.
 */
package com.s296267833.ybs.surrounding.presenter;

import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.surrounding.bean.BusinessVideoBean;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;
import com.s296267833.ybs.surrounding.view.VStoreInfo;
import com.s296267833.ybs.util.ComonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PStoreInfo extends BasePresent<VStoreInfo> {
    /**
     * 得到商家详情
     * */
    public HashMap parseStoreInfo (String objStr) {
        // Seven strings and four lists are put in the map on every path, even when the code is not
        // "200" or parsing fails partway.
        HashMap map = new HashMap();
        String phone = "";
        String store_img = "";
        String name = "";
        String yytime = "";
        String address = "";
        String range_name = "";
        String msg = "";

        List<BusinessVideoBean> mStoreVideoLists = new ArrayList<>();
        List<String> mServiceLists = new ArrayList<>();//服务保障
        List<String> mBusinessLicenseList = new ArrayList<>();//商家资质
        List<String> mStorePicLists = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(objStr);
            if (jsonObject.optString("code").equals("200")) {
                JSONObject data = jsonObject.optJSONObject("data");
                phone = ComonUtils.judgeStringIfNull(data.optString("phone"),"");
                store_img = ComonUtils.judgeStringIfNull(data.optString("store_img"),"");
                name = ComonUtils.judgeStringIfNull(data.optString("name"), "");
                yytime = ComonUtils.judgeStringIfNull(data.optString("yytime"), "");
                address = ComonUtils.judgeStringIfNull(data.optString("address"), "");
                range_name = ComonUtils.judgeStringIfNull(data.optString("range_name"), "");
                msg = ComonUtils.judgeStringIfNull(data.optString("msg"), "");

                // The arrays are read in a fixed order: licences, videos, service, then photos. A
                // missing array or a bad element throws and ends parsing, so later lists stay
                // empty while the strings above are already filled.
                JSONArray business_license = data.getJSONArray("business_license");

                for (int i=0; i<business_license.length(); i++) {
                    // The cast needs each licence entry to be a JSON string. A number would throw
                    // ClassCastException, which the catch below absorbs.
                    mBusinessLicenseList.add((String) business_license.get(i));
                }

                JSONArray videos = data.getJSONArray("videos");
                for (int i=0; i<videos.length(); i++) {
                    JSONObject o = (JSONObject)videos.get(i);
                    BusinessVideoBean videoBean = new BusinessVideoBean(o.optString("address"), o.optString("msg"));
                    mStoreVideoLists.add(videoBean);
                }

                // This one uses optJSONArray, which gives null for a missing key. length() then
                // throws a NullPointerException that the catch absorbs, leaving photos empty.
                JSONArray service = data.optJSONArray("service");
                for (int i=0; i<service.length(); i++) {
                    mServiceLists.add((String) service.get(i));
                }

                JSONArray mPhotos = data.getJSONArray("photos");
                for (int i=0; i<mPhotos.length(); i++) {
                    mStorePicLists.add((String) mPhotos.get(i));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("phone", phone);
        map.put("store_img", store_img);
        map.put("name", name);
        map.put("yytime", yytime);
        map.put("address", address);
        map.put("range_name", range_name);
        map.put("msg", msg);

        map.put("mStoreVideoLists", mStoreVideoLists);
        map.put("mServiceLists", mServiceLists);
        map.put("mBusinessLicenseList", mBusinessLicenseList);
        map.put("mStorePicLists", mStorePicLists);

        return map;
    }

    public List<NeighborhoodSpellGroupInfoBean> parseShopSpellList (String objStr) {

        List<NeighborhoodSpellGroupInfoBean> spellGroupList = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(objStr);
            if (jsonObject.optString("code").equals("200")) {
                // A missing data object or list ends in a caught NullPointerException and an empty
                // result.
                JSONArray listArray = jsonObject.optJSONObject("data").optJSONArray("list");

                for (int i=0; i<listArray.length(); i++) {
                    JSONObject object = (JSONObject) listArray.get(i);
                    // Only goods_price gets the "¥" prefix, and price is passed as the raw string.
                    // For example, price "9.9" and goods_price "19.9" become "9.9" and "¥19.9".
                    // goods_id and id must be integers, or the loop stops and keeps the earlier
                    // entries.
                    spellGroupList.add(new NeighborhoodSpellGroupInfoBean(object.optString("goods_img"), object.optString("goods_name"), object.optString("price"), "\u00a5" + object.optString("goods_price"), object.getInt("goods_id"), object.getInt("id")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spellGroupList;
    }


    /**
     * 得到商家商品类型
     * */
    public HashMap parseGoodsType (String objStr) {

        HashMap map = new HashMap();
        List<String> mGoodsTypeTitleLists = new ArrayList<>();
        List<String> mGoodsTypeIds = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(objStr);
            if (jsonObject.optString("code").equals("200")) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // A "200" body with no data, or an empty data array, returns an empty map with
                // neither key. Every other path returns both lists, so callers reading the lists
                // must allow for the missing keys.
                if (dataArray ==null || dataArray.length()<=0) {
                    return map;
                }
                // Titles and ids are appended together so they stay index-aligned. For example,
                // [{id:5,name:"Fruit"}] gives ["Fruit"] and ["5"].
                for (int i=0; i<dataArray.length(); i++) {
                    JSONObject object = (JSONObject) dataArray.get(i);
                    mGoodsTypeTitleLists.add(object.optString("name"));
                    mGoodsTypeIds.add(object.optString("id"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("mGoodsTypeTitleLists", mGoodsTypeTitleLists);
        map.put("mGoodsTypeIds", mGoodsTypeIds);
        return map;
    }

    /**
     * 超市--->根据查询类型查询商品
     */
    public LinkedList<GoodsInfoBean> parseTypeGoods(String objStr) {

        LinkedList<GoodsInfoBean> typeGoodsLists = new LinkedList<>();

        try {
            JSONObject jsonObject = new JSONObject(objStr);
            if (jsonObject.optString("code").equals("200")) {

                JSONArray listArray = jsonObject.optJSONObject("data").optJSONArray("list");

                for (int i=0; i<listArray.length(); i++) {
                    JSONObject object = (JSONObject) listArray.get(i);
                    JSONObject fthShopObj = object.optJSONObject("fthShop");
                    GoodsInfoBean bean = new GoodsInfoBean();
                    // Only entries whose fthShop type is 1 are kept. The image comes from the
                    // outer list item, while id, name and price come from fthShop. A missing
                    // fthShop causes a NullPointerException that ends the loop and keeps the goods
                    // already added.
                    if (fthShopObj.getInt("type") ==1) {
                        bean.setGoodsId(fthShopObj.getInt("id") + "");
                        bean.setIcoUri(object.getString("image"));
                        // The amount always starts at "0". The price goes through getDouble, so an
                        // integer price of 12 becomes "12.0".
                        bean.setAmount("0");
                        bean.setContent(fthShopObj.getString("name"));
                        bean.setPrice(fthShopObj.getDouble("price") + "");
                        typeGoodsLists.add(bean);
                    }

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return typeGoodsLists;
    }
}
