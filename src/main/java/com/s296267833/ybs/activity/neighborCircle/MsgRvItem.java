/*
 * Mutable holder for one system or customer-service message row, filled through setters and read
 * back unchanged. It stores ids, a title, a time, the detail flag and type, and two parallel lists
 * that describe the message body. No getter parses, copies or validates anything.
 */
package com.s296267833.ybs.activity.neighborCircle;

import org.json.JSONObject;

import java.util.List;

/**
 * 系统消息 / 客服消息的一行。msgContentTitle 与 msgDec 按下标对应（datajson 的键和值）；
 * ifHaveMsgDec 为 "1" 时可以点开详情，decTip 为点开的类型（onclick_type）
 */
public class MsgRvItem {
    private String msgId;
    private String mainId;
    private String msgTitle;
    private String msgTime;
    private String ifHaveMsgDec;
    private String decTip;
    /**
     * The two lists are set separately and nothing here keeps their sizes equal, so code that
     * pairs them by index relies on whoever fills them.
     */
    private List<String> msgContentTitle;
    private List<JSONObject> msgDec;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getIfHaveMsgDec() {
        return ifHaveMsgDec;
    }

    public void setIfHaveMsgDec(String ifHaveMsgDec) {
        this.ifHaveMsgDec = ifHaveMsgDec;
    }

    public String getDecTip() {
        return decTip;
    }

    public void setDecTip(String decTip) {
        this.decTip = decTip;
    }

    public List<String> getMsgContentTitle() {
        return msgContentTitle;
    }

    public void setMsgContentTitle(List<String> msgContentTitle) {
        this.msgContentTitle = msgContentTitle;
    }

    public List<JSONObject> getMsgDec() {
        return msgDec;
    }

    public void setMsgDec(List<JSONObject> msgDec) {
        this.msgDec = msgDec;
    }
}
