package com.s296267833.ybs.activity.h5;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;

import java.io.File;

public class H5WashingCarActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private WebSettings webSettings;
    /**
     * createImageFile sets this to the path of a new timestamp-named .jpg under external storage.
     */
    String mCurrentPhotoPath=null;
    /**
     * Callback from the older openFileChooser path, which takes a single Uri. It is held until
     * onActivityResult answers it.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Request code that tells onActivityResult the pick came from the single-Uri path. It only
     * needs to differ from the array-path code below.
     */
    private final static int FILECHOOSER_RESULTCODE = 0x1000;
    /**
     * Callback from onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<android.net.Uri[]> mFilePathCallbacks;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 0x1001;
    String FileName="fth";
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_h5_washing_car);
        ButterKnife.bind(this);
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initData() {

        try {
            createImageFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Area id saved under "user_current_area_id". When nothing is saved, the default given
        // here is used.
        String userAreaid = (String) SPUtils.get(this, "user_current_area_id", "");
        // The page receives the user through query parameters: userid comes from the application's
        // current uid, and xianid comes from the saved area id.
        String url="http://car.carwash.example/home/#/info?userid="+MyApplication.getInstanse().getmUid()+"&xianid="+userAreaid;
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // 隐藏原生的缩放控件
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // JavaScript must be enabled for the page to work, and the next call exposes this activity
        // to page script under the name "Android".
        webSettings.setJavaScriptEnabled(true);
        //供js调用此方法
        webView.addJavascriptInterface(this, "Android");
        // With a connection, pages are always fetched fresh. Offline, cached copies are used when
        // present.
        if (NetUtils.isConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        } else {

            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = true;
                // Payment links leave the WebView for whichever app handles the URL. If no app
                // handles it, the exception is only logged. true is still returned, so the WebView
                // never tries to load the link itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url));
                    try {
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri=Uri.parse(url);
                    if (uri.getScheme().equals("js")) {

                        // A URL such as "js:call:123" splits on colons into "js", "call" and
                        // "123". Element 2 becomes tel:123, and ACTION_DIAL prefills the dialer
                        // without placing the call.
                        String phone = url.split(":")[2];
                        //用intent启动拨打电话
                        Uri uu = Uri.parse("tel:" + phone);

                        final Intent intent = new Intent(Intent.ACTION_DIAL, uu);
                        startActivity(intent);
                    } else {
                        // Any other URL gets the default handling, which returns false so the
                        // WebView loads it itself.
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return ret;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // While progress is below 100, the rl_dialog overlay covers the page and shows the
            // progress bar. At 100 the overlay is removed from the layout.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                //更新进度条
                if (progress==100){
                    rlDialog.setVisibility(View.GONE);
                }else {
                    rlDialog.setVisibility(View.VISIBLE);
                    pbLoad.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            // These openFileChooser overloads are not overrides: older WebViews look them up by
            // signature. All three funnel into openFileChooserImpl.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }
            // Returning true commits this code to answering uploadMsg, which onActivityResult
            // does, with an empty array when the pick is cancelled.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<android.net.Uri[]> uploadMsg,
                                             FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(uploadMsg);
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                openFileChooserImpl(uploadMsgs);
            }
        });
        webView.loadUrl(url);

        setListener();
    }

    /**
     * The callback is stored before the chooser starts so onActivityResult can find it. A second
     * request made before a result arrives replaces the stored callback.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<android.net.Uri[]> uploadMsg) {
        mFilePathCallbacks = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Same flow as the array path, but it uses the single-Uri callback and its own request code.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mFilePathCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }


    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5WashingCarActivity.this.finish();
            }
        });
    }

    private void openAblum(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .previewImage(true)// 是否可预览图片
                .isCamera(false)//是否显示拍照按钮
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)//裁剪图片的比例，如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩图片网格 圆形裁剪时建议设为false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the web history and finishes the activity only on the first
        // page, after which the key still passes to super.onKeyDown.
        if ((keyCode== KeyEvent.KEYCODE_BACK)){
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Creates the folder if needed, then returns a File named by the current time in milliseconds
     * and records its path. The image file itself is not written here.
     */
    private File createImageFile() {
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ FileName);
        if (!root.exists()) {
            root.mkdirs();
        }
        // Create an image file name
        File image = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ FileName + "/",
                System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code routes the result to whichever callback started the pick.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mFilePathCallback)
                return;
            // A cancelled pick or missing data yields null. The callback is still answered and
            // then cleared so the page can ask again.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mFilePathCallbacks)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array form gets a one-element array for a successful pick and an empty array on
            // cancel.
            if (result != null) {
                mFilePathCallbacks.onReceiveValue(new android.net.Uri[]{result});
            } else {
                mFilePathCallbacks.onReceiveValue(new android.net.Uri[]{});
            }
            mFilePathCallbacks = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView!=null){
            webView=null;
        }
        super.onDestroy();
    }

}
