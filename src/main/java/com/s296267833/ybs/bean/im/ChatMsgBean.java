package com.s296267833.ybs.bean.im;

import android.util.Base64;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.s296267833.ybs.MyApplication;

import java.io.Serializable;

/**
 * 一条单聊消息（Gson，字段名即接口的键）。content、nickname 为 Base64；
 * content_type 1 文字、2 图片（内容为 "bq_N" 时是动图表情）、3 语音（"地址;秒数"）、4 视频；
 * status 1 正常、0 已撤回；type 1 正常、2 被拉黑、3 对方拒收的提示、4 本地发送失败；
 * newaddtime 为秒
 */
public class ChatMsgBean implements MultiItemEntity, Serializable {
    private int msgId;
    private int uid;
    private int toid;
    private String content;
    private int content_type;
    private String onlyid;
    private int status;
    private int type;
    private int newaddtime;
    private String addtime;
    private String nickname;
    private String imgUrl;
    private int is_du;
    private int uiddel;

    /**
     * 列表的条目类型：0 撤回提示，9 拒收提示；自己发的为奇数、对方发的为偶数：文字 1/2、图片 3/4、
     * 语音 5/6、视频 7/8、动图表情 10/11
     */
    @Override
    public int getItemType() {
        if (status == 0) {
            return 0;
        }
        if (type == 3) {
            return 9;
        }
        int itemType;
        switch (content_type) {
            case 2:
                itemType = isGif(content) ? 10 : 3;
                break;
            case 3:
                itemType = 5;
                break;
            case 4:
                itemType = 7;
                break;
            default:
                itemType = 1;
                break;
        }
        return uid == MyApplication.getInstanse().getmUid() ? itemType : itemType + 1;
    }

    /**
     * 图片消息的内容（Base64）解出来是 "bq_N" 时为动图表情
     */
    public static boolean isGif(String content) {
        return content != null && new String(Base64.decode(content, Base64.DEFAULT)).startsWith("bq_");
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getToid() {
        return toid;
    }

    public void setToid(int toid) {
        this.toid = toid;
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

    public String getOnlyid() {
        return onlyid;
    }

    public void setOnlyid(String onlyid) {
        this.onlyid = onlyid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNewaddtime() {
        return newaddtime;
    }

    public void setNewaddtime(int newaddtime) {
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIs_du(int is_du) {
        this.is_du = is_du;
    }

    public void setUiddel(int uiddel) {
        this.uiddel = uiddel;
    }
}
