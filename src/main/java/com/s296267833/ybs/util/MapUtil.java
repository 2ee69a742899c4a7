/*
 * Copies a map's keys into a new list, so later changes to the list leave the map untouched.
 */
package com.s296267833.ybs.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapUtil {

    /** 取出 map 的全部 key（HashMap 的遍历顺序） */
    public static List<String> getKeyList(HashMap<String, Integer> map) {
        return new ArrayList<>(map.keySet());
    }
}
