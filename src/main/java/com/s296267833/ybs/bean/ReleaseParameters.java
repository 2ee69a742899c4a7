package com.s296267833.ybs.bean;

import com.s296267833.ybs.bean.neighbourCircle.TagsReresonContentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态失败时随广播带回的发布参数，用来重新发布
 */
public class ReleaseParameters implements Serializable {
    private String mTvDynamicText;
    private String mDynamicText;
    private int tribeId;
    private String status;
    private String imgOrVedio;
    private String mVideoUrl;
    private ArrayList<String> mImgList;
    private List<String> mLabelLists;
    private int[] friends;
    private int[] friendsRWS;
    private List<TagsReresonContentBean> mRelatedContentLists;
    private String[] urls;
    private String mShowWhoCanLook;

    public void setmTvDynamicText(String mTvDynamicText) {
        this.mTvDynamicText = mTvDynamicText;
    }

    public String getmDynamicText() {
        return mDynamicText;
    }

    public void setmDynamicText(String mDynamicText) {
        this.mDynamicText = mDynamicText;
    }

    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImgOrVedio() {
        return imgOrVedio;
    }

    public void setImgOrVedio(String imgOrVedio) {
        this.imgOrVedio = imgOrVedio;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public ArrayList<String> getmImgList() {
        return mImgList;
    }

    public void setmImgList(ArrayList<String> mImgList) {
        this.mImgList = mImgList;
    }

    public List<String> getmLabelLists() {
        return mLabelLists;
    }

    public void setmLabelLists(List<String> mLabelLists) {
        this.mLabelLists = mLabelLists;
    }

    public int[] getFriends() {
        return friends;
    }

    public void setFriends(int[] friends) {
        this.friends = friends;
    }

    public int[] getFriendsRWS() {
        return friendsRWS;
    }

    public void setFriendsRWS(int[] friendsRWS) {
        this.friendsRWS = friendsRWS;
    }

    public List<TagsReresonContentBean> getmRelatedContentLists() {
        return mRelatedContentLists;
    }

    public void setmRelatedContentLists(List<TagsReresonContentBean> mRelatedContentLists) {
        this.mRelatedContentLists = mRelatedContentLists;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String getmShowWhoCanLook() {
        return mShowWhoCanLook;
    }

    public void setmShowWhoCanLook(String mShowWhoCanLook) {
        this.mShowWhoCanLook = mShowWhoCanLook;
    }
}
