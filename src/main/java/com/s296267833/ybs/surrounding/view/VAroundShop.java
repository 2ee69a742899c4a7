/*
 * View callbacks for a nearby-shops screen, extending BaseView. The presenter pushes a title map,
 * the store list, a store's type and id, store details, or a query error message.
 */
package com.s296267833.ybs.surrounding.view;

import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;
import com.s296267833.ybs.view.BaseView;

import java.util.HashMap;
import java.util.List;

public interface VAroundShop extends BaseView {

    /**
     * 展示商店标题
     */
    void setAroudTitle(HashMap mapInfo);

    /**
     * 展示商铺列表
     */
    void setStoreList(List<BusinessInfoBean> stores);

    /**
     * 商铺是否营业,和商铺类型
     */
    void setConvenienceStatus(int storeType,int storeId);

    /**
     * 展示商铺信息
     */
    void setStoreInfo(HashMap inInfo);


    /**
     * 查询错误
     */
    void setError(String errorMsg);
}
