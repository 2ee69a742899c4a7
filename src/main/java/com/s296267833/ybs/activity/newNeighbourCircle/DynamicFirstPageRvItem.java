/*
 * Holds the data for one row of a multi-type recycler list. A row is either a post, with its
 * author, publish time, pin and featured status, text, picture address and label, plus its likes
 * and its first-level and nested comments, or the static advertisement image the class description
 * says comes last. It extends LitePal's DataSupport, so instances can go through that ORM. Through
 * MultiItemEntity, the list adapter picks a layout from getItemType, which reads the same
 * dynamicType field that setItemType and setDynamicType write. Every field is a plain mutable
 * value filled by callers; nothing is parsed, computed or checked here.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * DESC : 动态——最后一条静态广告——单条动态数据
 */
public class DynamicFirstPageRvItem extends DataSupport implements MultiItemEntity {
    //动态item类型
    int dynamicType;
    /**
     * User and post fields are kept as the raw strings the caller supplies, so any format, for
     * example of the publish time or of the pin and featured flags, is decided by whoever fills
     * them.
     */
    String userId;
    String userName;
    String userImg;
    String dynamicPublishTime;
    String dynamicIsZhiDing;
    String dynamicJingHuaStatus;
    /**
     * The raw comment JSON is held next to the flat comment fields extracted from it below; this
     * class never keeps the two in step, so a caller that changes one must update the other
     * itself.
     */
    JSONObject dynamicLoading;//评论

    //最后一条静态广告用到的内容
    String advertisementImg;

    //动态
    String dynamicId;
    /**
     * Status, text, picture address and label stay single Strings; any list of pictures inside
     * dynamicPicAddress is left for the reader to split.
     */
    String dynamicStatus;
    String dynamicTextContent;
    String dynamicPicAddress;
    String dynamicLable;//动态标签

    //点赞
    String dynamicLikeSize;//点赞数目
    /**
     * The like data exists in three shapes (this object, the likeUser array and the untyped
     * likeUserList); each is set independently and none is derived from another.
     */
    JSONObject dynamicLike;//点赞
    String likeId;//点赞Id
    String likeUserId;//点赞用户Id
    String likeTime;//点赞时间
    String likeUserNmae;//点赞人名称
    JSONArray likeUser;

    //一级评论
    String oneLoadingUserId;//评论人Id
    String oneLoadingUserName;//评论人名称
    String oneLoadingUserImg;//评论人头像
    String oneLoadingContent;//一级评论内容
    String oneLoadingId;//一级评论Id
    String oneLoadingSize;//一级评论总数目
    /**
     * Stays false until set, so an item built without comment data reports no first-level comment.
     */
    boolean ifHaveOneLoading;

    /**
     * Holds nested comments as raw JSONObjects; the getter hands back this same list reference, so
     * changes through it show up here.
     */
    List<JSONObject> sybgradeLoadingList;//子级评论列表

    //二级评论
    String twoLoadingUserId;//评论人Id
    String twoLoadingTime;//评论时间
    String twoLoadingUserName;//评论人名称
    String twoLoadingContent;//二级评论内容
    String twoLoadingToName;//评论的人的名称
    String twoLoadingId;//二级评论Id
    String twoLoadingToId;//二级评论目标Id

    //子级评论展示数
    int subgradeLoadingShowNum;//展示的子级评论数
    String subgradeLoadingSize;//子级评论总数
    String totalLoadingNum;

    /**
     * Raw List with no element type, so nothing stops mixed element types from being stored.
     */
    List likeUserList;
    /**
     * Defaults to false, meaning the current user has not liked the post unless a caller says
     * otherwise.
     */
    boolean ifThisUserHasLike;

    /**
     * Both ids are ints that read 0 until set, unlike userId, which is a String.
     */
    int tribeId;
    int meUserId;

    public int getMeUserId() {
        return meUserId;
    }

    public void setMeUserId(int meUserId) {
        this.meUserId = meUserId;
    }

    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public String getAdvertisementImg() {
        return advertisementImg;
    }

    public void setAdvertisementImg(String advertisementImg) {
        this.advertisementImg = advertisementImg;
    }

