/*
 * Turns server JSON for a convenience store into data the store screen reads back later.
 * setShopInfo maps the first shop record to a numeric shopStatus and a ShopMessageBean, and both
 * goods methods map each goods record to a RecommendBean whose amount comes from the local
 * shopping-cart database. The instance holds the last status, shop bean and label array, which the
 * getters return as they were left, so the setters must run first or the getters give 0 or null.
 * Parse failures are caught, giving status 0 or an empty list instead of an exception.
 */
package com.s296267833.ybs.bean.event;

import android.app.Activity;

import com.s296267833.ybs.bean.conFirmAnOrder.ShopMessageBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.implementation.event.ConvenienceImp;
import com.s296267833.ybs.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Convenience implements ConvenienceImp {
    private JSONArray jsonArray;
    private int shopStatus;//0，无缘而终，1别来无恙，2今日休息，3，正常营业。
    ShopMessageBean shopMessageBean;
    @Override
    public void setShopInfo(Activity activity, String json) {
        try {
            JSONArray shopArray = new JSONArray(json);
            // An empty array means no shop record at all and maps to status 0.
            if (shopArray.length()==0){
                shopStatus = 0;
            }else {
                // Only the first record is read; any further records are ignored.
                JSONObject obj = new JSONObject(shopArray.get(0).toString());
                int show_status = JsonUtil.getInt(obj, "show_status");
                int ystatus = JsonUtil.getInt(obj, "ystatus");
                // A -1 in either field wins over every other combination and gives status 1.
                if (show_status == -1 || ystatus == -1) {
                    shopStatus = 1;
                } else {
                    // With show_status 1, ystatus 2 gives 2 and ystatus 1 gives 3, e.g.
                    // {show_status:1, ystatus:1} yields 3. Any other ystatus leaves shopStatus at
                    // whatever it held before.
                    if (show_status == 1) {
                        if (ystatus == 2) {
                            shopStatus = 2;
                        } else if (ystatus == 1) {
                            shopStatus = 3;
                        }
                    } else {
                        // Any show_status other than 1 or -1 gives status 1 whatever ystatus is.
                        shopStatus = 1;
                    }
                }
                // The bean is built for every non-empty response, including closed or hidden
                // shops.
                ShopMessageBean shopMessageBean = new ShopMessageBean(
                        JsonUtil.getInt(obj, "id"),
                        JsonUtil.getStr(obj, "name"),
                        JsonUtil.getStr(obj, "address"),
                        JsonUtil.getStr(obj, "beginTime"),
                        JsonUtil.getStr(obj, "endTime"),
                        JsonUtil.getStr(obj, "image"),
                        JsonUtil.getInt(obj, "extraction")
                );
                setShopMessage(activity, shopMessageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the status drops to 0, but the shop bean from an earlier successful call
            // is kept.
            shopStatus = 0;
        }
    }

    /**
     * Replaces the shop bean that getShopMessage returns; it stays null until the first successful
     * setShopInfo.
     */
    public void setShopMessage(Activity activity, ShopMessageBean shopMessageBean) {
        this.shopMessageBean = shopMessageBean;
    }

    public ShopMessageBean getShopMessage() {
        return shopMessageBean;
    }

    @Override
    public List<RecommendBean> setSecondAndGoods(Activity activity, String json, int page) {
        List<RecommendBean> list;
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject pageBean = obj.getJSONObject("pagebean");
            JSONArray goodsArr = pageBean.getJSONArray("list");
            // Labels are read only for page 0 or 1, so later pages keep the array stored by the
            // first page; on those pages a missing top-level list makes the whole call return
            // empty.
            if (page==0||page==1){
                JSONArray labelArr = obj.getJSONArray("list");
                setStorePlabelArr(labelArr);
            }
            list = new ArrayList<>();
            for (int i = 0; i < goodsArr.length(); i++) {
                JSONObject goodsJson = goodsArr.getJSONObject(i);
                int id = JsonUtil.getInt(goodsJson, "id");
                // Price arrives as a string and is parsed by Double.valueOf below; a non-numeric
                // price throws and empties the whole page.
                String price = JsonUtil.getString(goodsJson, "price");
                String thumbnail = JsonUtil.getString(goodsJson, "thumbnail");
                String detaile = JsonUtil.getString(goodsJson, "detaile");
                String name = JsonUtil.getString(goodsJson, "name");
                int elite = JsonUtil.getInt(goodsJson, "elite");
                String specification = JsonUtil.getString(goodsJson, "specification");
                String comment = JsonUtil.getString(goodsJson, "comment");
                String cqlszx = JsonUtil.getString(goodsJson, "cqlszx");
                int dic_id = JsonUtil.getInt(goodsJson, "dic_id");
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setGoodId(id);
                recommendBean.setPrice(Double.valueOf(price));
                recommendBean.setThumbnail(thumbnail);
                recommendBean.setDetaile(detaile);
                recommendBean.setName(name);
                recommendBean.setElite(elite);
                recommendBean.setSpecification(specification);
                recommendBean.setComment(comment);
                recommendBean.setCqlszx(cqlszx);
                recommendBean.setDic_id(dic_id);
                // The cart amount is looked up by goods id, so goods not in the cart show 0 and
                // goods already added show their saved count.
                RecommendBean goodsBean = OperateShoppingCarDb.queryFormDb(id);
                if (goodsBean == null) {
                    recommendBean.setAmount(0);
                } else {
                    recommendBean.setAmount(goodsBean.getAmount());
                }
                list.add(recommendBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    public List<RecommendBean> setPersonalityLabel(Activity activity, String json, int page) {
        List<RecommendBean> list;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray goodsArr = obj.getJSONArray("list");
            list = new ArrayList<>();
            for (int i = 0; i < goodsArr.length(); i++) {
                JSONObject goodsJson = goodsArr.getJSONObject(i);
                int id = JsonUtil.getInt(goodsJson, "id");
                String price = JsonUtil.getString(goodsJson, "price");
                String thumbnail = JsonUtil.getString(goodsJson, "thumbnail");
                String detaile = JsonUtil.getString(goodsJson, "detaile");
                String name = JsonUtil.getString(goodsJson, "name");
                int elite = JsonUtil.getInt(goodsJson, "elite");
                String specification = JsonUtil.getString(goodsJson, "specification");
                String comment = JsonUtil.getString(goodsJson, "comment");
                String cqlszx = JsonUtil.getString(goodsJson, "cqlszx");
                int dic_id = JsonUtil.getInt(goodsJson, "dic_id");
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setGoodId(id);
                recommendBean.setPrice(Double.valueOf(price));
                recommendBean.setThumbnail(thumbnail);
                recommendBean.setDetaile(detaile);
                recommendBean.setName(name);
                recommendBean.setElite(elite);
                recommendBean.setSpecification(specification);
                recommendBean.setComment(comment);
                recommendBean.setCqlszx(cqlszx);
                recommendBean.setDic_id(dic_id);
                RecommendBean goodsBean = OperateShoppingCarDb.queryFormDb(id);
                if (goodsBean == null) {
                    recommendBean.setAmount(0);
                } else {
                    recommendBean.setAmount(goodsBean.getAmount());
                }
                list.add(recommendBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    public int getshopStatus() {
        return shopStatus;
    }

    @Override
    public void setStorePlabelArr(JSONArray jsonArray) {
        this.jsonArray=jsonArray;
    }

    @Override
    public JSONArray getStorePlabelArr() {
        return jsonArray;
    }
}
