/*
 * Stores and reads search history for each user and store through LitePal, using HistorySearchBean
 * rows. savaHistory writes a search and first removes any identical earlier row, queryFormDb lists
 * one user's searches in one store newest first, and delHistoryItem removes one search by its
 * text, store and user.
 */
package com.s296267833.ybs.database.store2;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class HistorySearchDb {

    /**
     * 保存历史记录
     * @param bean
     */
    public static void savaHistory(HistorySearchBean bean) {
        SQLiteDatabase db = LitePal.getDatabase();
        // When an identical row already exists it is deleted and the bean saved again, so a new
        // bean gets a fresh, higher id and queryFormDb lists that search first.
        if (isHsySaved(bean)) {
            // This delete matches on search text, store and user, so other users' entries are kept.
            DataSupport.deleteAll(HistorySearchBean.class, "msearchname=? and mstoreid=? and muid=?", bean.getmSearchName(), "" + bean.getmStoreId(), "" + bean.getmUid());
            bean.save();
        } else {
            bean.save();
        }
        db.close();
    }

    /**
     * Reads every stored row and returns true at the first one whose user id, store id and search
     * text all equal the bean's; an empty table gives false.
     */
    private static boolean isHsySaved(HistorySearchBean bean) {
        boolean flag = false;
        List<HistorySearchBean> list = DataSupport.findAll(HistorySearchBean.class);
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                HistorySearchBean historyBean = list.get(i);
                if (historyBean.getmUid() == bean.getmUid() && historyBean.getmStoreId() == bean.getmStoreId() && historyBean.getmSearchName().equals(bean.getmSearchName())) {
                    Log.i("FTH", "数据库已经存储过");
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 从本地数据库读取搜索历史记录
     * @param uid userID
     * @param storeId storeID
     * @return
     */
    public static List<HistorySearchBean> queryFormDb(String uid, String storeId) {
        List<HistorySearchBean> list = new ArrayList<>();
        SQLiteDatabase database = LitePal.getDatabase();
        // Example: saving milk and then bread for the same user and store returns bread first,
        // because rows are ordered by id descending.
        List<HistorySearchBean> historyList = DataSupport.select("id", "muid", "mstoreid", "msearchname").where("muid=? and mstoreid= ?", uid, storeId).order("id desc").find(HistorySearchBean.class);
        // A null result leaves the empty list in place, so callers never receive null.
        if (historyList != null) {
            list = historyList;
        }
        database.close();
        return list;
    }

    /**
     * 删除数据库中的搜索历史记录
     * @param searchName
     * @param mStoreId
     * @param muid
     * @return
     */
    public static boolean delHistoryItem(String searchName, int mStoreId, int muid) {
        boolean flag = true;
        SQLiteDatabase database = LitePal.getDatabase();
        int i = DataSupport.deleteAll(HistorySearchBean.class, "msearchname=? and mstoreid=? and muid=?", searchName, "" + mStoreId, "" + muid);
        // deleteAll returns the number of rows removed, so when nothing matches the method returns
        // false.
        if (i <= 0) {
            database.close();
            flag = false;
        }
        return flag;
    }

}