    /**
     * isIfHaveOneLoading and getIfHaveOneLoading read the same field, so either name returns the
     * same value.
     */
    public boolean isIfHaveOneLoading() {
        return ifHaveOneLoading;
    }

    public boolean getIfHaveOneLoading() {
        return ifHaveOneLoading;
    }

    public void setIfHaveOneLoading(boolean ifHaveOneLoading) {
        this.ifHaveOneLoading = ifHaveOneLoading;
    }

    /**
     * Returns the stored array reference itself, so edits made through it change this item.
     */
    public JSONArray getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(JSONArray likeUser) {
        this.likeUser = likeUser;
    }

    public List<JSONObject> getSybgradeLoadingList() {
        return sybgradeLoadingList;
    }

    public void setSybgradeLoadingList(List<JSONObject> sybgradeLoadingList) {
        this.sybgradeLoadingList = sybgradeLoadingList;
    }

    /**
     * Returns the untyped list as stored; callers must cast elements themselves.
     */
    public List getLikeUserList() {
        return likeUserList;
    }

    public void setLikeUserList(List likeUserList) {
        this.likeUserList = likeUserList;
    }

    /**
     * Same pairing as the comment flag: both accessors read ifThisUserHasLike.
     */
    public boolean isIfThisUserHasLike() {
        return ifThisUserHasLike;
    }

    public boolean getIfThisUserHasLike() {
        return ifThisUserHasLike;
    }

    public void setIfThisUserHasLike(boolean ifThisUserHasLike) {
        this.ifThisUserHasLike = ifThisUserHasLike;
    }

    /**
     * Comment totals come back as Strings exactly as set, possibly null when never assigned.
     */
    public String getOneLoadingSize() {
        return oneLoadingSize;
    }

    public void setOneLoadingSize(String oneLoadingSize) {
        this.oneLoadingSize = oneLoadingSize;
    }

    /**
     * Returns 0 when never set, which a caller may read as no nested comments to show.
     */
    public int getSubgradeLoadingShowNum() {
        return subgradeLoadingShowNum;
    }

    public void setSubgradeLoadingShowNum(int subgradeLoadingShowNum) {
        this.subgradeLoadingShowNum = subgradeLoadingShowNum;
    }

    public String getTotalLoadingNum() {
        return totalLoadingNum;
    }

    public void setTotalLoadingNum(String totalLoadingNum) {
        this.totalLoadingNum = totalLoadingNum;
    }

    /**
     * Writes dynamicType, the same field as setDynamicType; for example
     * setItemType(DynamicItemType.DYNAMIC_ADVERTISEMENT) makes getItemType return 6.
     */
    public void setItemType(int itemType) {
        this.dynamicType = itemType;
    }

