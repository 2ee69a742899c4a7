/*
 * Loads the page named by the "bannerUrl" intent extra in a WebView with JavaScript enabled, zoom
 * controls hidden and caching turned off. The back key steps through the page history before
 * closing the activity. Page script can reach an object named "jsCallJavaObj", whose result calls
 * are only logged. When the extra is missing, nothing is loaded and only the back button does
 * anything.
 */
package com.s296267833.ybs.activity.h5;

import android.annotation.SuppressLint;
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
import com.s296267833.ybs.base.BaseActivity;

public class H5BannerActivity extends BaseActivity {
    @BindView(R.id.webview_rob_money) WebView webviewRobMoney;
    @BindView(R.id.iv_back) ImageView ivBack;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_h5_banner);

        ButterKnife.bind(this);
        String bannerUrl=getIntent().getStringExtra("bannerUrl");
        if (bannerUrl!=null){
            loadRobMoneyWebView(bannerUrl);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5BannerActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("JavascriptInterface")
    private void loadRobMoneyWebView(String bannerUrl) {
        WebSettings webSettings=webviewRobMoney.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webviewRobMoney.setWebChromeClient(new WebChromeClient());
        webSettings.setBuiltInZoomControls(false);
        //隐藏原生的缩放控件
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //供js调用此方法
        webviewRobMoney.addJavascriptInterface(new JsCallJavaObj() {
            // The result method is annotated with @JavascriptInterface, which is what makes it
            // callable from page script on newer platform levels.
            @Override
            @JavascriptInterface
            public void result(String value) {
                Log.i("FTH","点击Html5 返回到webview的结果"+value);
            }
        },"jsCallJavaObj");

        webviewRobMoney.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every link itself rather than handing it
                // to another app.
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webviewRobMoney.loadUrl(bannerUrl);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode== KeyEvent.KEYCODE_BACK)){
            // Back first moves through the web history. Only on the first page does it finish the
            // activity, and in that case the key still passes on to super.onKeyDown.
            if (webviewRobMoney.canGoBack()) {
                webviewRobMoney.goBack();//返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private interface JsCallJavaObj {
        void result(String value);
    }


}
