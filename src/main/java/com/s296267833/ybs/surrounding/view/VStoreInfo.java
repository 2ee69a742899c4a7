/*
 * View callbacks for a store detail screen, extending BaseView. It receives store info tagged by
 * an int, a menu map of goods categories, a LinkedList of goods for one category, and the store's
 * group-buy goods.
 */
package com.s296267833.ybs.surrounding.view;

import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.bean.detail.NeighborhoodSpellGroupInfoBean;
import com.s296267833.ybs.view.BaseView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public interface VStoreInfo extends BaseView{

    /**
     * 展示商铺信息
     */
    void setStoreInfo( int tag,HashMap mapInfo);

    /**
     * 菜单栏商品属性
     */
    void setGoodsType(HashMap mapInfo);

    /**
     * 展示分类商品
     */
    void setTypeGoods(LinkedList<GoodsInfoBean> goods);

    /**
     * 商铺拼团商品信息
     */
    void setShopSpellGoods(List<NeighborhoodSpellGroupInfoBean> spellGoods);



}
