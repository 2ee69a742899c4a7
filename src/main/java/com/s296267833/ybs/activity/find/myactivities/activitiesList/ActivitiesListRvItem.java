/*
 * Holds one row of the activities list as plain strings and a count, filled from the server's JSON
 * by the list fragment and read by the adapter when it binds a row. It has no logic of its own.
 * The fragment stores display-ready text, such as the start time with its label already in front,
 * so the adapter shows the values unchanged.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

public class ActivitiesListRvItem {
    String activitiesId;
    /**
     * Comma-separated avatar URLs as sent by the server. The adapter splits them on commas and
     * treats empty or "null" pieces as a missing picture.
     */
    String activitiesPeopleImg;
    String activitiesName;
    String activitiesType;
    String activitiesAddress;
    /**
     * Shown as text on the row, and replaced in place when a dissolution event arrives for this
     * id.
     */
    String activitiesState;
    String activitiesStartTime;
    String activitiesEndTime;
    /**
     * Number of participants. The adapter uses it both to word the count and to decide how many
     * avatars to draw.
     */
    int activitiesPeopleNum;

    public String getActivitiesStartTime() {
        return activitiesStartTime;
    }

    public void setActivitiesStartTime(String activitiesStartTime) {
        this.activitiesStartTime = activitiesStartTime;
    }

    public String getActivitiesEndTime() {
        return activitiesEndTime;
    }

    public void setActivitiesEndTime(String activitiesEndTime) {
        this.activitiesEndTime = activitiesEndTime;
    }

    public String getActivitiesId() {
        return activitiesId;
    }

    public void setActivitiesId(String activitiesId) {
        this.activitiesId = activitiesId;
    }

    public String getActivitiesPeopleImg() {
        return activitiesPeopleImg;
    }

    public void setActivitiesPeopleImg(String activitiesPeopleImg) {
        this.activitiesPeopleImg = activitiesPeopleImg;
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public void setActivitiesName(String activitiesName) {
        this.activitiesName = activitiesName;
    }

    public String getActivitiesType() {
        return activitiesType;
    }

    public void setActivitiesType(String activitiesType) {
        this.activitiesType = activitiesType;
    }

    public String getActivitiesAddress() {
        return activitiesAddress;
    }

    public void setActivitiesAddress(String activitiesAddress) {
        this.activitiesAddress = activitiesAddress;
    }

    public String getActivitiesState() {
        return activitiesState;
    }

    public void setActivitiesState(String activitiesState) {
        this.activitiesState = activitiesState;
    }

    public int getActivitiesPeopleNum() {
        return activitiesPeopleNum;
    }

    public void setActivitiesPeopleNum(int activitiesPeopleNum) {
        this.activitiesPeopleNum = activitiesPeopleNum;
    }
}
