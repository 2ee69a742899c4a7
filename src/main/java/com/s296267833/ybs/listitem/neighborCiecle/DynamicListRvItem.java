/*
 * Holds one entry of a neighbor circle feed for a multi-type adapter from the com.chad.library
 * adapter library: getItemType, required by MultiItemEntity, hands the adapter the stored itemType
 * so it can pick the view for the row. Besides the poster's profile and the post content, the
 * entry carries a summary of one comment and one liker, their counts, and two separate JSONObject
 * lists of likes. All fields are package-private and every accessor is a plain get or set, so the
 * item does no validation and keeps no derived state. Counts and flags stay as they were set even
 * when the lists change.
 */
package com.s296267833.ybs.listitem.neighborCiecle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.json.JSONObject;

public class DynamicListRvItem implements MultiItemEntity {

    /**
     * Nothing here ties advertisementImg to a given itemType; any entry may carry it or leave it
     * null.
     */
    String advertisementImg;
    String userLabel;
    String isJhState;
    /**
     * Sex and birthday are free-form Strings; no format is enforced here.
     */
    String userSex;
    String userBirthday;
    String userSign;
    String dynamicId;
    String userHeader;
    String userNickName;
    /**
     * Held as a String, so the codes in the trailing comment are stored as text such as "1", not
     * as ints.
     */
    String dinamicType;    //0代表文字 ，1代表图片 ，2代表视频

    String imgOrVedioAddress;

    String dynamicPublishTime;
    String dynamicTextContent;
    String dynamicLable;


    /**
     * An int that defaults to 0, so an entry that never goes through setItemType reports type 0 to
     * the adapter.
     */
    int itemType;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this item.
     */
    public List<JSONObject> getLike() {
        return like;
    }

    /**
     * Keeps the reference as passed; null is accepted, and getLike then returns null.
     */
    public void setLike(List<JSONObject> like) {
        this.like = like;
    }

    /**
     * like and mLoadingList are two independent lists; no code here keeps them in step or checks
     * them against dynamicHeartSize.
     */
    List<JSONObject> like;

    public List<JSONObject> getmLoadingList() {
        return mLoadingList;
    }

    public void setmLoadingList(List<JSONObject> mLoadingList) {
        this.mLoadingList = mLoadingList;
    }

    //所有的点赞集合
    List<JSONObject> mLoadingList;

    public String getAdvertisementImg() {
        return advertisementImg;
    }

    public void setAdvertisementImg(String advertisementImg) {
        this.advertisementImg = advertisementImg;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getIsJhState() {
        return isJhState;
    }

    public void setIsJhState(String isJhState) {
        this.isJhState = isJhState;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getPublishDynamicPeopleId() {
        return publishDynamicPeopleId;
    }

    public void setPublishDynamicPeopleId(String publishDynamicPeopleId) {
        this.publishDynamicPeopleId = publishDynamicPeopleId;
    }

    public String getDynamicCommentType() {
        return dynamicCommentType;
    }

    public void setDynamicCommentType(String dynamicCommentType) {
        this.dynamicCommentType = dynamicCommentType;
    }

    //动态评论人Id
    String publishDynamicPeopleId;

    //评论类型
    String dynamicCommentType;
    public String getDynamicCommentPeopleNmae() {
        return dynamicCommentPeopleNmae;
    }

    public void setDynamicCommentPeopleNmae(String dynamicCommentPeopleNmae) {
        this.dynamicCommentPeopleNmae = dynamicCommentPeopleNmae;
    }

    public String getDynamicComentToPeoleName() {
        return dynamicComentToPeoleName;
    }

    public void setDynamicComentToPeoleName(String dynamicComentToPeoleName) {
        this.dynamicComentToPeoleName = dynamicComentToPeoleName;
    }

    public String getDynamicCommentTextContent() {
        return dynamicCommentTextContent;
    }

    public void setDynamicCommentTextContent(String dynamicCommentTextContent) {
        this.dynamicCommentTextContent = dynamicCommentTextContent;
    }

    public String getDynamicCommentImgContent() {
        return dynamicCommentImgContent;
    }

    public void setDynamicCommentImgContent(String dynamicCommentImgContent) {
        this.dynamicCommentImgContent = dynamicCommentImgContent;
    }

    /**
     * The count is stored on its own, while the comment fields hold a single comment's values. A
     * count of 5, for example, still comes with one commenter name and one text.
     */
    public int getDynamicCommentSize() {
        return dynamicCommentSize;
    }

    /**
     * No range check; a negative value is kept as given.
     */
    public void setDynamicCommentSize(int dynamicCommentSize) {
        this.dynamicCommentSize = dynamicCommentSize;
    }

    //动态评论人姓名
    String dynamicCommentPeopleNmae;

    //动态评论给人的姓名
    String dynamicComentToPeoleName;

    //动态评论文字内容
    String dynamicCommentTextContent;

    //动态评论图片内容
    String dynamicCommentImgContent;

    //动态的评论数
    int dynamicCommentSize;

    //这个用户是不是 给这个了心啦
    boolean thisUserIsHeart;

    /**
     * False until set. It is not updated when the like lists change, so it reflects only the last
     * call to setThisUserIsHeart.
     */
    public boolean isThisUserIsHeart() {
        return thisUserIsHeart;
    }

    public void setThisUserIsHeart(boolean thisUserIsHeart) {
        this.thisUserIsHeart = thisUserIsHeart;
    }

    /**
     * A single name whatever the count; with dynamicHeartSize 3 the item still holds one name.
     */
    public String getDynamicHeartPeopleName() {
        return dynamicHeartPeopleName;
    }


    public void setDynamicHeartPeopleName(String dynamicHeartPeopleName) {
        this.dynamicHeartPeopleName = dynamicHeartPeopleName;
    }

    /**
     * Kept apart from the sizes of like and mLoadingList. A list of 2 entries can sit beside a
     * count of 10, and this class does not reconcile them.
     */
    public int getDynamicHeartSize() {
        return dynamicHeartSize;
    }

    public void setDynamicHeartSize(int dynamicHeartSize) {
        this.dynamicHeartSize = dynamicHeartSize;
    }

    //动态最新点赞人的 姓名
    String dynamicHeartPeopleName;

    //动态点赞绮数
    int dynamicHeartSize;

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getDinamicType() {
        return dinamicType;
    }

    public void setDinamicType(String dinamicType) {
        this.dinamicType = dinamicType;
    }

    public String getImgOrVedioAddress() {
        return imgOrVedioAddress;
    }

    public void setImgOrVedioAddress(String imgOrVedioAddress) {
        this.imgOrVedioAddress = imgOrVedioAddress;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicPublishTime() {
        return dynamicPublishTime;
    }

    public void setDynamicPublishTime(String dynamicPublishTime) {
        this.dynamicPublishTime = dynamicPublishTime;
    }

    public String getDynamicTextContent() {
        return dynamicTextContent;
    }

    public void setDynamicTextContent(String dynamicTextContent) {
        this.dynamicTextContent = dynamicTextContent;
    }

    public String getDynamicLable() {
        return dynamicLable;
    }

    public void setDynamicLable(String dynamicLable) {
        this.dynamicLable = dynamicLable;
    }

    /**
     * Set this before the item reaches the adapter, because getItemType only returns what was
     * stored here.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Meets MultiItemEntity by returning the stored itemType unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
