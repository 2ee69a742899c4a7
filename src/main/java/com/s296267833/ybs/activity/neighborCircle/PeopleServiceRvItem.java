/*
 * Mutable holder for one customer-service message row with a type label, a time and the message
 * text, all plain strings stored and returned unchanged.
 */
package com.s296267833.ybs.activity.neighborCircle;

/**
 * 客服消息的一行：消息类型（如 "提现失败"）、时间和内容
 */
public class PeopleServiceRvItem {
    private String msgType;
    private String msgTime;
    private String msgDec;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgDec() {
        return msgDec;
    }

    public void setMsgDec(String msgDec) {
        this.msgDec = msgDec;
    }
}
