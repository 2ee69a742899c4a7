/*
 * Immutable event pairing an activity id, held as a string, with the activity's new status text.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

/**
 * 解散活动成功后发出：活动 id 和新的状态文字（"已解散"）
 */
public class DissolutionEvent {
    private String id;
    private String status;

    public DissolutionEvent(String id, String status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
