/*
 * Carries which first-level loading was deleted: a class tag, the id of the dynamic that owns it
 * and the loading's own id. All three are plain strings with no validation.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DeleteOneLoadingEvent {
    String deleteOneLoadingClass;
    String deleteOneLoadingId;
    String dynamicId;

    /**
     * Arguments run class, dynamicId, then loading id, which is not the field order above. All
     * three are String, so swapping the two ids still compiles and only shows up as a wrong
     * lookup.
     */
    public DeleteOneLoadingEvent(String deleteOneLoadingClass, String dynamicId,String deleteOneLoadingId) {
        this.deleteOneLoadingClass = deleteOneLoadingClass;
        this.dynamicId = dynamicId;
        this.deleteOneLoadingId = deleteOneLoadingId;
    }

    public String getDeleteOneLoadingId() {
        return deleteOneLoadingId;
    }

    public void setDeleteOneLoadingId(String deleteOneLoadingId) {
        this.deleteOneLoadingId = deleteOneLoadingId;
    }

    public String getDeleteOneLoadingClass() {
        return deleteOneLoadingClass;
    }

    public void setDeleteOneLoadingClass(String deleteOneLoadingClass) {
        this.deleteOneLoadingClass = deleteOneLoadingClass;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
