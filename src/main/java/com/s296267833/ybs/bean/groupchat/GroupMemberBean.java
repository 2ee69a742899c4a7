package com.s296267833.ybs.bean.groupchat;

/**
 * 群聊（活动）成员
 */
public class GroupMemberBean {
    private int uid;
    private String nickname;
    private String imgUrl;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
