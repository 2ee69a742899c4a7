/*
 * Fixed EventBus payload holding one report reason name, posted by ReportingCauseAdapter.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

/**
 * 举报原因被选中时发出，带选中的原因文字
 */
public class TypeEvent {
    private String type;

    public TypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
