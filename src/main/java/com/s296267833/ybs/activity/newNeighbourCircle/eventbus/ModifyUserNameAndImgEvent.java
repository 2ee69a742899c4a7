/*
 * Immutable message whose two values are fixed in the constructor. A receiver must check
 * getModifyWhat to know what getUserInfo holds.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

/**
 * 修改了昵称、签名或头像后发出。modifyWhat 为 "modify_user_name"、"modify_user_sign" 或
 * "modify_user_img"，userInfo 为新的值（头像时为图片地址）
 */
public class ModifyUserNameAndImgEvent {
    private String modifyWhat;
    private String userInfo;

    public ModifyUserNameAndImgEvent(String modifyWhat, String userInfo) {
        this.modifyWhat = modifyWhat;
        this.userInfo = userInfo;
    }

    public String getModifyWhat() {
        return modifyWhat;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
