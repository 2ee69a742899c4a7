/*
 * Keeps the shopping cart as RecommendBean rows stored through LitePal, matched by goodId. Saving
 * a good first scans every stored row: a match rewrites the stored amount, and no match inserts
 * the bean. Removing a good goes through the same amount update with SUB_SUM, which deletes the
 * row from the recommendBean table once the amount is zero or less. Callers can also list all
 * rows, fetch one by goodId, or clear the table.
 */
package com.s296267833.ybs.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * 操作购物车数据库
 *
 */
public class OperateShoppingCarDb {
    /**
     * Flags that pick the plus or minus branch in updateGoodsSum; any other value does nothing.
     */
    public static final int PLUS_SUM = 0;
    public static final int SUB_SUM = 1;


    /**
     * 保存购买的商品
     *
     * @param bean 某个商品
     */
    public static void savaGoods(RecommendBean bean) {
        SQLiteDatabase database = LitePal.getDatabase();
        boolean isSaved = isSaved(bean);
        if (isSaved) {
            updateGoodsSum(bean, PLUS_SUM);
        } else {
            bean.save();
        }
        database.close();
    }

    /**
     * 判断是否已经保存过改商品
     *
     * @param bean 某个商品
     * @return true 表示已经保存过
     */
    private static boolean isSaved(RecommendBean bean) {
        // Reads all rows and compares goodId with ==, returning on the first match; an empty table
        // returns false at once.
        boolean result = false;
        List<RecommendBean> list = DataSupport.findAll(RecommendBean.class);
        if (list.size() == 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            RecommendBean item = list.get(i);
            if (item.getGoodId() == bean.getGoodId()) {
                result = true;
                Log.i("FTH", "数据库已经存储过");
                return result;
            }
        }
        return result;
    }

    /**
     * 更新商品数量
     *
     * @param bean 某个商品
     * @param flag 表示加号还是减号
     */
    private static void updateGoodsSum(RecommendBean bean, int flag) {
        // sum comes from the caller's bean, not from the stored row; for example, a bean holding
        // amount 3 makes the PLUS branch write 3 to each row with that goodId.
        int sum = bean.getAmount();

        switch (flag) {
            case PLUS_SUM:
                bean.setAmount(sum++);
                // updateAll changes every row matching the condition, with goodId passed as text,
                // not just one row.
                bean.updateAll("goodId=?", bean.getGoodId() + "");
                break;
            //减号
            case SUB_SUM:
                // A positive amount is written back; zero or less deletes the row by goodId
                // through raw SQLite, and any exception is printed and swallowed.
                if (sum > 0) {
                    bean.setAmount(sum--);
                    bean.updateAll("goodId=?", bean.getGoodId() + "");
                } else {
                    //删除
                    try {
                        SQLiteDatabase db = LitePal.getDatabase();
                        db.delete("recommendBean", "goodId=?", new String[]{bean.getGoodId() + ""});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 减少商品数量或者删除
     *
     * @param bean 某个商品
     */
    public static void deleteGoods(RecommendBean bean) {
        SQLiteDatabase database = LitePal.getDatabase();

        List<RecommendBean> list = DataSupport.findAll(RecommendBean.class);
        // updateGoodsSum runs once per stored row that shares the bean's goodId, so with no match
        // nothing changes.
        for (int i = 0; i < list.size(); i++) {
            RecommendBean item = list.get(i);
            if (item.getGoodId() == bean.getGoodId()) {
                updateGoodsSum(bean, SUB_SUM);
            }
        }

        database.close();
    }


    /**
     * 删除整张表，或者说清空购物车
     */
    public static void deleteShoppingCarTable() {
        try {
            SQLiteDatabase database = LitePal.getDatabase();
            // Removes every RecommendBean row; failures are printed, not thrown, so callers get no
            // signal.
            DataSupport.deleteAll(RecommendBean.class);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从数据库中查询所有的商品
     *
     * @return 集合
     */
    public static List<RecommendBean> queryFormDb() {
        // Starts empty so that a null result from findAll still returns a non-null list.
        List<RecommendBean> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = LitePal.getDatabase();
        List<RecommendBean> beanList = DataSupport.findAll(RecommendBean.class);
        if (beanList != null) {
            list = beanList;
        }
        sqLiteDatabase.close();
        return list;
    }

    /**
     * 根据id查询得到某一个商品
     *
     * @return 商品，没有时为null
     */
    public static RecommendBean queryFormDb(int goodsId) {
        SQLiteDatabase database = LitePal.getDatabase();

        // An empty result leaves bean as null.
        List<RecommendBean> beanList = DataSupport.where("goodId=?", goodsId + "").find(RecommendBean.class);
        RecommendBean bean = null;
        if (beanList == null) {
            return bean;
        }
        if (beanList.size() != 0) {
            database.close();
            // Runs once, so when several rows share the goodId the first is returned.
            for (int i = 0; i < 1; i++) {
                bean = beanList.get(i);
            }
        }
        return bean;
    }


}
