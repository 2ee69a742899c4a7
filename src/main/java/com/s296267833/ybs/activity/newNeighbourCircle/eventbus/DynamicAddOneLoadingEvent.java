/*
 * Carries a newly added first-level loading for one dynamic. The class tag and dynamic id say
 * where it belongs, and the poster's image and name plus the loading's id, content and time give a
 * receiver enough to build the entry from these seven strings alone. Each value is stored as
 * passed, with no checks.
 */
package com.s296267833.ybs.activity.newNeighbourCircle.eventbus;

public class DynamicAddOneLoadingEvent {
    String loadingClass;
    String dynamicId;
    /**
     * Stored as given: an empty or null image value reaches the receiver unchanged.
     */
    String oneLoadingUserImg;
    String oneLoadingUserName;
    String oneLoadingId;
    String oneLoadingContent;
    /**
     * Kept as the String the caller passed, with no parsing or format check, so its format is
     * whatever the sender produced.
     */
    String oneLoadingTime;

    /**
     * Seven String parameters in a fixed order that matches the fields. The compiler cannot catch
     * a transposed pair such as content and time, so every caller must keep this exact order.
     */
    public DynamicAddOneLoadingEvent(String loadingClass,
                                     String dynamicId,
                                     String oneLoadingUserImg,
                                     String oneLoadingUserName,
                                     String oneLoadingId,
                                     String oneLoadingContent,
                                     String oneLoadingTime) {
        this.loadingClass = loadingClass;
        this.dynamicId = dynamicId;
        this.oneLoadingUserImg = oneLoadingUserImg;
        this.oneLoadingUserName = oneLoadingUserName;
        this.oneLoadingId = oneLoadingId;
        this.oneLoadingContent = oneLoadingContent;
        this.oneLoadingTime = oneLoadingTime;
    }

    public String getLoadingClass() {
        return loadingClass;
    }

    public void setLoadingClass(String loadingClass) {
        this.loadingClass = loadingClass;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getOneLoadingUserImg() {
        return oneLoadingUserImg;
    }

    public void setOneLoadingUserImg(String oneLoadingUserImg) {
        this.oneLoadingUserImg = oneLoadingUserImg;
    }

    public String getOneLoadingUserName() {
        return oneLoadingUserName;
    }

    public void setOneLoadingUserName(String oneLoadingUserName) {
        this.oneLoadingUserName = oneLoadingUserName;
    }

    public String getOneLoadingId() {
        return oneLoadingId;
    }

    public void setOneLoadingId(String oneLoadingId) {
        this.oneLoadingId = oneLoadingId;
    }

    public String getOneLoadingContent() {
        return oneLoadingContent;
    }

    public void setOneLoadingContent(String oneLoadingContent) {
        this.oneLoadingContent = oneLoadingContent;
    }

    public String getOneLoadingTime() {
        return oneLoadingTime;
    }

    public void setOneLoadingTime(String oneLoadingTime) {
        this.oneLoadingTime = oneLoadingTime;
    }
}
