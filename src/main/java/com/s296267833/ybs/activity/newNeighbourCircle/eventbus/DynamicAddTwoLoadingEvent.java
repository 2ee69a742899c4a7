/*
 * Carries a newly added second-level loading: where it belongs (class tag, dynamic id, top loading
 * id), what it is (its own id, content and add time) and two user id/name pairs. A receiver uses
 * topLoadingId to find the first-level loading and appends this one beneath it. Every value is a
 * String stored as passed, with no validation.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DynamicAddTwoLoadingEvent {

    String addTwoLoadingClass;
    String dynamicId;
    /**
     * Id of the first-level loading this one hangs under. It is distinct from thisTwoLoadingId
     * below, which identifies the new loading itself.
     */
    String topLoadingId;
    String twoLoadingAddTime;
    String twoLoadingContent;
    String thisTwoLoadingId;
    /**
     * Two user pairs follow: userId/userName and toUserId/toUserName. Each name is set
     * independently of its id, so the class does not keep a pair consistent if one setter is
     * called alone.
     */
    String userName;
    String userId;
    String toUserName;
    String toUserId;
    /**
     * Ten String parameters whose order must match exactly. Any two can be swapped without a
     * compile error, and such a swap shows up only as a misplaced or misnamed entry.
     */
    public DynamicAddTwoLoadingEvent(String addTwoLoadingClass, String dynamicId, String topLoadingId, String twoLoadingAddTime, String twoLoadingContent, String thisTwoLoadingId, String userName, String userId, String toUserName, String toUserId) {
        this.addTwoLoadingClass = addTwoLoadingClass;
        this.dynamicId = dynamicId;
        this.topLoadingId = topLoadingId;
        this.twoLoadingAddTime = twoLoadingAddTime;
        this.twoLoadingContent = twoLoadingContent;
        this.thisTwoLoadingId = thisTwoLoadingId;
        this.userName = userName;
        this.userId = userId;
        this.toUserName = toUserName;
        this.toUserId = toUserId;
    }

    public String getTopLoadingId() {
        return topLoadingId;
    }

    public void setTopLoadingId(String topLoadingId) {
        this.topLoadingId = topLoadingId;
    }

    public String getAddTwoLoadingClass() {
        return addTwoLoadingClass;
    }

    public void setAddTwoLoadingClass(String addTwoLoadingClass) {
        this.addTwoLoadingClass = addTwoLoadingClass;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getTwoLoadingAddTime() {
        return twoLoadingAddTime;
    }

    public void setTwoLoadingAddTime(String twoLoadingAddTime) {
        this.twoLoadingAddTime = twoLoadingAddTime;
    }

    public String getTwoLoadingContent() {
        return twoLoadingContent;
    }

    public void setTwoLoadingContent(String twoLoadingContent) {
        this.twoLoadingContent = twoLoadingContent;
    }

    public String getThisTwoLoadingId() {
        return thisTwoLoadingId;
    }

    public void setThisTwoLoadingId(String thisTwoLoadingId) {
        this.thisTwoLoadingId = thisTwoLoadingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