    /**
     * The adapter's layout choice rests on this value, so an item left unset reports type 0, which
     * none of the DynamicItemType constants uses.
     */
    @Override
    public int getItemType() {
        return dynamicType;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getDynamicPublishTime() {
        return dynamicPublishTime;
    }

    public void setDynamicPublishTime(String dynamicPublishTime) {
        this.dynamicPublishTime = dynamicPublishTime;
    }

    public String getDynamicIsZhiDing() {
        return dynamicIsZhiDing;
    }

    public void setDynamicIsZhiDing(String dynamicIsZhiDing) {
        this.dynamicIsZhiDing = dynamicIsZhiDing;
    }

    public String getDynamicJingHuaStatus() {
        return dynamicJingHuaStatus;
    }

    public void setDynamicJingHuaStatus(String dynamicJingHuaStatus) {
        this.dynamicJingHuaStatus = dynamicJingHuaStatus;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(String dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public String getDynamicTextContent() {
        return dynamicTextContent;
    }

    public void setDynamicTextContent(String dynamicTextContent) {
        this.dynamicTextContent = dynamicTextContent;
    }

    public String getDynamicPicAddress() {
        return dynamicPicAddress;
    }

    public void setDynamicPicAddress(String dynamicPicAddress) {
        this.dynamicPicAddress = dynamicPicAddress;
    }

    public String getDynamicLable() {
        return dynamicLable;
    }

    public void setDynamicLable(String dynamicLable) {
        this.dynamicLable = dynamicLable;
    }

    public String getDynamicLikeSize() {
        return dynamicLikeSize;
    }

    public void setDynamicLikeSize(String dynamicLikeSize) {
        this.dynamicLikeSize = dynamicLikeSize;
    }

    /**
     * Returns the like JSON by reference; it is independent of likeId, likeUserId and the other
     * flat like fields.
     */
    public JSONObject getDynamicLike() {
        return dynamicLike;
    }

    public void setDynamicLike(JSONObject dynamicLike) {
        this.dynamicLike = dynamicLike;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getLikeUserId() {
        return likeUserId;
    }

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public String getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(String likeTime) {
        this.likeTime = likeTime;
    }

    public String getLikeUserNmae() {
        return likeUserNmae;
    }

    public void setLikeUserNmae(String likeUserNmae) {
        this.likeUserNmae = likeUserNmae;
    }

    /**
     * Returns the comment JSON by reference; the one- and two-level comment fields are not read
     * from it here.
     */
    public JSONObject getDynamicLoading() {
        return dynamicLoading;
    }

    public void setDynamicLoading(JSONObject dynamicLoading) {
        this.dynamicLoading = dynamicLoading;
    }

    public String getOneLoadingUserId() {
        return oneLoadingUserId;
    }

    public void setOneLoadingUserId(String oneLoadingUserId) {
        this.oneLoadingUserId = oneLoadingUserId;
    }

    /**
     * The nested comment total is a String, separate from the int subgradeLoadingShowNum.
     */
    public String getSubgradeLoadingSize() {
        return subgradeLoadingSize;
    }

    public void setSubgradeLoadingSize(String subgradeLoadingSize) {
        this.subgradeLoadingSize = subgradeLoadingSize;
    }

    public String getOneLoadingUserName() {
        return oneLoadingUserName;
    }

    public void setOneLoadingUserName(String oneLoadingUserName) {
        this.oneLoadingUserName = oneLoadingUserName;
    }

    public String getOneLoadingUserImg() {
        return oneLoadingUserImg;
    }

    public void setOneLoadingUserImg(String oneLoadingUserImg) {
        this.oneLoadingUserImg = oneLoadingUserImg;
    }

    public String getOneLoadingContent() {
        return oneLoadingContent;
    }

    public void setOneLoadingContent(String oneLoadingContent) {
        this.oneLoadingContent = oneLoadingContent;
    }

    public String getOneLoadingId() {
        return oneLoadingId;
    }

    public void setOneLoadingId(String oneLoadingId) {
        this.oneLoadingId = oneLoadingId;
    }

    public String getTwoLoadingUserId() {
        return twoLoadingUserId;
    }

    public void setTwoLoadingUserId(String twoLoadingUserId) {
        this.twoLoadingUserId = twoLoadingUserId;
    }

    public String getTwoLoadingTime() {
        return twoLoadingTime;
    }

    public void setTwoLoadingTime(String twoLoadingTime) {
        this.twoLoadingTime = twoLoadingTime;
    }

    public String getTwoLoadingUserName() {
        return twoLoadingUserName;
    }

    public void setTwoLoadingUserName(String twoLoadingUserName) {
        this.twoLoadingUserName = twoLoadingUserName;
    }

    public String getTwoLoadingContent() {
        return twoLoadingContent;
    }

    public void setTwoLoadingContent(String twoLoadingContent) {
        this.twoLoadingContent = twoLoadingContent;
    }

    public String getTwoLoadingToName() {
        return twoLoadingToName;
    }

    public void setTwoLoadingToName(String twoLoadingToName) {
        this.twoLoadingToName = twoLoadingToName;
    }

    public String getTwoLoadingId() {
        return twoLoadingId;
    }

    public void setTwoLoadingId(String twoLoadingId) {
        this.twoLoadingId = twoLoadingId;
    }

    public String getTwoLoadingToId() {
        return twoLoadingToId;
    }

    public void setTwoLoadingToId(String twoLoadingToId) {
        this.twoLoadingToId = twoLoadingToId;
    }
}
