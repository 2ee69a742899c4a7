package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 未读消息徽标的一条记录（存在徽标数据库里）。type 0 单聊、1 群聊；otherid 为对方用户 id 或群（活动）id；
 * contentType 为最后一条消息的类型，content 为其内容（Base64）；amount 为未读条数
 */
public class BadgeBean {
    private int uid;
    private int type;
    private int otherid;
    private String imgurl;
    private String nickname;
    private int contentType;
    private String content;
    private String addtime;
    private int amount;

    /**
     * 只指明哪一个会话（用来清零）
     */
    public BadgeBean(int uid, int otherid, int type) {
        this.uid = uid;
        this.otherid = otherid;
        this.type = type;
    }

    public BadgeBean(int uid, int type, int otherid, String imgurl, String nickname, int contentType,
                     String content, String addtime) {
        this.uid = uid;
        this.type = type;
        this.otherid = otherid;
        this.imgurl = imgurl;
        this.nickname = nickname;
        this.contentType = contentType;
        this.content = content;
        this.addtime = addtime;
    }

    public int getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public int getOtherid() {
        return otherid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
