/*
 * Parses JSON responses for the group-buy product detail screen into maps and lists for its view.
 * Two parsers read the same layout: a shop object plus slideshow and deailmap image arrays.
 * parseGoodsInfo fills its map as it goes and takes the group price from data.goods.price.
 * parseSpellGoodsInfo takes it from data.spellprice, also reads the data.list member array, and
 * puts every key at the end with its defaults. parseGroupPeopleList reads only the member list
 * from a separate response. No state is kept between calls.
 */
package com.s296267833.ybs.activity.spellGroupModule.presenter;

import com.s296267833.ybs.activity.spellGroupModule.bean.SpellOrderPerpleLvBean;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellOrderGoodDec;
import com.s296267833.ybs.base.BasePresent;
import com.s296267833.ybs.util.ComonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//拼团商品详情页Presentor
public class PSpellOrderGoodDec extends BasePresent<VSpellOrderGoodDec> {
    public PSpellOrderGoodDec() {
        super();
    }

    //解析原价购买需要的商品信息
    public HashMap parseGoodsInfo(String objStr) {
        // The map is empty when the code is not "200". After a failure part-way, only the keys put
        // before the failing field are present, so a lookup such as "mDecPicLists" can return
        // null.
        HashMap map = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                //获取商品详情数据节点
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject shop = data.getJSONObject("shop");
                JSONArray slideshow = data.getJSONArray("slideshow");
                // Only the "img" string of each slideshow entry is kept, in response order.
                List<String> mBannerPicLists = new ArrayList<>();
                for (int i = 0; i < slideshow.length(); i++) {
                    JSONObject object = (JSONObject) slideshow.get(i);
                    mBannerPicLists.add(object.getString("img"));
                }
                map.put("mBannerPicLists", mBannerPicLists);
                String shopId = shop.getString("store_id");
                // Strings go through ComonUtils.judgeStringIfNull with a fallback per field: ""
                // for shopId and content, "00.00" for prices, "未知" for name.
                map.put("shopId", ComonUtils.judgeStringIfNull(shopId, ""));
                //商品状态
                String status = data.getString("status");
                // status is stored exactly as read, with no fallback.
                map.put("status", status);
                //商品原价
                String price = shop.getString("price");
                map.put("price", ComonUtils.judgeStringIfNull(price, "00.00"));
                //商品拼团价
                String spellprice = data.getJSONObject("goods").getString("price");
                map.put("spellprice", ComonUtils.judgeStringIfNull(spellprice, "00.00"));
                String name = shop.getString("name");
                map.put("name", ComonUtils.judgeStringIfNull(name, "未知"));
                String content = shop.getString("content");
                map.put("content", ComonUtils.judgeStringIfNull(content, ""));
                JSONArray deailmap = data.getJSONArray("deailmap");
                List<String> mDecPicLists = new ArrayList<>();
                for (int i = 0; i < deailmap.length(); i++) {
                    JSONObject object = (JSONObject) deailmap.get(i);
                    mDecPicLists.add(object.getString("img"));
                }
                map.put("mDecPicLists", mDecPicLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //解析拼团商品的信息
    public HashMap parseSpellGoodsInfo(String objStr) {
        // These locals hold the defaults (goodsId 0, empty strings, empty lists), which is why the
        // returned map always has all nine keys.
        HashMap map = new HashMap();
        //轮播图列表数据
        List<String> mBannerPicLists = new ArrayList<>();
        //商品id
        int goodsId = 0;
        //商城id
        String shopId = "";
        //原价
        String price = "";
        //拼团价
        String spellprice = "";
        //商品名称
        String name = "";
        //商品内容
        String content = "";
        //详情图片列表
        List<String> mDecPicLists = new ArrayList<>();
        //当前拼团成员列表数据
        List<SpellOrderPerpleLvBean> mSpellPeopleLists = new ArrayList<>();
        // Fields are assigned in order. If one throws, the fields after it keep their defaults
        // while earlier ones keep their parsed values. For example, a missing "content" leaves
        // name and prices filled but the detail images and member list empty.
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            //获取状态码
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                //获取商品详情数据节点
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject shop = data.getJSONObject("shop");
                //商品滚动图片列表
                JSONArray slideshow = data.getJSONArray("slideshow");
                for (int i = 0; i < slideshow.length(); i++) {
                    JSONObject object = (JSONObject) slideshow.get(i);
                    mBannerPicLists.add(object.getString("img"));
                }
                // goodsId is read as an int from shop.id and stored as an Integer, unlike the
                // string fields.
                goodsId = shop.getInt("id");
                String tempShopId = shop.getString("store_id");
                shopId = ComonUtils.judgeStringIfNull(tempShopId, "");
                String tempPrice = shop.getString("price");
                price = ComonUtils.judgeStringIfNull(tempPrice, "00.00");
                String tempSpellPrice = data.getString("spellprice");
                spellprice = ComonUtils.judgeStringIfNull(tempSpellPrice, "00.00");
                String tempName = shop.getString("name");
                name = ComonUtils.judgeStringIfNull(tempName, "未知");
                String tempContent = shop.getString("content");
                content = ComonUtils.judgeStringIfNull(tempContent, "");
                //详情图片
                JSONArray deailmap = data.getJSONArray("deailmap");
                for (int i = 0; i < deailmap.length(); i++) {
                    JSONObject object = (JSONObject) deailmap.get(i);
                    mDecPicLists.add(object.getString("img"));
                }
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = (JSONObject) list.get(i);
                    // Each member needs id, orderStatus, img, name and second; second is read as a
                    // long.
                    SpellOrderPerpleLvBean item = new SpellOrderPerpleLvBean(object.getInt("id"), object.getInt("orderStatus"),object.getString("img"), object.getString("name"), object.getLong("second"));
                    mSpellPeopleLists.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These puts run after the try, so the map is filled whether parsing worked, failed or the
        // code was not "200".
        map.put("mBannerPicLists", mBannerPicLists);
        map.put("goodsId", goodsId);
        map.put("shopId", shopId);
        map.put("price", price);
        map.put("spellprice", spellprice);
        map.put("name", name);
        map.put("content", content);
        map.put("mDecPicLists", mDecPicLists);
        map.put("mSpellPeopleLists", mSpellPeopleLists);
        return map;
    }

    //解析拼团的人员列表
    public List<SpellOrderPerpleLvBean> parseGroupPeopleList(String jsonStr) {
        // A non-200 code returns this list empty.
        ArrayList<SpellOrderPerpleLvBean> mSpellPeopleLists = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String code = obj.getString("code");
            if (code.equals("200")) {
                JSONObject jsonObject = obj.getJSONObject("data");
                JSONArray list = jsonObject.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = (JSONObject) list.get(i);
                    SpellOrderPerpleLvBean item = new SpellOrderPerpleLvBean(object.getInt("id"), object.getInt("orderStatus"),object.getString("img"), object.getString("name"), object.getLong("second"));
                    mSpellPeopleLists.add(item);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. An element that is not a JSON object makes the
            // cast throw ClassCastException, which reaches the caller.
            e.printStackTrace();
        }
        return mSpellPeopleLists;
    }
}
