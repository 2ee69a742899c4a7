/*
 * Wraps a string-keyed map in a Serializable holder, so it can travel as one Intent extra.
 */
package com.s296267833.ybs.util;

import java.io.Serializable;
import java.util.Map;

/**
 * 把 Map 包成 Serializable，用 Intent 传递。
 */
public class SerializableMap implements Serializable {

    /**
     * Java serialization writes the values too, so each one must itself be Serializable.
     */
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
