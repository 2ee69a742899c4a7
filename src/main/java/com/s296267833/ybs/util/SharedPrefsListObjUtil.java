/*
 * Saves lists of objects as one JSON string per tag in the preferences file named by SETTING, and
 * reads them back with Gson. setDataList serializes any element type, but both readers deserialize
 * to TagsReresonContentBean, so a tag should only hold lists of that type. remove deletes a single
 * tag.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.s296267833.ybs.bean.neighbourCircle.TagsReresonContentBean;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefsListObjUtil {
    public static final String SETTING = "fth_sp_list_obj";

    /**
     * A null or empty list returns before writing, so the old value stays. Otherwise clear() wipes
     * every tag in the file first, leaving only this one.
     */
    public static <T> void setDataList(Context mContext, String tag, List<T> datalist) {

        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();

    }


    /**
     * Returns a new empty list when the tag has no stored value.
     */
    public static List<TagsReresonContentBean> getDataList(Context mContext, String tag) {

        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        List<TagsReresonContentBean> datalist = new ArrayList<>();
        String strJson = mSharedPreferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<TagsReresonContentBean>>() {
        }.getType());

        return datalist;

    }

    /**
     * Reads the same way as getDataList and gives the same result for a tag.
     */
    public static List<TagsReresonContentBean> getStrigList(Context mContext, String tag) {

        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        List<TagsReresonContentBean> datalist = new ArrayList<>();
        String strJson = mSharedPreferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<TagsReresonContentBean>>() {
        }.getType());

        return datalist;

    }

    /**
     * Removes only the given key and leaves the other tags in the file.
     */
    public static void remove(Context context, String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
