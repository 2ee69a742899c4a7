/*
 * Carries the removal of a like from one dynamic: a class tag and the dynamic id. Both are stored
 * as passed, with no check.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DynamicCancleLikeEvent {
   String cancleLikeClass;
    String dynamicId;

    /**
     * Arguments run class tag first, dynamic id second. A swapped pair compiles, because both are
     * String.
     */
    public DynamicCancleLikeEvent(String cancleLikeClass, String dynamicId) {
        this.cancleLikeClass = cancleLikeClass;
        this.dynamicId = dynamicId;
    }

    public String getCancleLikeClass() {
        return cancleLikeClass;
    }

    public void setCancleLikeClass(String cancleLikeClass) {
        this.cancleLikeClass = cancleLikeClass;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
