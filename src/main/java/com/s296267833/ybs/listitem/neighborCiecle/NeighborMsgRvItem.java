/*
 * Persists one conversation row through LitePal, since the class extends DataSupport: each field
 * becomes a column, and the setters only change the in-memory object until it is saved. The pair
 * userId and sendUid identifies the row; the remaining fields carry the preview, time and unread
 * state shown in the list.
 */
package com.s296267833.ybs.listitem.neighborCiecle;

import org.litepal.crud.DataSupport;

/**
 * 单聊会话列表的一行，存在 LitePal 表里：每个（当前用户 userId，对方 sendUid）一行。
 * userName、msgContent 为 Base64 文本，msgTime 为毫秒时间，msgNum 为未读条数
 */
public class NeighborMsgRvItem extends DataSupport {
    private int userId;
    private int sendUid;
    private String userName;
    private String userHeader;
    private String msgContent;
    /**
     * conType and msgIfNoSee have only setters here, yet they are still columns and are written
     * when the row is saved.
     */
    private int conType;
    /**
     * Milliseconds as text: parse to long before comparing, because string order differs from
     * numeric order when lengths differ, e.g. "999" sorts after "1000".
     */
    private String msgTime;
    /**
     * Unread count as text, so it must be parsed before any arithmetic, and a null or empty value
     * handled first.
     */
    private String msgNum;
    private boolean msgIfNoSee;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSendUid() {
        return sendUid;
    }

    public void setSendUid(int sendUid) {
        this.sendUid = sendUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }

    public void setMsgIfNoSee(boolean msgIfNoSee) {
        this.msgIfNoSee = msgIfNoSee;
    }
}
