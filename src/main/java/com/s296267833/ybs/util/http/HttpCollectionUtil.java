/*
 * Flattens a HashMap into a list of string rows while handing each key and value to a
 * caller-supplied callback. The POST helpers in OkHttp_FTHUtil use the callback to fill both the
 * form body and the logged query string.
 */
package com.s296267833.ybs.util.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @describe : 集合及子类--工具类
 */
public class HttpCollectionUtil {

    /**
     * HashMap转换2维数组
     *
     * @param hashMap
     * @param callBackHashMap
     * @return
     */
    public static List<String[]> getKeyValue(HashMap hashMap,
                                             CallBackHashMap callBackHashMap) {
        List<String[]> strlist = new ArrayList<>();
        Set keys = hashMap.entrySet();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            // Each row is {key, value, entry hash}; String.valueOf turns a null key or value into
            // the text "null".
            strlist.add(new String[]{String.valueOf(me.getKey()),
                    String.valueOf(me.getValue()),
                    String.valueOf(me.hashCode())});
            // The casts require String keys and values, or a ClassCastException is thrown.
            // Callback order follows HashMap iteration order, which is unspecified.
            callBackHashMap.getkeyAndValue((String) me.getKey(),
                    (String) me.getValue());
        }
        return strlist;
    }


    public interface CallBackHashMap {
        void getkeyAndValue(String key, String value);
    }
}
