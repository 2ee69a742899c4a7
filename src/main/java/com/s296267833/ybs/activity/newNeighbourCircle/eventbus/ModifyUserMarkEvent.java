/*
 * Carries a new remark name for one user: the user's id and the remark text. Both are stored as
 * passed; an empty remark is not treated specially.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

//提交用户备注
public class ModifyUserMarkEvent {
    String userId;
    String userMarkName;
    public ModifyUserMarkEvent(String userId,String userMarkName){
        this.userId = userId;
        this.userMarkName = userMarkName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMarkName() {
        return userMarkName;
    }

    public void setUserMarkName(String userMarkName) {
        this.userMarkName = userMarkName;
    }
}
