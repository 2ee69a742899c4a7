/*
 * Reads from the LitePal database the cart entries saved as RecommendBean rows for one user and
 * one store.
 */
package com.s296267833.ybs.database.store2;

import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class StoreGoodsDb {
    /**
     * 从本地数据库读取加入购物车的商品
     * @param uid userID
     * @param storeId storeID
     * @return
     */
    public static List<RecommendBean> queryShopcarGoodsFormDb(String uid, String storeId) {
        List<RecommendBean> list = new ArrayList<>();
        SQLiteDatabase database = LitePal.getDatabase();
        // Only id, muid, mstoreid and goodId are selected, so the other fields of the returned
        // beans keep their default values. Rows come newest id first, and a null result yields an
        // empty list.
        List<RecommendBean> recommendDb = DataSupport.select("id", "muid", "mstoreid",
                "goodId").where("muid=? and mstoreid= ?", uid, storeId).order("id desc").find(RecommendBean.class);
        if (recommendDb != null) {
            list = recommendDb;
        }
        database.close();
        return list;
    }
}
