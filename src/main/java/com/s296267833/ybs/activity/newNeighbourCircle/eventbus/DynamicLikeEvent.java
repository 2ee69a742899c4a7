/*
 * Carries a new like on one dynamic: a class tag, the dynamic id and the liking user's id and
 * name, so a receiver can add that user to the dynamic's like list. Values are stored as passed.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DynamicLikeEvent {
    String likeClass;
    String dynamicId;
    String likeUserId;
    String likeUserName;

    /**
     * The assignments below set likeClass last, unlike the parameter order. This has no effect,
     * because each field is set exactly once from its own parameter.
     */
    public DynamicLikeEvent(String likeClass,
                            String dynamicId,
                            String likeUserId,
                            String likeUserName) {
        this.dynamicId = dynamicId;
        this.likeUserId = likeUserId;
        this.likeUserName = likeUserName;
        this.likeClass = likeClass;
    }

    public String getLikeClass() {
        return likeClass;
    }

    public void setLikeClass(String likeClass) {
        this.likeClass = likeClass;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getLikeUserId() {
        return likeUserId;
    }

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public String getLikeUserName() {
        return likeUserName;
    }

    public void setLikeUserName(String likeUserName) {
        this.likeUserName = likeUserName;
    }
}
