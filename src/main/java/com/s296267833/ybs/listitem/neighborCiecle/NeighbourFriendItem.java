/*
 * Represents one row of a BaseQuickAdapter multi-type list: getItemType tells the adapter which
 * layout to inflate, and the other fields carry a neighbour's id, name, avatar, signature and name
 * initial.
 */
package com.s296267833.ybs.listitem.neighborCiecle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 邻居列表的一行：itemType 1 为首字母标题行，2 为邻居行
 */
public class NeighbourFriendItem implements MultiItemEntity {
    /**
     * Stays 0 until setItemType is called, which matches neither the header type 1 nor the
     * neighbour type 2, so every row must have its type set before it reaches the adapter.
     */
    private int itemType;
    private String userId;
    private String userName;
    private String userImg;
    private String userSign;
    /**
     * Initial as a String, so grouping code must compare with equals rather than ==.
     */
    private String userNmaeFirstLetter;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getUserNmaeFirstLetter() {
        return userNmaeFirstLetter;
    }

    public void setUserNmaeFirstLetter(String userNmaeFirstLetter) {
        this.userNmaeFirstLetter = userNmaeFirstLetter;
    }
}
