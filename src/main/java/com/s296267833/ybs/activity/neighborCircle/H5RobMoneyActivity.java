/*
 * Web page for grabbing a coin-ad red packet, built on H5PageActivity. Its address is
 * UrlConfig.robMoney plus the "adId" extra plus a uid query parameter; a missing adId is
 * concatenated as the text null.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.h5.H5PageActivity;
import com.s296267833.ybs.config.UrlConfig;

/**
 * 金币广告抢红包网页（extra "adId" 为广告 id）。
 */
public class H5RobMoneyActivity extends H5PageActivity {

    @BindView(R.id.webview_rob_money)
    WebView webviewRobMoney;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;

    @Override
    protected void initUI() {
        // super.initUI sets the content view first, so ButterKnife can find the bound ids. The
        // bound fields refer to the same views the base class wires.
        super.initUI();
        ButterKnife.bind(this);
    }

    @Override
    protected String getUrl() {
        return UrlConfig.robMoney + getIntent().getStringExtra("adId") + "?uid=" + MyApplication.getInstanse().getmUid();
    }
}
