/*
 * LitePal model for one search-history entry, holding the user id, store id and search text.
 * Extending DataSupport lets LitePal persist it, and HistorySearchDb filters on these fields by
 * the lowercase column names muid, mstoreid and msearchname.
 */
package com.s296267833.ybs.database.store2;

import org.litepal.crud.DataSupport;

/**
 * SQLITE 数据库 Bean
 * 此类对应数据库表名
 * litePal 只需在数据库创建Bean类 就会创建对应的表，方便，简洁！
 * 但缺点是 不可控
 *
 */
public class HistorySearchBean extends DataSupport {
    private int mUid;//userID
    private int mStoreId;//StoreID
    private String mSearchName;//搜索的名字

    public int getmUid() {
        return mUid;
    }

    public void setmUid(int mUid) {
        this.mUid = mUid;
    }

    public int getmStoreId() {
        return mStoreId;
    }

    public void setmStoreId(int mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getmSearchName() {
        return mSearchName;
    }

    public void setmSearchName(String mSearchName) {
        this.mSearchName = mSearchName;
    }
}
