/*
 * Immutable point on the refund timeline: an int type that places it on the axis, a title, body
 * text and a time. All four are stored as given in the constructor, and the getters read back the
 * text parts.
 */
package com.s296267833.ybs.activity.shop.newOrder;

/**
 * 退款进度时间轴上的一个点。type 0 为第一个点，1 为其后的点
 */
public class TimeAxisItem {
    private int type;
    private String title;
    private String content;
    private String time;

    public TimeAxisItem(int type, String title, String content, String time) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
