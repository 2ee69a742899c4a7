/*
 * Defines the item-type codes a multi-type recycler list switches on, from 1 (text only) to 6
 * (advertisement). getItemType returns the public neighbourCircleItemType field, which stays 0
 * until a caller assigns it.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * DESC : 动态item类型
 */
public class DynamicItemType implements MultiItemEntity {
    public int neighbourCircleItemType;
    public static final int DYNAMIC_SINGLE_TEXT = 1;//单文本
    public static final int DYNAMIC_TEXT_AND_PIC = 2;//图文
    public static final int DYNAMIC_SINGLE_PIC = 3;//单图
    public static final int DYNAMIC_SINGLE_VEDIO = 4;//单视频
    public static final int DYNAMIC_TEXT_AND_VEDIO = 5;//文字加视频
    public static final int DYNAMIC_ADVERTISEMENT = 6;//广告


    @Override
    public int getItemType() {
        return neighbourCircleItemType;
    }
}
