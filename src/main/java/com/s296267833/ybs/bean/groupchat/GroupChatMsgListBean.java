package com.s296267833.ybs.bean.groupchat;

/**
 * 群聊会话列表的一行：群（活动）id、名称、最后一条消息和未读数
 */
public class GroupChatMsgListBean {
    private String id;
    private String activity_name;
    private String img;
    /** Base64 */
    private String content;
    private String content_type;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String newaddtime;
    private String isread_size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getNewaddtime() {
        return newaddtime;
    }

    public void setNewaddtime(String newaddtime) {
        this.newaddtime = newaddtime;
    }

    public String getIsread_size() {
        return isread_size;
    }

    public void setIsread_size(String isread_size) {
        this.isread_size = isread_size;
    }
}
