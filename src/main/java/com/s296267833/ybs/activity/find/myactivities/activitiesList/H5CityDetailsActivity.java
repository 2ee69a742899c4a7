/*
 * Opens the web page passed in the "link" extra inside a WebView and shows a loading dialog until
 * a page finishes. onCreate binds the views, shows the dialog and hands the link to
 * loadCityActivitiesWebView. That method enables JavaScript, turns off zoom and caching, exposes a
 * logging bridge to the page and keeps navigation inside the WebView. The back key steps back
 * through the WebView's history before closing, and onDestroy hides the dialog and tears down the
 * WebView.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.R;
import com.s296267833.ybs.widget.LoadingDialog;

public class H5CityDetailsActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.webview_rob_money)
    WebView webviewRobMoney;
    /**
     * Shown in onCreate; hidden when a page finishes or the activity is destroyed.
     */
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_city_details);
        ButterKnife.bind(this);
        mDialog = new LoadingDialog(this);
        mDialog.showLoading();

        // With no link nothing is loaded, so the dialog stays up until the activity is destroyed.
        String cityActivitiesUrl = getIntent().getStringExtra("link");
        if (cityActivitiesUrl !=null){
            loadCityActivitiesWebView(cityActivitiesUrl);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void loadCityActivitiesWebView(String cityActivitiesUrl) {
        WebSettings webSettings = webviewRobMoney.getSettings();
        // 允许执行JS
        webSettings.setJavaScriptEnabled(true);
        webviewRobMoney.setWebChromeClient(new WebChromeClient());
        // 如果不要求支持缩放就设置为false
        webSettings.setBuiltInZoomControls(false);
        // 是否支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each page load come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //与H5 交互接口
        webviewRobMoney.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void result(String data) {
                Log.i("FTH", "点击Html5 返回到webview的结果" + data);
            }
        }, "jsCallJavaObj");


        webviewRobMoney.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets links and redirects inside the page load in this WebView.
                return false;
            }

            /**
             * 页面加载完成
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished fires for each page loaded, so the check skips hiding a dialog
                // that is already gone.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.hideLoading();
                }
            }
        });
        webviewRobMoney.loadUrl(cityActivitiesUrl);
    }

    private interface JsCallJavaObj {

        void result(String data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the key goes back a page and is consumed. Without history, finish() runs
        // and the key still passes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webviewRobMoney.canGoBack()) {
                webviewRobMoney.goBack();//返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a dialog that is still showing, for instance when the page never finished loading,
        // so it does not outlive the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.hideLoading();
        }
        if (webviewRobMoney != null){
            // JavaScript is switched off and history cleared before destroy(), after which the
            // WebView must not be used.
            webviewRobMoney.getSettings().setJavaScriptEnabled(false);
            webviewRobMoney.clearHistory();
            webviewRobMoney.destroy();
        }
    }
}
