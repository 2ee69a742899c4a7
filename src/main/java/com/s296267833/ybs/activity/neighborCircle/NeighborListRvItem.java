/*
 * Mutable holder for one neighbour row on the blacklist screen, filled through setters with raw
 * strings. Values such as the sex code and the comma list of labels are stored as given and never
 * parsed or checked here.
 */
package com.s296267833.ybs.activity.neighborCircle;

/**
 * 邻居（黑名单）列表的一行。userSex 为 "0"/"1"/"2"，userLable 为逗号分隔的标签
 */
public class NeighborListRvItem {
    private String userId;
    private String userName;
    private String userHeader;
    /**
     * Should be "0", "1" or "2" per the class comment, but any string is accepted.
     */
    private String userSex;
    private String userAge;
    private String userBirthdy;
    private String userSignature;
    /**
     * Kept as one comma-separated string; splitting it is left to the reader.
     */
    private String userLable;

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

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserBirthdy(String userBirthdy) {
        this.userBirthdy = userBirthdy;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public String getUserLable() {
        return userLable;
    }

    public void setUserLable(String userLable) {
        this.userLable = userLable;
    }
}
