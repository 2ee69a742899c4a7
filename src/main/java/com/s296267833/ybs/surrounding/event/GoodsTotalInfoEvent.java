/*
 * Wraps one GoodsNormalBean for posting. The reference is stored as given, and setBean can replace
 * it.
 */
package com.s296267833.ybs.surrounding.event;

import com.s296267833.ybs.surrounding.bean.GoodsNormalBean;

/*商品总价和总量*/

public class GoodsTotalInfoEvent {

    private GoodsNormalBean bean;

    public GoodsTotalInfoEvent(GoodsNormalBean bean) {
        this.bean = bean;
    }

    public GoodsNormalBean getBean() {
        return bean;
    }

    public void setBean(GoodsNormalBean bean) {
        this.bean = bean;
    }
}
