/*
 * Fixed EventBus payload sent after leaving an activity: the activity id used to match a list row,
 * plus a count, a status string and that row's avatar list, all set at construction.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

/**
 * 退出活动成功后发出，列表按活动 id 找到对应的行
 */
public class SignOutEvent {
    private String id;
    private int count;
    private String status;
    /** 逗号分隔的参与者头像地址 */
    private String url;

    public SignOutEvent(String id, int count, String status, String url) {
        this.id = id;
        this.count = count;
        this.status = status;
        this.url = url;
    }

    public String getId() {
        return id;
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
