/*
 * Counts the entries of a JSON response; the static factory is the only place size is set.
 */
package com.s296267833.ybs.bean.find;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户入驻便利店的情况：size 为该用户已入驻（或申请中）的店铺数，0 表示还可以申请
 */
public class StoreStaus {
    private int size;

    /**
     * 从 store/get_store_status 的返回里读出 data 数组的长度，没有 data 时为 0
     */
    public static StoreStaus getStoreStatus(JSONObject json) {
        StoreStaus storeStaus = new StoreStaus();
        // optJSONArray returns null when data is missing or is not an array, and both cases give
        // size 0; three entries give 3.
        JSONArray data = json.optJSONArray("data");
        storeStaus.size = data == null ? 0 : data.length();
        return storeStaus;
    }

    public int getSize() {
        return size;
    }
}
