/*
 * Carries an int flag and a GoodsInfoBean. Neither has a setter, and the no-argument constructor
 * leaves flag at 0 and bean null.
 */
package com.s296267833.ybs.surrounding.event;

import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;

/*商品操作*/

public class GoodsOperateEvent {
    private int flag;
    private GoodsInfoBean bean;

    public GoodsOperateEvent() {
    }

    public GoodsOperateEvent(int flag, GoodsInfoBean bean) {
        this.flag = flag;
        this.bean = bean;
    }

    public int getFlag() {
        return flag;
    }

    public GoodsInfoBean getBean() {
        return bean;
    }
}
