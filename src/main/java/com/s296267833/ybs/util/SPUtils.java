/*
 * Stores and reads app settings in one private SharedPreferences file, picking the typed accessor
 * from the runtime type of the value or default. Writes use apply, so the in-memory value changes
 * at once and the disk write happens in the background. Arrays and lists are saved as JSON text
 * under one key, and readArray turns them back, giving null when the key is absent or the text
 * does not parse. A key must be read with the same type it was written with, because
 * SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取（文件 share_data）。get 按默认值的类型读取；数组以 JSON 文本保存，没有时返回 null。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型保存，null 存为空串 */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double or String, is stored through toString, so it must
            // later be read as a string.
            editor.putString(key, object == null ? "" : object.toString());
        }
        editor.apply();
    }

    /** 按默认值的类型读取 */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Every default that is not one of the four boxed types takes the string path, so a null
        // default returns null for a missing key.
        return sp.getString(key, (String) defaultObject);
    }

    public static String getStr(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** 清空全部 */
    public static void clear(Context context) {
        // Removes every key in the share_data file, including saved arrays.
        sp(context).edit().clear().apply();
    }

    public static void saveIntArray(Context context, String key, int[] array) {
        JSONArray json = new JSONArray();
        for (int i : array) {
            json.put(i);
        }
        // Stored as JSON text, for example {1, 2, 3} becomes "[1,2,3]"; an empty array saves "[]"
        // and reads back as an empty array, not null.
        sp(context).edit().putString(key, json.toString()).apply();
    }

    public static int[] getIntArray(Context context, String key) {
        JSONArray json = readArray(context, key);
        if (json == null) {
            return null;
        }
        int[] array = new int[json.length()];
        for (int i = 0; i < array.length; i++) {
            // optInt yields 0 for an entry that is not a number, so a malformed element never
            // throws here.
            array[i] = json.optInt(i);
        }
        return array;
    }

    public static void clerIntArray(Context context, String key) {
        // Removing the key makes getIntArray return null afterwards.
        sp(context).edit().remove(key).apply();
    }

    public static void saveStrArray(Context context, String key, String[] array) {
        JSONArray json = new JSONArray();
        for (String s : array) {
            json.put(s);
        }
        sp(context).edit().putString(key, json.toString()).apply();
    }

    public static String[] getStrArray(Context context, String key) {
        List<String> list = getStringArray(context, key);
        // A null list means nothing was saved, or the text did not parse; this is passed on as
        // null.
        return list == null ? null : list.toArray(new String[0]);
    }

    public static void clerStrArray(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void saveStringArray(Context context, String key, List<String> list) {
        // The list is copied to an array and stored the same way as saveStrArray, so both readers
        // can load it.
        saveStrArray(context, key, list.toArray(new String[0]));
    }

    /** 返回 ArrayList，没有保存过时为 null */
    public static List<String> getStringArray(Context context, String key) {
        JSONArray json = readArray(context, key);
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // optString turns numbers into their text, so a saved int array also loads here as
            // strings.
            list.add(json.optString(i));
        }
        return list;
    }

    public static void clerStringArray(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    private static JSONArray readArray(Context context, String key) {
        String str = sp(context).getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            return new JSONArray(str);
        } catch (JSONException e) {
            // Text that is not a JSON array is treated the same as a missing key.
            return null;
        }
    }
}
