/*
 * Plain mutable holder of one user's id, name and avatar image. Every field stays null until its
 * setter is called, and nothing here checks the values.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

/**
 * 看不到这条动态的一位用户
 */
public class NoVisibilePeopleBean {
    private String userId;
    private String userName;
    private String userImg;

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
}
