/*
 * Keeps one process-wide shopping-cart list of goods in a static field, with a quantity stored as
 * a numeric string on each item. Every method first calls `setList`, so the list is created lazily
 * and recreated empty after `cleanShopCarAndSetNull` drops it. Items are matched by goods id.
 * Clearing the cart sets amounts to "0" and keeps the items, so readers such as
 * `getShoppingCarList` filter zero amounts, while `getTotalSum` adds every entry. Amounts and
 * prices are parsed with `Integer.valueOf` and `Double.valueOf`, so a non-numeric string throws
 * `NumberFormatException`.
 */
package com.s296267833.ybs.surrounding.fragment.detail;

import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车商品列表管理
 */

public class ShopCarListManager {

    /**
     * Shared mutable state for every caller. Entries are the bean objects handed in, not copies,
     * so later changes to a caller's bean are visible here.
     */
    public static List<GoodsInfoBean> mShopCarGoodsList;

    /**
     * 将商品添加到购物车管理列表
     * (商品+1,如果管理列表中没有这个商品，则添加新商品进列表)
     *
     * @param goodsInfoBean
     */
    public static void addGoodsToList(GoodsInfoBean goodsInfoBean) {
        // When the id is new, the passed bean's own amount is raised by one and the bean itself is
        // stored. When the id already exists, `isExist` performs the increment as a side effect.
        // Example: a new bean with amount "0" is stored with amount "1".
        if (goodsInfoBean != null) {
            setList();

            if (mShopCarGoodsList.size() == 0) {
                goodsInfoBean.setAmount((Integer.valueOf(goodsInfoBean.getAmount()) + 1) + "");
                mShopCarGoodsList.add(goodsInfoBean);
            } else {
                if (!isExist(goodsInfoBean)) {
                    goodsInfoBean.setAmount((Integer.valueOf(goodsInfoBean.getAmount()) + 1) + "");
                    mShopCarGoodsList.add(goodsInfoBean);
                }
            }
        }
    }

    /**
     * Lazy initialiser. All public methods call it first, so none of them sees a null list, even
     * right after `cleanShopCarAndSetNull`.
     */
    private static void setList() {
        if (mShopCarGoodsList == null) {
            mShopCarGoodsList = new ArrayList<>();
        }
    }


    /**
     * 将商品添加至购物车管理列表
     * (不改变数量，已存在则不添加)
     */
    public static void addSumZeroToList(GoodsInfoBean goodsInfoBeans) {
        // Stores the bean with its current amount unchanged. It does nothing when the id is
        // already present, so the earlier entry and its count are kept.
        setList();
        if (!goodsIsExist(goodsInfoBeans)) {
            mShopCarGoodsList.add(goodsInfoBeans);
        }
    }

