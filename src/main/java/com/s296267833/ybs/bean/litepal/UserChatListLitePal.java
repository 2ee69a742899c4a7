package com.s296267833.ybs.bean.litepal;

import org.litepal.crud.DataSupport;

/**
 * 本地（LitePal）保存的单聊会话：当前用户 myId 与对方 userId 的最后一条消息。
 * userName、msgContent 为 Base64，msgTime 为 "yyyy-MM-dd HH:mm:ss" 或 Date.toString() 的文字
 */
public class UserChatListLitePal extends DataSupport {
    private int myId;
    private int userId;
    private String userName;
    private String userHeader;
    private String msgContent;
    private int msgContentType;
    private String msgTime;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public String getMsgTime() {
        return msgTime;
    }
}
