/*
 * Holds one row of a comment list whose type code, as noted at mComnentType, marks it as a comment
 * or a star. It carries user, time and message id values and a snapshot of the related post. Every
 * field is a public String, and most have getters and setters.
 */
package com.s296267833.ybs.listitem.neighborCiecle;

public class MyCommentRvItem {
    /**
     * Because the fields are public, code may read or write them directly instead of through the
     * accessors.
     */
    public String mCommentText;
    public String mNewMsgId;
    public String getmNewMsgId() {
        return mNewMsgId;
    }

    public void setmNewMsgId(String mNewMsgId) {
        this.mNewMsgId = mNewMsgId;
    }


    public String dynamicId;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String mUserImg;

    public String getmUserImg() {
        return mUserImg;
    }

    public void setmUserImg(String mUserImg) {
        this.mUserImg = mUserImg;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmConmmentTime() {
        return mConmmentTime;
    }

    public void setmConmmentTime(String mConmmentTime) {
        this.mConmmentTime = mConmmentTime;
    }

    public String getmComnentType() {
        return mComnentType;
    }

    public void setmComnentType(String mComnentType) {
        this.mComnentType = mComnentType;
    }

    public String getmCommentText() {
        return mCommentText;
    }

    public void setmCommentText(String mCommentText) {
        this.mCommentText = mCommentText;
    }

    public String getmCommentHeart() {
        return mCommentHeart;
    }

    public void setmCommentHeart(String mCommentHeart) {
        this.mCommentHeart = mCommentHeart;
    }

    /**
     * Returns the code as text, following the note at the field; for example "2" marks a video
     * post.
     */
    public String getmDynamicType() {
        return mDynamicType;
    }

    public void setmDynamicType(String mDynamicType) {
        this.mDynamicType = mDynamicType;
    }

    public String getmDynamicText() {
        return mDynamicText;
    }

    public void setmDynamicText(String mDynamicText) {
        this.mDynamicText = mDynamicText;
    }

    public String getmDynamicPic() {
        return mDynamicPic;
    }

    public void setmDynamicPic(String mDynamicPic) {
        this.mDynamicPic = mDynamicPic;
    }

    public String getmDynamicVedioPic() {
        return mDynamicVedioPic;
    }

    public void setmDynamicVedioPic(String mDynamicVedioPic) {
        this.mDynamicVedioPic = mDynamicVedioPic;
    }

    public String mUserName;
    public String mConmmentTime;
    //0代表评论  1代表星星
    public String mComnentType;
    /**
     * Stored as a String like the other values; this class gives it no fixed format.
     */
    public String mCommentHeart;
    //0代表文字  1代表图片  2代表视频
    public String mDynamicType;
    public String mDynamicText;
    public String mDynamicPic;
    public String mDynamicVedioPic;

    /**
     * mPublishUserId and mDynamicStatus have no getters or setters and can only be reached as
     * public fields.
     */
    public String mPublishUserId;

    public String mDynamicStatus;


}
