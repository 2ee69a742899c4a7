/*
 * Event carrying an int flag and, optionally, a RecommendBean to whatever clears layout data.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch.event;

import com.s296267833.ybs.bean.convenienceStore.RecommendBean;

/**
 * 清楚layout中的数据
 */

public class ClearListEvent {
    private RecommendBean bean;
    private int flag;

    public ClearListEvent(int flag, RecommendBean bean) {
        this.flag = flag;
        this.bean = bean;
    }

    /**
     * Leaves bean null, so getBean returns null for events built this way.
     */
    public ClearListEvent(int flag) {
        this.flag = flag;
    }

    public RecommendBean getBean() {
        return bean;
    }

    public int getFlag() {
        return flag;
    }
}
