/*
 * View contract that receives lists of DynamicFirstPageRvItem, each with a refresh flag and page
 * counts, plus an album background image URL and string maps of user info and friend remarks.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.activity.newNeighbourCircle.DynamicFirstPageRvItem;
import com.s296267833.ybs.view.BaseView;

import java.util.List;
import java.util.Map;

public interface VNeighbourCircle extends BaseView {
    void setAdvertisementLists(boolean isRefresh, List<DynamicFirstPageRvItem> ads, List<DynamicFirstPageRvItem> stateListBeanList, int totalPage);

    void setDynamicListData(boolean isRefresh,int page, int totalPage, List<DynamicFirstPageRvItem> dynamicFirstPageRvItems);

    void modifyAlbumBg(String imgUrl);

    void setUserInfo(Map<String, String> map);

    void setFriendReMarks(Map<String, String> myFriendReMarks);
}
