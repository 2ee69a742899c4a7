/*
 * Event object carrying one integer flag, which is set at construction and can be changed through
 * its setter.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat.groupEvent;

public class GroupReadEvent {

    private int mFlag;

    public GroupReadEvent(int mFlag) {
        this.mFlag = mFlag;
    }

    public int getmFlag() {
        return mFlag;
    }

    public void setmFlag(int mFlag) {
        this.mFlag = mFlag;
    }

}
