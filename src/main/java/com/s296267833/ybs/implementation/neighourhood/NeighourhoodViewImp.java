/*
 * Declares the neighborhood view callbacks: show and dismiss a dialog, and receive the
 * advertisement, city activity and community activity lists.
 */
package com.s296267833.ybs.implementation.neighourhood;

import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;

import java.util.List;

public interface NeighourhoodViewImp {
    void showDialog();

    void getAdvertisement(List<RelatedContentBean> relatedContentBeen);

    void getCityActivityList(List<RelatedContentBean> relatedContentBeen);

    void getCommunityActivityList(List<RelatedContentBean> relatedContentBeen);

    void dissmissDialog();
}
