/*
 * Helpers that turn JSON response text into Gson beans, org.json objects and single field values.
 * Each method catches parse errors itself and returns a fixed fallback instead of throwing: null
 * for objects and lists, "" for the string readers, false or -1 for the boolean and int readers.
 * The list readers look for an array at a fixed place in the response and map each element to the
 * requested class with Gson. ReadFile turns a UTF-8 stream into one string for these parsers.
 */
package com.melbenia.utils.http;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Json 转化成 Bean
     *
     * @param params
     * @param type
     * @return
     */
    public static <T> T fastBean(String params, Class<T> type) {
        // Gson returns null for null input and throws its own unchecked exception on malformed
        // JSON, which is not caught here.
        Gson gson = new Gson();
        return gson.fromJson(params, type);
    }

    public static <T> List<T> fastBeanList(String params, Class<T> type) {
        Gson gson = new Gson();

        List<T> beans = new ArrayList<>();

        try {
            // Expects {"data":{"list":[...]}}; a missing "data" makes getData return null, and null
            // is returned.
            JSONObject data = getData(params);
            if (data == null) {
                return null;
            }
            // Throws JSONException if "list" is missing or not an array, which the catch turns
            // into a null result.
            JSONArray jsonArray = data.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into JSON text and parsed again by Gson into the
                // requested class.
                beans.add(gson.fromJson(jsonArray.get(i).toString(), type));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            beans = null;
        }

        return beans;

    }

    public static <T> List<T> fastBeanListDataArr(String params, Class<T> type) {
        Gson gson = new Gson();

        List<T> beans = new ArrayList<>();

        try {
            // Reads the top-level "dataArr"; if it is absent getDataArr returns null and null is
            // returned.
            JSONArray jsonArray = getDataArr(params);
            if (jsonArray == null) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements are mapped one by one, so a single bad element aborts the whole list.
                beans.add(gson.fromJson(jsonArray.get(i).toString(), type));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            beans = null;
        }

        return beans;

    }

    /**
     * Json 转化成 JSONObject
     *
     * @param params
     * @return
     */
    public static JSONObject getJSONObject(String params) {
        JSONObject json = null;
        try {
            // Invalid or null input leaves json as null; the exception is swallowed without
            // logging.
            json = new JSONObject(params);
        } catch (JSONException e) {
        }
        return json;
    }

    public static JSONObject getData(String params) {
        JSONObject json = null;
        try {
            // Returns null when params is not valid JSON, since getJSONObject returned null.
            JSONObject obj = getJSONObject(params);
            if (obj != null) {
                // A missing "data" key or a "data" value that is not an object throws, leaving
                // json null.
                json = obj.getJSONObject("data");
            }
        } catch (JSONException e) {
        }
        return json;
    }

    public static JSONArray getDataArr(String params) {
        JSONArray json = null;
        try {
            JSONObject obj = getJSONObject(params);
            if (obj != null) {
                // Same as getData, but reads "dataArr" as an array at the top level.
                json = obj.getJSONArray("dataArr");
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * 获取Json中的字符串,解析失败返回null
     *
     * @param json
     * @param str
     * @return
     */
    public static String getString(JSONObject json, String str) {
        String value = null;
        try {
            // Missing key returns null; other values are converted to their string form.
            value = json.getString(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean getBoolean(JSONObject json, String str) {
        boolean value = false;
        try {
            // Missing key or a value that is neither a boolean nor the text "true"/"false" gives
            // false.
            value = json.getBoolean(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * @return 解析失败返回-1
     */
    public static int getInt(JSONObject json, String str) {
        int value = -1;
        try {
            // Numbers are converted to int, so 3.9 gives 3; numeric strings are also accepted.
            value = json.getInt(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获的Json中的字符串
     *
     * @param json
     * @param str
     * @return
     */
    public static String getStr(JSONObject json, String str) {
        try {
            java.lang.String value = "";
            // Android's org.json getString turns a JSON null into the text "null", which the check
            // below maps to ""; a missing key throws and also gives "".
            if (json.getString(str) == null) {
                value = "";
            } else {
                value = json.getString(str);
            }
            if ("null".equals(value)) {
                value = "";
            }
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";

        }
    }

    /**
     * 获取响应中的msg字段
     *
     * @param response
     * @return
     */

    public static String getMessage(String response) {
        String a = "";
        try {
            JSONObject json = new JSONObject(response);
            // Returns "" when the response is not JSON or has no "msg".
            a = json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return a;
    }

    public static String getStringStatus(String response) {
        String a = "";
        try {
            JSONObject json = new JSONObject(response);
            // The status is read as a string, so a numeric status 200 comes back as "200".
            a = json.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return a;
    }

    /**
     * 获取json转的bean对象数组集合
     *
     * @param response json字符串
     * @param type     bean的类的Class 返回的bean的集合
     * @return
     */

    public static <T> List<T> parseStoreJsonArray(String response, Class<T> type) {
        Gson gson = new Gson();
        List<T> beans = new ArrayList<>();
        try {
            // Expects the whole response to be a JSON array; anything else gives null.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                beans.add(gson.fromJson(jsonArray.get(i).toString(), type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            beans = null;
        }
        return beans;
    }

    /**
     * 读取 本地文件返回String
     */

    public static String ReadFile(InputStream mResourceAsStream) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            String tempString = null;
            InputStreamReader inputStreamReader = new InputStreamReader(mResourceAsStream,"UTF-8");
            reader = new BufferedReader(inputStreamReader);
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            reader.close();
        } catch (IOException e) {
            // On a read error the text read so far is returned, not null.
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
        return sb.toString();
    }
}
