/*
 * Turns raw JSON response strings for the group-buy front page into lists, arrays, maps and
 * strings for this presenter's view; it sends no requests itself. Each parser builds an empty
 * default first and fills or replaces it only when the top-level "code" field equals the string
 * "200". Parse exceptions are printed and swallowed, so callers always get a non-null value and
 * must treat an empty result as nothing to show. The methods share no state and can be called in
 * any order.
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import android.util.Log;

import com.s296267833.ybs.activity.spellGroupModule.bean.SpellGroupBannerPicBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellOrderRvBean;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellGroupFirstPage;
import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.util.ComonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//拼团首页Presentor
public class PSpellGroupFirstPage extends BasePresent<VSpellGroupFirstPage> {

    public PSpellGroupFirstPage() {
        super();
    }

    //解析轮播图及活动状态等数据
    public List<SpellGroupBannerPicBean> parseBannerPic(String objStr) {
        // The list is created before the try, so banner entries parsed before a failure are still
        // returned.
        List<SpellGroupBannerPicBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String hotitle_code = jsonObject.getString("code");
            // Any code other than "200" leaves the list empty.
            if (hotitle_code.equals("200")) {
                //获取拼团标题部分API的数据节点部分
                JSONArray data = jsonObject.getJSONArray("data");
                //解析拼团Banner图数据
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = (JSONObject) data.get(i);
                        // Each banner entry needs all four keys; a missing one throws, which ends
                        // the loop but keeps the entries already added.
                        SpellGroupBannerPicBean item = new SpellGroupBannerPicBean(object.getString("vistaimg"), object.getString("backgroundimg"), object.getInt("type"), object.getString("content"));
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //解析轮播文字数据
    public JSONArray parseWheelText(String objStr) {
        // Starts as an empty array, so a non-200 code or a parse failure gives the caller length
        // zero instead of null.
        JSONArray data = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code = jsonObject.getString("code");
            // The data array is returned as is; its elements are neither checked nor converted
            // here.
            if (code.equals("200")) {
                //获取拼团标题部分API的数据节点部分
                data = jsonObject.getJSONArray("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    //解析等待参团人员数据
    public JSONArray parseWaitUsedPrder(String objStr) {
        // Empty by default for the same reason: a non-200 code or a failed parse returns an array
        // of length zero.
        JSONArray list = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String spellbank_code = jsonObject.getString("code");
            if (spellbank_code.equals("200")) {
                // Unlike the wheel text response, this array sits one level deeper, under
                // data.list.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                //获取拼团标题部分API的数据节点部分
                list = jsonObject1.getJSONArray("list");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //解析拼单商品列表数据
    public HashMap parseSpellGoodsList(String objStr) {
        HashMap map = new HashMap();
        // Logs the whole raw response at error level under the tag "FTH" on every call.
        Log.e("FTH", "拼团商品列表=" + objStr);
        //保存商品信息的列表
        List<SpellOrderRvBean> mLists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String busigoods_code = jsonObject.getString("code");
            if (busigoods_code.equals("200")) {
                //获取拼团标题部分API的数据节点部分
                JSONObject data = jsonObject.getJSONObject("data");
                // lastPage is read before the list, so it is known even when item parsing below
                // fails.
                boolean lastPage = data.getBoolean("lastPage");
                JSONArray list = data.getJSONArray("list");
                // This inner try lets a bad item stop the loop without losing lastPage or the
                // items parsed before it; both keys are still put into the map.
                try {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject object = (JSONObject) list.get(j);
                        SpellOrderRvBean item = new SpellOrderRvBean(object.getInt("id"),
                                ComonUtils.judgeStringIfNull(object.getString("goods_id"), "0"),
                                ComonUtils.judgeStringIfNull(object.getString("goods_img"),""),
                                ComonUtils.judgeStringIfNull(object.getString("goods_name"), "未知"),
                                ComonUtils.judgeStringIfNull(object.getString("price"), "00.00"),
                                ComonUtils.judgeStringIfNull(object.getString("goods_price"), "00.00"));
                        mLists.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The map gets "lastPage" and "mLists" only after a 200 code. If the code differs,
                // or reading data, lastPage or list throws, the map comes back empty, so callers
                // must check for the keys.
                map.put("lastPage", lastPage);
                map.put("mLists", mLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取默认商场ID(取商场列表中第一个商场的id)
    public String parseDefaultShopId(String objStr) {
        // There are three outcomes: the first shop's id on success, "0" when the code is not "200"
        // or retvalue is empty, and "" when parsing throws, for example on invalid JSON.
        String shopId = "";
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                //获取商场列表数据节点
                JSONArray jsonArray = jsonObject.getJSONArray("retvalue");
                if (jsonArray.length() > 0) {
                    //解析默认商场数据
                    JSONObject object = (JSONObject) jsonArray.get(0);
                    //商场id
                    shopId = object.getString("id");
                } else {
                    shopId = "0";
                }
            } else {
                shopId = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopId;
    }

    //解析默认商场信息
    public HashMap parserDefaultShopInfo(String objStr) {
        // Keys are added one at a time. The map is empty for a non-200 code or an empty list, and
        // partly filled if a later field fails, for example shop_id and name present but no
        // sendprice.
        HashMap map = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                //获取商场列表数据节点
                JSONArray jsonArray = jsonObject.getJSONArray("retvalue");
                if (jsonArray.length() > 0) {
                    //解析默认商场数据
                    JSONObject object = (JSONObject) jsonArray.get(0);
                    //商场id
                    map.put("shop_id", object.getInt("id") + "");
                    //商场名字
                    map.put("name", object.getString("name"));
                    //商场起送价格
                    double sendprice = object.getDouble("sendprice");
                    // The double becomes text by concatenation, so a sendprice of 20 is stored as
                    // "20.0".
                    map.put("sendprice", sendprice + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //解析满减活动信息
    public HashMap parseFullReductionActivity(String objStr) {
        // An id of "0" means there is no usable activity; it is set for non-200 codes and after
        // any exception.
        HashMap map = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                //解析满减活动数据
                JSONObject object = jsonObject.getJSONObject("data");
                //满减活动id
                map.put("id", object.getInt("id") + "");
                // full and reduce are stored as double text, so full 100 and reduce 10 become
                // "100.0" and "10.0".
                double full = object.getDouble("full");
                map.put("full", full + "");
                double reduce = object.getDouble("reduce");
                map.put("reduce", reduce + "");
            } else {
                //满减活动id
                map.put("id", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This overwrites any id stored before the failure, but "full" can remain in the map
            // when it was reduce that failed.
            map.put("id", "0");
        }
        return map;
    }

}
