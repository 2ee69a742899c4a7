/*
 * Immutable event carrying a list row position together with that activity's new count, status and
 * avatar URLs, all set in the constructor.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

/**
 * 报名活动成功后发出：列表中第 position 行的人数和头像换成新的值
 */
public class AddActivityEvent {
    /**
     * A row index in the receiving list, not an activity id.
     */
    private int position;
    private int count;
    private String status;
    /** 逗号分隔的参与者头像地址 */
    private String url;

    public AddActivityEvent(int position, int count, String status, String url) {
        this.position = position;
        this.count = count;
        this.status = status;
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
