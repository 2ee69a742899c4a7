/*
 * Carries a deleted second-level loading: a class tag, the owning dynamic id, the loading's own id
 * and the id of the top loading it sits under. A receiver can locate the parent by topLoadingId
 * before removing the child.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DeleteTwoLoadingEvent {
    String deleteTwoLoadingClass;
    String deleteTwoLoadingId;
    String dynamicId;
    String topLoadingId;
    /**
     * Parameters run class, dynamicId, own id, then top id. All four are String, so a transposed
     * pair of ids compiles and fails only as a wrong match.
     */
    public DeleteTwoLoadingEvent(String deleteTwoLoadingClass, String dynamicId, String deleteTwoLoadingId, String topLoadingId) {
        this.deleteTwoLoadingClass = deleteTwoLoadingClass;
        this.dynamicId = dynamicId;
        this.deleteTwoLoadingId = deleteTwoLoadingId;
        this.topLoadingId = topLoadingId;
    }

    public String getTopLoadingId() {
        return topLoadingId;
    }

    public void setTopLoadingId(String topLoadingId) {
        this.topLoadingId = topLoadingId;
    }

    public String getDeleteTwoLoadingId() {
        return deleteTwoLoadingId;
    }

    public void setDeleteTwoLoadingId(String deleteTwoLoadingId) {
        this.deleteTwoLoadingId = deleteTwoLoadingId;
    }

    public String getDeleteTwoLoadingClass() {
        return deleteTwoLoadingClass;
    }

    public void setDeleteTwoLoadingClass(String deleteTwoLoadingClass) {
        this.deleteTwoLoadingClass = deleteTwoLoadingClass;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
