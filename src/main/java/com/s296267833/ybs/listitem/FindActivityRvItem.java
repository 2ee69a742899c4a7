/*
 * Holds one list row with an Integer image value and a title and content String, using
 * package-private fields behind plain getters and setters.
 */
package com.s296267833.ybs.listitem;

public class FindActivityRvItem {
    /**
     * A boxed Integer, so it is null until set, not 0 as an int field would be.
     */
    Integer ivFindActivity;
    String tvFindActivityTitle;
    String tvFindActivityContent;

    public Integer getIvFindActivity() {
        return ivFindActivity;
    }

    public void setIvFindActivity(Integer ivFindActivity) {
        this.ivFindActivity = ivFindActivity;
    }

    public String getTvFindActivityTitle() {
        return tvFindActivityTitle;
    }

    public void setTvFindActivityTitle(String tvFindActivityTitle) {
        this.tvFindActivityTitle = tvFindActivityTitle;
    }

    public String getTvFindActivityContent() {
        return tvFindActivityContent;
    }

    public void setTvFindActivityContent(String tvFindActivityContent) {
        this.tvFindActivityContent = tvFindActivityContent;
    }
}
