/*
 * Tags a list entry as DYNAMIC or ADVERTISEMENT so a multi-item adapter can choose its layout
 * through getItemType.
 */
package com.s296267833.ybs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DynamicItemType implements MultiItemEntity {
    public static final int DYNAMIC = 1;
    public static final int ADVERTISEMENT = 2;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
