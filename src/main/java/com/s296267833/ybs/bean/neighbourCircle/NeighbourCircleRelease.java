package com.s296267833.ybs.bean.neighbourCircle;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.database.neighborsCircle.RelatedContentSQLiteOpenHelper;
import com.s296267833.ybs.implementation.neighourhood.NeighourhoodImp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析发布动态时可关联的内容和敏感词。传入的是 OkHttp_FTHUtil 已经取出的内容（data 或 retvalue）。
 * 解析出的每项也记入关联内容数据库，供搜索
 */
public class NeighbourCircleRelease implements NeighourhoodImp {

    /**
     * 部落的广告 [{id, name, ...}]
     */
    @Override
    public List<RelatedContentBean> setAdvertisement(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String response) {
        try {
            return save(helper, db, new JSONArray(response), "广告", "name");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 城市活动 [{id, title, ...}]
     */
    @Override
    public List<RelatedContentBean> setCityActivityList(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String response) {
        try {
            return save(helper, db, new JSONArray(response), "城市活动", "title");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 社区活动 {totalPage, list: [{id, title, ...}]}
     */
    @Override
    public List<RelatedContentBean> setCommunityActivityList(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String response) {
        try {
            return save(helper, db, new JSONObject(response).getJSONArray("list"), "社区活动", "title");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 敏感词 ["词", ...]
     */
    @Override
    public String[] getSensitive(Activity activity, String response) {
        try {
            JSONArray array = new JSONArray(response);
            String[] words = new String[array.length()];
            for (int i = 0; i < words.length; i++) {
                words[i] = array.getString(i);
            }
            return words;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<RelatedContentBean> save(RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, JSONArray array,
                                          String title, String nameKey) throws JSONException {
        List<RelatedContentBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            RelatedContentBean bean = new RelatedContentBean(title, item.getString(nameKey), item.getInt("id"));
            helper.tagsNumberCumulativ(db, bean);
            list.add(bean);
        }
        return list;
    }
}
