/*
 * Carries an int delete type exactly as given. No range check is applied, so any value, including
 * zero or a negative, passes through to the receiver.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DeleteMsgEvent {
    int deleteType;

    public DeleteMsgEvent(int deleteType) {
        this.deleteType = deleteType;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }
}
