/*
 * Static helpers that turn server JSON strings into org.json objects, Gson beans and plain values.
 * fastBeanList and fastBeanListDataArr parse the string with getJSONObject through getData or
 * getDataArr, then hand each array element's JSON text to Gson. The accessors read one key from an
 * existing JSONObject, catch JSONException, log it and return a default of null, "", false or -1.
 * ReadFile reads a UTF-8 stream into one string.
 */
package com.s296267833.ybs.util;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析
 */
public class JsonParseUtil {

    /**
     * Gson's own exceptions on malformed input are not caught here, unlike the org.json-based
     * helpers.
     */
    public static <T> T fastBean(String s, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(s, cls);
    }

    /**
     * Expects {"data":{"list":[...]}}. On a JSONException the result is null, not empty. A missing
     * "data" makes getData return null, and the result is null too.
     */
    public static <T> List<T> fastBeanList(String s, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        try {
            JSONObject data = JsonParseUtil.getData(s);
            if (data == null) {
                return null;
            }
            JSONArray jsonArray = data.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is converted on its own: its JSON text from toString is parsed by
                // Gson into cls. A Gson parse error is unchecked and escapes the JSONException
                // catch.
                list.add(gson.fromJson(jsonArray.get(i).toString(), cls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public static <T> List<T> fastBeanListDataArr(String s, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        try {
            // Expects a top-level "dataArr" array. A missing array yields null from getDataArr,
            // which gives a null result here.
            JSONArray jsonArray = JsonParseUtil.getDataArr(s);
            if (jsonArray == null) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Same per-element conversion as fastBeanList, with the same uncaught Gson errors.
                list.add(gson.fromJson(jsonArray.get(i).toString(), cls));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 返回整个JSON对象
     * 
     * @param jsonStr
     * @return
     */
    public static JSONObject getJSONObject(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            // Malformed JSON yields null with nothing logged, unlike the accessors below.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * 返回data对应的JSON对象
     * 
     * @param jsonStr
     * @return
     */
    public static JSONObject getData(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            // A null from getJSONObject gives a null result.
            JSONObject root = getJSONObject(jsonStr);
            if (root != null) {
                // A missing "data" key or a value that is not an object throws JSONException,
                // which is swallowed and leaves null.
                jsonObject = root.getJSONObject("data");
            }
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public static JSONArray getDataArr(String jsonstr) {
        JSONArray jsonArray = null;
        try {
            JSONObject root = getJSONObject(jsonstr);
            if (root != null) {
                // A missing "dataArr" key or a value that is not an array leaves null in the same
                // way.
                jsonArray = root.getJSONArray("dataArr");
            }
        } catch (JSONException e) {

        }
        return jsonArray;
    }

    /**
     * 获取key对应的String类型的value 没有key的时候，会抛异常，返回null
     * 
     * @param jo
     * @param key
     * @return
     */
    public static String getString(JSONObject jo, String key) {
        String value = null;
        try {
            // org.json coerces values that are not strings, so a stored number 5 comes back as
            // "5".
            value = jo.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取key对应的Boolean类型的value 没有key的时候，会抛异常，返回false
     * 
     * @param jo
     * @param key
     * @return
     */
    public static boolean getBoolean(JSONObject jo, String key) {
        boolean value = false;
        try {
            // org.json also accepts the strings "true" and "false" here.
            value = jo.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取key对应的Int类型的value 没有key的时候，会抛异常，返回-1
     * 
     * @param jo
     * @param key
     * @return
     */
    public static int getInt(JSONObject jo, String key) {
        // A stored -1 also comes back as -1, so it cannot be told apart from a missing key.
        int value = -1;
        try {
            value = jo.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取key对应的Long类型的value 没有key的时候，会抛异常，返回-1
     * 
     * @param jo
     * @param key
     * @return
     */
    public static long getLong(JSONObject jo, String key) {
        long value = -1;
        try {
            value = jo.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取key对应的Double类型的value，保留两位小数 没有key的时候，会抛异常，返回-1
     * 
     * @param jo
     * @param key
     * @return
     */
    public static double getDouble(JSONObject jo, String key) {
        double value = -1;
        try {
            // new BigDecimal(double) keeps the exact binary value before rounding, so 3.14159
            // gives 3.14, while 2.675, held as 2.67499…, gives 2.67 rather than 2.68.
            BigDecimal b = new BigDecimal(jo.getDouble(key)).setScale(2,
                    RoundingMode.HALF_UP);
            double f = b.doubleValue();
            value = f;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取key对应的String类型的value 为"null"或没有key的时候，返回空字符串
     * 
     * @param jo
     * @param key
     * @return
     */
    public static String getStr(JSONObject jo, String key) {
        String value = "";
        try {
            // A JSON null comes back from getString as the text "null", which the check below
            // turns into "".
            if (jo.getString(key) == null) {
                value = "";
            } else {
                value = jo.getString(key);
            }
            if ("null".equals(value)) {
                value = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取msg字段
     * 
     * @param jsonStr
     *            JSON字符串
     * @return 如果发生异常，返回空字符串
     */
    public static String getMessage(String jsonStr) {
        String msg = "";

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Unlike getStr, a JSON null here is returned as the text "null".
            msg = jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    public static String getStringStatus(String jsonStr) {
        String msg = "";

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A numeric status is coerced to its text, so 200 comes back as "200".
            msg = jsonObject.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    public static <T> List<T> parseStoreJsonArray(String storelist, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        try {
            // The whole string must be a JSON array; malformed input gives null rather than an
            // empty list.
            JSONArray arr = new JSONArray(storelist);
            for (int i = 0; i < arr.length(); i++) {
                list.add(gson.fromJson(arr.get(i).toString(), cls));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public static String ReadFile(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String tempString = null;
            // readLine drops line terminators, so "a\nb" comes back as "ab", and an empty stream
            // gives "".
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            // The reader is closed here and again in finally; closing an already closed reader has
            // no effect.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // After an IOException partway through, whatever was read up to that point is returned.
        return sb.toString();
    }

}