    /**
     * 判断购物车中是否已有传递进来的商品
     *
     * @param goodsInfoBeans
     * @return
     */
    private static boolean goodsIsExist(GoodsInfoBean goodsInfoBeans) {
        setList();
        boolean b = false;
        // Linear scan by goods id. A null id on a stored item would throw at `equals`.
        for (int i = 0; i < mShopCarGoodsList.size(); i++) {
            if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsInfoBeans.getGoodsId())) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * 判断购物车中是否已有传递进来的商品
     *
     * @param goodsId
     * @return
     */
    private static boolean goodsIsExist(String goodsId) {
        setList();
        boolean b = false;
        for (int i = 0; i < mShopCarGoodsList.size(); i++) {
            if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsId)) {
                b = true;
                break;
            }
        }
        return b;
    }


    /**
     * 购物车管理列表中的商品数量-1
     * (数量为0时不再减少，商品仍保留在列表中)
     *
     * @param goodsInfoBean
     */
    public static void subGoodsFromList(GoodsInfoBean goodsInfoBean) {
        if (goodsInfoBean != null) {
            setList();
            // The decrement is driven by the passed bean's amount, not the stored one: the bean
            // goes down by one and its value is copied onto each stored entry with that id.
            // Example: bean "2" becomes "1", and the stored item becomes "1". When the bean is
            // already at "0", nothing changes.
            if (mShopCarGoodsList.size() > 0) {
                for (int i = 0; i < mShopCarGoodsList.size(); i++) {
                    if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsInfoBean.getGoodsId())) {
                        if (Integer.valueOf(goodsInfoBean.getAmount()) > 0) {
                            goodsInfoBean.setAmount((Integer.valueOf(goodsInfoBean.getAmount()) - 1) + "");
                            mShopCarGoodsList.get(i).setAmount(Integer.valueOf(goodsInfoBean.getAmount()) + "");
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取购物车集合（数量不为0的商品）
     *
     * @return
     */
    public static List<GoodsInfoBean> getShoppingCarList() {
        // Returns a new list, so removing from it leaves the cart untouched, but its elements are
        // the same bean objects. The string comparison with "0" means an amount such as "00" would
        // still be included.
        setList();
        List<GoodsInfoBean> beans = new ArrayList<>();
        if (mShopCarGoodsList.size() > 0) {
            for (int i = 0; i < mShopCarGoodsList.size(); i++) {
                if (!mShopCarGoodsList.get(i).getAmount().equals("0")) {
                    beans.add(mShopCarGoodsList.get(i));
                }
            }
        }
        return beans;
    }


    /**
     * 判断集合中是否已经保存了这个商品，
     * 如果保存过了则商品+1
     *
     * @param goodsInfoBean
     * @return
     */
    private static boolean isExist(GoodsInfoBean goodsInfoBean) {
        setList();
        boolean b = false;
        // Besides answering the question, a match increments the passed bean and copies its new
        // amount onto the stored entry. Callers rely on this, and the method stops at the first
        // matching id.
        for (int i = 0; i < mShopCarGoodsList.size(); i++) {
            if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsInfoBean.getGoodsId())) {
                goodsInfoBean.setAmount((Integer.valueOf(goodsInfoBean.getAmount()) + 1) + "");
                mShopCarGoodsList.get(i).setAmount(Integer.valueOf(goodsInfoBean.getAmount()) + "");
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * 获取购物车中商品总数以及总金额
     *
     * @return
     */
    public static HashMap<String, Object> getTotalSum() {
        setList();
        HashMap<String, Object> hashMap = new HashMap<>();
        int sum = 0;
        double price = 0;
        // The result always has the keys "sum" (Integer) and "price" (Double). Zero-amount entries
        // add nothing. Example: amounts "2" at "3.5" and "1" at "4" give sum 3 and price 11.0.
        if (mShopCarGoodsList.size() == 0) {
            hashMap.put("sum", sum);
            hashMap.put("price", price);
        } else {
            for (int i = 0; i < mShopCarGoodsList.size(); i++) {
                sum += Integer.valueOf(mShopCarGoodsList.get(i).getAmount());
                price += (Integer.valueOf(mShopCarGoodsList.get(i).getAmount()) * (Double.valueOf(mShopCarGoodsList.get(i).getPrice())));
            }
            hashMap.put("sum", sum);
            hashMap.put("price", price);
        }

        return hashMap;
    }


    /**
     * 清空购物车列表
     * 将所有列表商品数量 置为0
     */
    public static void cleanShopCar() {
        setList();
        if (!(mShopCarGoodsList.size() == 0)) {
            for (int i = 0; i < mShopCarGoodsList.size(); i++) {
                // The entries stay in the list at zero, so their ids still match for later
                // increments by id.
                mShopCarGoodsList.get(i).setAmount("0");
            }
        }
    }

    /**
     * 清空购物车列表 ，并置为null
     * 将所有列表商品数量 置为0
     */
    public static void cleanShopCarAndSetNull() {
        // Zeroes the amounts before dropping the list, because other holders of these beans keep
        // seeing them. The next call to any method starts with a fresh empty list.
        setList();
        if (mShopCarGoodsList.size() == 0) {
            mShopCarGoodsList = null;
        } else {
            for (int i = 0; i < mShopCarGoodsList.size(); i++) {
                mShopCarGoodsList.get(i).setAmount("0");
            }
            mShopCarGoodsList = null;
        }
    }


    /**
     * 购物车中对应id的商品数量+1
     *
     * @param goodsInfoBeanId
     */
    public static void addGoodsToListById(String goodsInfoBeanId) {
        setList();
        // Unlike `addGoodsToList`, this changes only stored entries. An id that is not present is
        // ignored rather than added.
        for (int i = 0; i < mShopCarGoodsList.size(); i++) {
            if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsInfoBeanId)) {

                mShopCarGoodsList.get(i).setAmount((Integer.valueOf(mShopCarGoodsList.get(i).getAmount()) + 1) + "");
            }
        }
    }


    /**
     * 根据商品id 获取集合中数量，没有该商品时为0
     *
     * @param goodsInfoBeanId
     * @return
     */
    public static int getGoodsSumById(String goodsInfoBeanId) {
        setList();
        int sum = 0;
        for (int i = 0; i < mShopCarGoodsList.size(); i++) {
            if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsInfoBeanId)) {

                // Returns the first matching entry's amount, and 0 both for an unknown id and for
                // a cleared item.
                sum = Integer.valueOf(mShopCarGoodsList.get(i).getAmount());
                break;
            }
        }
        return sum;
    }


    /**
     * 购物车中对应id的商品数量-1
     * (数量为0时不再减少，商品仍保留在列表中)
     *
     * @param goodsInfoBeanId
     */
    public static void subGoodsFromListById(String goodsInfoBeanId) {
        setList();
        for (int i = 0; i < mShopCarGoodsList.size(); i++) {
            if (mShopCarGoodsList.get(i).getGoodsId().equals(goodsInfoBeanId)) {
                // Stops at zero, so the amount never goes negative, and the item stays listed with
                // "0".
                if (Integer.valueOf(mShopCarGoodsList.get(i).getAmount()) > 0) {

                    mShopCarGoodsList.get(i).setAmount((Integer.valueOf(mShopCarGoodsList.get(i).getAmount()) - 1) + "");
                }
            }
        }
    }


}
