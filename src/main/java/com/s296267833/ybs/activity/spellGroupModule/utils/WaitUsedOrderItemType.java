/*
 * Item-type holder for the waiting-order list; getItemType returns waitUsedOrderType, which stays
 * 0 until assigned.
 */
package com.s296267833.ybs.activity.spellGroupModule.utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WaitUsedOrderItemType implements MultiItemEntity {

    public static final int WAIT_ORDER_ORDER_SINGLE = 1;
    public static final int WAIT_ORDER_ORDER_MORE = 2;

    public int waitUsedOrderType;

    @Override
    public int getItemType() {
        return waitUsedOrderType;

    }

}
