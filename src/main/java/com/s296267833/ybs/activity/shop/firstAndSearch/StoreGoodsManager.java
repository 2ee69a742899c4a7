/*
 * Holds one shared cart state for store goods: a map from goods id to bean, lists derived from it,
 * and listener slots that screens register. Screens record amounts with addGoods and subGoods,
 * push totals to the registered IGoodsInfo through changeBottomDataPlus and changeBottomDataSub,
 * and read the cart through getShopCarList. When that list comes out empty, the map is cleared and
 * the refresh listener fires so the goods list can reset. getInstance returns the single instance
 * created on its first call.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.util.Log;

import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IGoodsInfo;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IListCallback;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.INotifyCallback;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IRefreshCallback;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.IRefreshList;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StoreGoodsManager {

    /**
     * Reused by getShopCarList, so every call returns this same object and its contents change on
     * the next call.
     */
    private ArrayList<RecommendBean> list = new ArrayList<>();
    private ArrayList<RecommendBean> mRefreshList = new ArrayList<>();
    /**
     * Keyed by goods id; the stored beans are the callers' own objects, whose amounts are set in
     * place.
     */
    private HashMap<Integer,RecommendBean> mMap = new HashMap<>(); // 购物车需要的 map 集合

    private static StoreGoodsManager mManager;
    private INotifyCallback mCallback; // 购物车回调：通知更新
    private IGoodsInfo mIGoodsInfo; // 底部回调：更新总数和总价
    private IRefreshCallback mIRefreshListener; // 购物车清空后刷新列表的回调
    private IListCallback mListCallback; // 列表回调：更改 list 集合数量
    private IRefreshList mIRefreshList; // 刷新 list 的回调

    /**
     * Returns the live map, so changes made by the caller alter the cart directly.
     */
    public HashMap<Integer, RecommendBean> getmMap() {
        return mMap;
    }

    public void setmIRefreshListener(IRefreshCallback mIRefreshListener) {
        this.mIRefreshListener = mIRefreshListener;
    }
    public void setmIRefreshList(IRefreshList mIRefreshList) {
        this.mIRefreshList = mIRefreshList;
    }
    public void setmIGoodsInfo(IGoodsInfo mIGoodsInfo) {
        this.mIGoodsInfo = mIGoodsInfo;
    }

    /**
     * Creates the instance on first call while locking on the class, and returns that same
     * instance afterwards.
     */
    public static StoreGoodsManager getInstance() {
        if (mManager == null) {
            synchronized (StoreGoodsManager.class) {
                if (mManager == null) {
                    return mManager = new StoreGoodsManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 更改底部的 价格总数 和 商品总数 的回调
     */
    public void changeBottomDataPlus(RecommendBean bean){
        // A null bean or an unregistered listener makes this a no-op, and the same holds for the
        // subtract variant.
        if(bean != null){
            if(mIGoodsInfo != null){
                mIGoodsInfo.plusSumAndPrice(bean);
            }
        }
    }
    public void changeBottomDataSub(RecommendBean bean){
        if(bean != null){
            if(mIGoodsInfo != null){
                mIGoodsInfo.subSumAndPrice(bean);
            }
        }
    }

        /**
         * 往 map 里 添加 商品条目
         */
        public void addGoods(int id,RecommendBean bean,int num){
            // A num of zero or less is ignored. A new id stores the caller's bean with its amount
            // forced to 1. A known id copies the caller's amount onto the stored bean. For
            // example, adding id 5 first stores amount 1, and a later call with a bean of amount 3
            // sets the stored amount to 3.
            if(num > 0){
                if(mMap.size() == 0){
                    bean.setAmount(1);
                    mMap.put(id,bean);
                }else{
                    if(mMap.containsKey(id)){
                            RecommendBean bean1 = mMap.get(id);
                        bean1.setAmount(bean.getAmount());
                    }else{
                        bean.setAmount(1);
                        mMap.put(id,bean);
                    }
                }
            }
        }

        /**
         * 往 map 里 减去 商品条目
         */
        public void subGoods(int id,RecommendBean bean){
            // An unknown id is ignored. The amount is copied even when it is zero, so the entry
            // stays in the map and getShopCarList filters it out.
            if(mMap.containsKey(id)){
                RecommendBean bean1 = mMap.get(id);
                bean1.setAmount(bean.getAmount());
            }
        }

    /**
     * 清空 list
     */
    public void clearList() {
        if (list.size() > 0) {
            list.clear();
        }
    }
    /**
     * 清空 map
     */
    public void clearMap() {
        if (mMap.size() > 0) {
            mMap.clear();
        }
    }


    /**
     * 购物车数据 - 存商品条目
     */
    public ArrayList<RecommendBean> getShopCarList() {
        // Cleared first, so the list returned by the previous call is emptied and refilled.
        list.clear();
        if(mMap.size() == 0){
            return list;
        }
        Set<Map.Entry<Integer, RecommendBean>> entries = mMap.entrySet();
        Iterator<Map.Entry<Integer, RecommendBean>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RecommendBean> next = iterator.next();
            RecommendBean bean = next.getValue();
            // Only entries with an amount above zero go into the cart list.
            if (bean.getAmount() > 0) {
                list.add(bean);
            }
        }
        // For example, two entries that both have amount 0 give an empty list, so the map is
        // cleared and refreshList fires. An already empty map returns early above without firing.
        if(list.size() == 0){
            mMap.clear();
            Log.e("FTH", "map size=" + mMap.size());
            if (mIRefreshListener != null) {
                mIRefreshListener.refreshList();
            }
        }
        return list;
    }

    /**
     * 获取刷新列表的 data
     */
    public ArrayList<RecommendBean> getRefreshList() {
        // An empty map returns the list unchanged; otherwise every bean in the map is appended,
        // including those with amount 0.
        if(mMap.size() == 0){
            return mRefreshList;
        }else{
            Set<Map.Entry<Integer, RecommendBean>> entries = mMap.entrySet();
            Iterator<Map.Entry<Integer, RecommendBean>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, RecommendBean> next = iterator.next();
                RecommendBean bean = next.getValue();
                    mRefreshList.add(bean);
            }
        }
        return mRefreshList;
    }

}
