/*
 * Web page for the ad-to-coin feature; its address is UrlConfig.getAdvertisingGoldData followed by
 * the segment "1/" and the current uid.
 */
package com.s296267833.ybs.activity.h5;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.config.UrlConfig;

/**
 * 观看广告兑换金币：金币推广广告首页。
 */
public class H5AdsGoldActivity extends H5PageActivity {

    @Override
    protected String getUrl() {
        return UrlConfig.getAdvertisingGoldData + "1/" + MyApplication.getInstanse().getmUid();
    }
}
