/*
 * Reads, saves and parses the user's province, city and area codes for the search page. The codes
 * travel as an int array in that order and are stored in SharedPreferences under three separate
 * keys.
 */
package com.s296267833.ybs.surrounding.activity.search;

import android.content.Context;

import com.s296267833.ybs.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面辅助类
 */
public class SearchHelper {
    /**
     * parse json and return pca
     * @param sucResponse
     * @return 省市区编号，解析失败时为空数组
     */
    public static int[] parsePCA(String sucResponse) {
        int[] pca=new int[3];
        try {
            JSONObject obj = new JSONObject(sucResponse);
            // Only a code field equal to the string "200" counts as success. Anything else, or a
            // JSON error, falls through to the empty array.
            if (obj.get("code").equals("200")) {
                JSONObject retObj = obj.getJSONObject("retvalue");
                if (retObj != null) {
                    JSONObject addrObj = retObj.getJSONObject("address");
                    if (addrObj != null) {
                        pca[0] = addrObj.getInt("provinceid");
                        pca[1] = addrObj.getInt("cityid");
                        pca[2] = addrObj.getInt("areaid");
                        return pca;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Callers detect failure by a length under 3 rather than by null.
        pca=new int[0];
        return pca;
    }

    /**
     * 将省市区编号储存到SharedPreferences中
     * @param context
     * @param mPca
     */
    public static void saveToSp(Context context, int[] mPca) {
        // Expects at least three elements, with indexes 0 to 2 mapping to province, city and area.
        SPUtils.put(context, "default_province", mPca[0]);
        SPUtils.put(context, "default_city", mPca[1]);
        SPUtils.put(context, "default_area", mPca[2]);
    }

    /**
     * 从SharedPreferences中取出省市区编号
     * @param context
     */
    public static int[] getPcaFromSp(Context context){
        // Missing keys read as 0, so the result always has three elements, and a province of 0
        // means nothing was saved.
        int[] pca ={
                SPUtils.getInt(context, "default_province",0),
                SPUtils.getInt(context, "default_city",0),
                SPUtils.getInt(context, "default_area",0)
        };

        return pca;
    }
}
