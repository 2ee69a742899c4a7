/*
 * Static helpers that turn server JSON text into org.json objects, Gson beans or lists, and read
 * single fields with fixed fallback values instead of throwing. The list helpers find the array in
 * one of three places: under "data"."list", under "dataArr", or as a bare top-level array. They
 * re-serialize each element and hand it to Gson. Most methods catch JSONException, print it, and
 * return null, "", false, -1 or 0. Callers must therefore check for that fallback rather than
 * catch errors. The remaining helpers read a stream into one string, and pull goods beans or
 * default tribe fields out of specific response layouts.
 */
package com.s296267833.ybs.util;

import com.google.gson.Gson;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.ILabelCallback;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Gson parse errors are not caught here and reach the caller, unlike parseJsonToBean.
	 */
	public static <T> T fastBean(String jsonData, Class<T> cls) {
		Gson gson = new Gson();// 创建Gson对象
		return gson.fromJson(jsonData, cls);
	}

	/**
	 * Expects a shape like {"data":{"list":[{...},{...}]}}. Each element goes back to text and is
	 * parsed by Gson into cls, so for a two-element list the result has two beans in array order.
	 * A missing "list" key or a non-array value throws JSONException, and the whole result becomes
	 * null rather than a partial list.
	 */
	public static <T> List<T> fastBeanList(String jsonData, Class<T> cls) {
		Gson gson = new Gson();
		List<T> list = new ArrayList<>();
		try {
			// Expects the payload under "data" with an array "list"; if "data" is absent, getData
			// returns null and null is returned.
			JSONObject data = getData(jsonData);
			if (data == null)
				return null;
			JSONArray array = data.getJSONArray("list");;
			for (int i = 0; i < array.length(); i++)
				list.add(gson.fromJson(array.get(i).toString(), cls));
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Same element-by-element conversion as fastBeanList, but the array is the top-level "dataArr"
	 * field, e.g. {"dataArr":[...]}.
	 */
	public static <T> List<T> fastBeanListDataArr(String jsonData, Class<T> cls) {
		Gson gson = new Gson();
		List<T> list = new ArrayList<>();
		try {
			// getDataArr returns null when "dataArr" is missing, and null is then returned.
			JSONArray array = getDataArr(jsonData);
			if (array == null)
				return null;
			for (int i = 0; i < array.length(); i++)
				list.add(gson.fromJson(array.get(i).toString(), cls));
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns null for any text org.json cannot parse as an object, and the other root helpers
	 * rely on this.
	 */
	public static JSONObject getJSONObject(String jsonData){
		JSONObject object = null ;
		try {
			object = new JSONObject(jsonData);
		} catch (JSONException e) {}
		return object;
	}

	public static JSONObject getData(String jsonData){
		JSONObject object = null ;
		try {
			// If jsonData is not valid JSON, getJSONObject returns null and null is returned.
			JSONObject root = getJSONObject(jsonData);
			if (root != null)
				object = root.getJSONObject("data");
		} catch (JSONException e) {}
		return object;
	}

	public static JSONArray getDataArr(String jsonData){
		JSONArray dataArr = null ;
		try {
			JSONObject root = getJSONObject(jsonData);
			if (root != null)
				dataArr = root.getJSONArray("dataArr");
		} catch (JSONException e) {}
		return dataArr;
	}

	/**
	 * Returns null when the key is missing.
	 */
	public static String getString(JSONObject object, String key) {
		String value = null;
		try {
			value = object.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * A missing or non-boolean key gives false, so it cannot be told apart from a real false.
	 */
	public static boolean getBoolean(JSONObject object, String key) {
		boolean value = false;
		try {
			value = object.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * A missing or non-numeric key gives -1.
	 */
	public static int getInt(JSONObject object, String key) {
		int value = -1;
		try {
			value = object.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Gives "" both when the key is missing and when the stored text is the literal "null", so
	 * {"a":"null"} and {} both yield "" for key "a".
	 */
	public static String getStr(JSONObject object, String key) {
		try {
			String value;
			if (object.getString(key) == null) {
				value = "";
			} else {
				value = object.getString(key);
			}
			if ("null".equals(value)) {
				value = "";
			}
			return value;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 获取操作结果的message
	 * @param jsonData
	 * @return
	 */
	public static String getMessage(String jsonData){
		// Returns "" when the text is not JSON or has no "msg".
		String message = "";
		try {
			message = new JSONObject(jsonData).getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}
	/**
	 * 获取返回结果的状态码
	 * @param jsonData
	 * @return
	 */
	public static String getStringStatus(String jsonData){
		String code="";
		try {
			code = new JSONObject(jsonData).getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	/*
	 * 
	 * 便利店模块用来转bean的方法
	 */
	public static <T> List<T> parseStoreJsonArray(String arrs, Class<T> cls) {
		Gson gson = new Gson();
		List<T> list = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(arrs);
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(gson.fromJson(jsonArray.get(i).toString(), cls));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/*
	 * 解析json文件
	 */
	public static String ReadFile(InputStream is) 
	{
		// Lines are appended without their terminators, so "a\nb" comes back as "ab". This is
		// harmless for JSON, but it changes text whose line breaks matter.
		BufferedReader reader = null;
		StringBuffer sb = new StringBuffer();
		try
		{
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String tempString = null;
			while ((tempString = reader.readLine()) != null)
			{
				sb.append(tempString);
			}
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	/*
	 * 通过Gson,将一个json数组转化成相应类型的list
	 */
	public static List<?> parseJsonToList(String json,Type type){
		Gson gson = new Gson();
		return gson.fromJson(json,type);
	}
	/**
	 * 解析个人商城里为你推荐List页面首页数据
	 * 
	 * @param jsonStr
	 */
	public static void parsePersonalLabelList(String jsonStr, ILabelCallback iLabelCallback) {
		try {
			JSONObject object=new JSONObject(jsonStr);
			String code = object.getString("code");
			if("200".equals(code)){
				JSONObject object2= object.getJSONObject("retvalue");
				JSONArray listArr = object2.getJSONArray("list");
				List<RecommendBean> beans=getBeans(listArr);
				iLabelCallback.setList(beans);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取商品集合
	 * @param listArr
	 * @return
	 */
	public static List<RecommendBean> getBeans(JSONArray listArr){
		List<RecommendBean> beans = new ArrayList<RecommendBean>();
		if (listArr != null && listArr.length() > 0) {
			for (int i = 0; i < listArr.length(); i++) {
				// Each element gets its own try. An element missing any of the keys below is
				// skipped before it is added, while the others are still collected.
				RecommendBean b=new RecommendBean();
				try {
					JSONObject arr = listArr.getJSONObject(i);
					b.setComment(arr.getString("comment"));
					b.setCqlszx(arr.getString("cqlszx"));
					b.setDetaile(arr.getString("detaile"));
					b.setDic_id(arr.getInt("dic_id"));
					b.setElite(arr.getInt("elite"));
					b.setGoodId(arr.getInt("id"));
					b.setPrice(arr.getDouble("price"));
					b.setThumbnail(arr.getString("thumbnail"));
					b.setName(arr.getString("name"));
					b.setSpecification(arr.getString("specification"));
					b.setSpecificationname(arr.getString("specificationname"));
					// activityid is read as a string and then converted to an Integer.
					b.setActivityId(Integer.valueOf(arr.getString("activityid")));
					b.setLabel(arr.getString("activityname"));
					beans.add(b);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return beans;
	}
	
	/**
	 * Returns the "estate" of the first element whose "ison" is 1, or null if none matches. An
	 * element without "ison" throws and ends the search.
	 */
	public static String getDefaulTribeName(String jsonStr){
		String str = null;
		try {
			JSONArray arr=new JSONArray(jsonStr);
			for (int j = 0; j < arr.length(); j++) {
				JSONObject obj = arr.getJSONObject(j);
				if (obj.getInt("ison") == 1) {
					str=obj.getString("estate");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Same search as getDefaulTribeName but returns that element's "id", with 0 when nothing
	 * matches.
	 */
	public static int getDefaultTribeId(String jsonStr){
		int strId = 0;
		try {
			JSONArray arr=new JSONArray(jsonStr);
			for (int j = 0; j < arr.length(); j++) {
				JSONObject obj = arr.getJSONObject(j);
				if (obj.getInt("ison") == 1) {
					strId=obj.getInt("id");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strId;
	}
	/**
	 * 通过Gson,将一个json转化成相应类型的bean
	 * @param json
	 * @return
	 */
	public static <T> T parseJsonToBean(String json,Class<T> cls){
		Gson gson = new Gson();
		T t = null;
		try {
			// Any exception from Gson is swallowed, so malformed JSON simply yields null.
			t = gson.fromJson(json, cls);
		} catch (Exception e) {
		}
		return t;
	}
}
