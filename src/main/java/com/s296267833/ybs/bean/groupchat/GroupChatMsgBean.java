/*
 * One chat message that also tells the adapter which row layout to use. Gson fills the fields from
 * the API keys, and getItemType turns status, content_type and sender into a single view type,
 * reading the current user's id from MyApplication and the gif test from ChatMsgBean. content and
 * nickname stay Base64 as sent, and nothing here decodes them.
 */
package com.s296267833.ybs.bean.groupchat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.bean.im.ChatMsgBean;

import java.util.ArrayList;

/**
 * 一条群聊消息（Gson，字段名即接口的键）。content、nickname 为 Base64；
 * content_type 1 文字、2 图片（内容为 "bq_N" 时是动图表情）、3 语音、4 视频；status 1 为已撤回
 */
public class GroupChatMsgBean implements MultiItemEntity {
    private int id;
    private int uid;
    private int qbid;
    private String content;
    private int content_type;
    private int status;
    /** 毫秒时间 */
    private String newaddtime;
    private String addtime;
    private String nickname;
    private String img;
    private String onlyid;
    /**
     * toids has only a getter and a setter and stays null until set.
     */
    private ArrayList<String> toids;

    /**
     * 列表的条目类型：0 撤回提示；自己发的为奇数、别人发的为偶数：文字 1/2、图片 3/4、语音 5/6、
     * 视频 7/8、动图表情 9/10
     */
    @Override
    public int getItemType() {
        // The recall check runs first, so a recalled message maps to 0 whatever its type or
        // sender.
        if (status == 1) {
            return 0;
        }
        int type;
        switch (content_type) {
            case 2:
                // For images, ChatMsgBean.isGif on the content chooses the gif layout 9 over the
                // plain image layout 3.
                type = ChatMsgBean.isGif(content) ? 9 : 3;
                break;
            case 3:
                type = 5;
                break;
            case 4:
                type = 7;
                break;
            // Any other content_type, including 1 and unknown values, falls back to the text
            // layout.
            default:
                type = 1;
                break;
        }
        // Own messages keep the odd base and others add 1; for example, a voice message from
        // another user gives 5 + 1 = 6, and the user's own gif gives 9.
        return uid == MyApplication.getInstanse().getmUid() ? type : type + 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getQbid() {
        return qbid;
    }

    public void setQbid(int qbid) {
        this.qbid = qbid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNewaddtime() {
        return newaddtime;
    }

    public void setNewaddtime(String newaddtime) {
        this.newaddtime = newaddtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public ArrayList<String> getToids() {
        return toids;
    }

    public void setToids(ArrayList<String> toids) {
        this.toids = toids;
    }
}
