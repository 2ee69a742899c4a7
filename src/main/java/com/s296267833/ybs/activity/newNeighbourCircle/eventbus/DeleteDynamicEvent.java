/*
 * Carries the id of a deleted dynamic, so a receiver can find and drop the matching entry; the id
 * is stored exactly as given, null included.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DeleteDynamicEvent {
    String deleteDynamicId;

    public DeleteDynamicEvent(
                              String deleteDynamicId) {

        this.deleteDynamicId = deleteDynamicId;
    }

    public String getDeleteDynamicId() {
        return deleteDynamicId;
    }

    public void setDeleteDynamicId(String deleteDynamicId) {
        this.deleteDynamicId = deleteDynamicId;
    }

}
