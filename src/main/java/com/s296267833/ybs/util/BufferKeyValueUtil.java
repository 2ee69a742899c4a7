/*
 * Each Builder collects a context, key and value, and build opens the one shared preferences file.
 * Every instance therefore reads and writes the same store, and only the key separates entries.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口数据的本地缓存：以 key（一般是请求地址）保存最近一次的返回值，没网时取出显示。
 */
public class BufferKeyValueUtil {

    private static final String SP_NAME = "buffer_key_value";

    private final SharedPreferences sp;
    private final String key;
    private final String value;

    private BufferKeyValueUtil(Builder builder) {
        sp = builder.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        key = builder.key;
        value = builder.value;
    }

    /** 保存；value 为空时不保存，返回 false */
    public boolean save() {
        // A null or empty value leaves any earlier cache for the key untouched rather than erasing
        // it.
        if (value == null || value.equals("")) {
            return false;
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getValue already sees the new value.
        sp.edit().putString(key, value).apply();
        return true;
    }

    /** 取值，没有时为 null */
    public String getValue() {
        return sp.getString(key, null);
    }

    /** 删除该 key 的缓存 */
    public void deletekey() {
        sp.edit().remove(key).apply();
    }

    public static final class Builder {
        private final Context context;
        private String key;
        private String value;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder key(String val) {
            key = val;
            return this;
        }

        public Builder value(String val) {
            value = val;
            return this;
        }

        public BufferKeyValueUtil build() {
            return new BufferKeyValueUtil(this);
        }
    }
}
