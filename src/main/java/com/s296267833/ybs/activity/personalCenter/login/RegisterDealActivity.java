/*
 * Shows the registration agreement by returning UrlConfig.registerDeal from getUrl, the only thing
 * it overrides.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import com.s296267833.ybs.activity.h5.H5PageActivity;
import com.s296267833.ybs.config.UrlConfig;

/**
 * 用户注册协议。
 */
public class RegisterDealActivity extends H5PageActivity {

    @Override
    protected String getUrl() {
        return UrlConfig.registerDeal;
    }
}
