/*
 * Base screen for web pages. initUI builds the layout and wires the WebView, then initData loads
 * the address a subclass returns from getUrl, so initUI must run first or mWebView is still null.
 * Page progress drives the loading overlay and the page title fills the title bar. The back key
 * walks the web history before the screen closes.
 */
package com.s296267833.ybs.activity.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;

/**
 * 网页页面的基类：标题栏（返回、网页标题）、加载进度，返回键先在网页内后退。
 * 子类用 getUrl() 给出要打开的网址；http(s) 以外的链接（如 tel:、weixin:）交给系统打开。
 */
public abstract class H5PageActivity extends BaseActivity {

    /**
     * Created in initUI, so subclasses can use it only after super.initUI has run.
     */
    protected WebView mWebView;

    /** 要打开的网址 */
    protected abstract String getUrl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_h5_page);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final View rlDialog = findViewById(R.id.rl_dialog);
        final ProgressBar pbLoad = findViewById(R.id.pb_load);
        final TextView tvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.webview_rob_money);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme starting with http, https included, returns false and stays inside
                // the WebView.
                if (url.startsWith("http")) {
                    return false;
                }
                // Other schemes go to the system. If no app takes them, the exception is only
                // printed, and true is still returned so the WebView never tries to load them
                // itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The overlay stays visible until progress reaches exactly 100. For example, 60
                // shows it with the bar at 60, and 100 hides it.
                rlDialog.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                pbLoad.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
