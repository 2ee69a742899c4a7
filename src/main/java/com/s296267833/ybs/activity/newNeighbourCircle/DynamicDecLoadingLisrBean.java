/*
 * Holds one top-level comment of a post together with its replies, as plain string fields set and
 * read through paired getters and setters with no checks. The reply rows the adapter draws come
 * from twoLoadingList, one JSONObject per reply, while the flat twoLoading* fields carry a single
 * reply's details apart from that list. Every value stays a string as received, so numeric and
 * flag fields are parsed only where they are shown.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import java.util.List;

import org.json.JSONObject;

//评论的bean
public class DynamicDecLoadingLisrBean {
    String oneLoadingId;            //一级评论的留言id
    String oneLoadingUserId;             //一级评论发言人的id和名字
    /**
     * Image address for the author's avatar; the adapter treats null, an empty string and the
     * literal text "null" alike and shows a default image instead.
     */
    String oneLoadingUserHeader;
    String oneLoadingUserName;
    /**
     * Stored Base64-encoded, because the adapter decodes it before display, so plain text set here
     * would not show as written.
     */
    String oneLoadingUserContent;       //一级评论发言内容
    String oneLoadingTime;            //一级评论的评论时间
    /**
     * Kept as text but must parse as an integer: the adapter shows the number when it is 1 or
     * more, e.g. "3", and a fixed label for "0"; non-numeric text throws there and ends that row's
     * binding.
     */
    String oneLoadingLikeSize;    //评论的点赞数
    /**
     * Compared against "0" by the adapter: "0" shows the like icon unselected, and any other value
     * shows it selected.
     */
    String oneLoadingIfLike;

    /**
     * Passed unchanged as the first argument of twoloadingOperation when a reply's text is
     * clicked, so the listener can locate this top-level comment.
     */
    int twoLoadingInTotalPos;
    /**
     * Each entry is read for the keys username, toname, loading_content (Base64), uid, toid and
     * loading_id; a non-empty list shows the reply area, an empty one hides it, and null makes the
     * adapter's size() call throw.
     */
    List<JSONObject> twoLoadingList;

    public int getTwoLoadingInTotalPos() {
        return twoLoadingInTotalPos;
    }

    public void setTwoLoadingInTotalPos(int twoLoadingInTotalPos) {
        this.twoLoadingInTotalPos = twoLoadingInTotalPos;
    }

    public List<JSONObject> getTwoLoadingList() {
        return twoLoadingList;
    }

    public void setTwoLoadingList(List<JSONObject> twoLoadingList) {
        this.twoLoadingList = twoLoadingList;
    }

    public String getOneLoadingId() {
        return oneLoadingId;
    }

    public void setOneLoadingId(String oneLoadingId) {
        this.oneLoadingId = oneLoadingId;
    }

    public String getOneLoadingUserId() {
        return oneLoadingUserId;
    }

    public void setOneLoadingUserId(String oneLoadingUserId) {
        this.oneLoadingUserId = oneLoadingUserId;
    }

    public String getOneLoadingUserHeader() {
        return oneLoadingUserHeader;
    }

    public void setOneLoadingUserHeader(String oneLoadingUserHeader) {
        this.oneLoadingUserHeader = oneLoadingUserHeader;
    }

    public String getOneLoadingUserName() {
        return oneLoadingUserName;
    }

    public void setOneLoadingUserName(String oneLoadingUserName) {
        this.oneLoadingUserName = oneLoadingUserName;
    }

    public String getOneLoadingUserContent() {
        return oneLoadingUserContent;
    }

    public void setOneLoadingUserContent(String oneLoadingUserContent) {
        this.oneLoadingUserContent = oneLoadingUserContent;
    }

    public String getOneLoadingTime() {
        return oneLoadingTime;
    }

    public void setOneLoadingTime(String oneLoadingTime) {
        this.oneLoadingTime = oneLoadingTime;
    }

    public String getOneLoadingLikeSize() {
        return oneLoadingLikeSize;
    }

    public void setOneLoadingLikeSize(String oneLoadingLikeSize) {
        this.oneLoadingLikeSize = oneLoadingLikeSize;
    }

    public String getOneLoadingIfLike() {
        return oneLoadingIfLike;
    }

    public void setOneLoadingIfLike(String oneLoadingIfLike) {
        this.oneLoadingIfLike = oneLoadingIfLike;
    }

    public String getTwoLoadingId() {
        return twoLoadingId;
    }

    public void setTwoLoadingId(String twoLoadingId) {
        this.twoLoadingId = twoLoadingId;
    }

    public String getTwoLoadingUserId() {
        return twoLoadingUserId;
    }

    public void setTwoLoadingUserId(String twoLoadingUserId) {
        this.twoLoadingUserId = twoLoadingUserId;
    }

    public String getTwoLoadingUserName() {
        return twoLoadingUserName;
    }

    public void setTwoLoadingUserName(String twoLoadingUserName) {
        this.twoLoadingUserName = twoLoadingUserName;
    }

    public String getTwoLoadingToUserId() {
        return twoLoadingToUserId;
    }

    public void setTwoLoadingToUserId(String twoLoadingToUserId) {
        this.twoLoadingToUserId = twoLoadingToUserId;
    }

    public String getTwoLoadingToUserName() {
        return twoLoadingToUserName;
    }

    public void setTwoLoadingToUserName(String twoLoadingToUserName) {
        this.twoLoadingToUserName = twoLoadingToUserName;
    }

    public String getTwoLoadingContent() {
        return twoLoadingContent;
    }

    public void setTwoLoadingContent(String twoLoadingContent) {
        this.twoLoadingContent = twoLoadingContent;
    }

    public String getTwoLoadingTopLoadingId() {
        return twoLoadingTopLoadingId;
    }

    public void setTwoLoadingTopLoadingId(String twoLoadingTopLoadingId) {
        this.twoLoadingTopLoadingId = twoLoadingTopLoadingId;
    }

    /**
     * Fields for a single reply, kept apart from twoLoadingList; twoLoadingTopLoadingId ties that
     * reply to its parent's oneLoadingId.
     */
    String twoLoadingId;            //二级评论的评论id
    String twoLoadingUserId;
    String twoLoadingUserName;
    String twoLoadingToUserId;
    String twoLoadingToUserName;
    String twoLoadingContent;
    String twoLoadingTopLoadingId;  //所属的一级评论
}
