/*
 * Builds share requests for a post, a goods item or a given link, and sends them to WeChat (chat
 * or Moments) or to QQ (chat or Qzone). A constructor sets the shared state: the activity, title,
 * text and picture, plus a link that is either built from the id or passed in as is. It also
 * creates the QQ and WeChat API objects. Each share method first checks the link and shows a toast
 * when it is empty. WeChat post shares fetch the picture over HTTP and send only after it arrives;
 * the QQ methods hand the picture URL to the QQ SDK and report through one listener.
 */
package com.s296267833.ybs.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.s296267833.ybs.R;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.http.HttpLogger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareUtils {

    private Activity activity;
    private IWXAPI api;
    private String shareText;
    /**
     * Link to share; it stays null when a constructor got an empty id, and then every share method
     * shows its not-found toast instead of sending.
     */
    private String url;
    /**
     * Thumbnail source: a URL for post shares to WeChat and for QQ, but a local file path for
     * share2GoodsToWx.
     */
    private String shareOnePic;
    public Tencent mTencent;
    private String shareId;
    private String title;
    /**
     * One listener instance is shared by all QQ and Qzone shares of this object; it only shows
     * toasts and writes log lines.
     */
    public QQShareListener qqShareListener=new QQShareListener();
    /**
     * When true, the picture URL is fetched without the resize suffix.
     */
    private boolean isVideo;

    /**
     * Builds the post link from shareId and uses the given title.
     */
    public ShareUtils(Activity activity, String shareId, String title, String shareOnePic,int type) {
        this.shareText = shareText;
        this.shareOnePic = shareOnePic;
        this.shareId = shareId;
        this.activity = activity;
        // Each constructor repeats this setup: a Tencent instance bound to the application
        // context, and a WeChat API registered under the app id before any send.
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // A null or empty id leaves url null rather than producing a link that ends at the prefix.
        if (!TextUtils.isEmpty(shareId)){
            url = UrlConfig.shareDynamic + shareId;
        }
        this.title =title;
    }

    /**
     * Takes the title from the ShareTxtListUtil singleton instead of from an argument.
     */
    public ShareUtils(Activity activity, String shareId, String shareText, String shareOnePic) {
        this.shareText = shareText;
        this.shareOnePic = shareOnePic;
        this.shareId = shareId;
        this.activity = activity;
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        if (!TextUtils.isEmpty(shareId)){
            url = UrlConfig.shareDynamic + shareId;
        }
        this.title = ShareTxtListUtil.getInstance().getTitle();
    }

    /**
     * isTextVideo makes WeChat shares fetch the picture without the resize suffix.
     */
    public ShareUtils(Activity activity, String shareId, String shareText, String shareOnePic, String title, boolean isTextVideo) {
        this.isVideo = isTextVideo;
        this.shareText = shareText;
        this.shareOnePic = shareOnePic;
        this.shareId = shareId;
        this.activity = activity;
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        if (!TextUtils.isEmpty(shareId)){
            url = UrlConfig.shareDynamic + shareId;
        }
        this.title = title;
    }

    // shareUrl is used as the share link as is
    public ShareUtils(Activity activity, String shareUrl, String shareText, String shareOnePic, String title) {
        this.shareText = shareText;
        this.shareOnePic = shareOnePic;
        this.shareId = shareId;
        this.activity = activity;
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        this.url = shareUrl;
        this.title = title;
    }

    /**
     * Same as the four-argument form, but takes a FragmentActivity and a video flag.
     */
    public ShareUtils(FragmentActivity activity, String shareId, String shareText, String shareOnePic,boolean isVideo) {
        this.isVideo = isVideo;
        this.shareText = shareText;
        this.shareOnePic = shareOnePic;
        this.shareId = shareId;
        this.activity = activity;
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        if (!TextUtils.isEmpty(shareId)){
            url = UrlConfig.shareDynamic + shareId;
        }
        this.title = ShareTxtListUtil.getInstance().getTitle();
    }

    /**
     * 微信分享
     */
    public void share2Wx(boolean isShareFriend) {
        // isShareFriend true sends to a WeChat chat and false sends to Moments.
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            final WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            // Text over 50 characters is cut to its first 49 plus an ellipsis, so 60 characters
            // become 52. The field itself is overwritten, so later shares from this object, QQ
            // ones included, use the shortened text.
            if (title != null && title.length() > 50) {
                title = title.substring(0, 49) + "...";
            }
            localWXMediaMessage.title = title;
            if (shareText != null && shareText.length() > 50) {
                shareText = shareText.substring(0, 49) + "...";
            }
            localWXMediaMessage.description = shareText;
            // For non-video posts the fetched URL carries a suffix with 80 by 80 width and height
            // parameters.
            StringBuffer sb = new StringBuffer();
            if (isVideo){
                sb.append(shareOnePic);
            }else{
                sb.append(shareOnePic).append("?imageView2/0/w/80/h/80");
            }
            // Sending waits for this fetch, so nothing reaches WeChat until onSuccess runs; on
            // error only a toast is shown.
            HttpStreamUtil.sendGetHttp(sb.toString(), new HttpStreamUtil.HttpRequestCallback() {
                @Override
                public void onError(String msg) {
                    ToastUtils.show("分享失败：" + msg);
                }

                @Override
                public void onSuccess(Bitmap source) {
                    // A null bitmap falls back to the launcher icon, so the message still has a
                    // thumbnail.
                    if (source == null) {
                        source = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_launcher);
                    }
                    localWXMediaMessage.setThumbImage(source);
                    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the transaction string that
                    // identifies this request in WeChat's response.
                    localReq.transaction = "" + System.currentTimeMillis();
                    localReq.message = localWXMediaMessage;
                    // In the WeChat SDK, scene 0 is a chat session and 1 is the Moments timeline.
                    localReq.scene = isShareFriend ? 0 : 1;
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
                    api.sendReq(localReq);
                }
            });
        } else {
            ToastUtils.show("该动态已删除");
        }
    }
    public void shareLaborCircle2Wx(boolean isShareFriend) {
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            final WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            // Only chat shares get a truncated title and a description; Moments shares get the
            // title as is and no description.
            if(isShareFriend) {
                if (title != null && title.length() > 50) {
                    title = title.substring(0, 49) + "...";
                }
                localWXMediaMessage.title = title;
                if (shareText != null && shareText.length() > 50) {
                    shareText = shareText.substring(0, 49) + "...";
                }
                localWXMediaMessage.description = shareText;
            }else{
                localWXMediaMessage.title = title;
            }
            StringBuffer sb = new StringBuffer();
            if (isVideo){
                sb.append(shareOnePic);
            }else{
                sb.append(shareOnePic).append("?imageView2/0/w/80/h/80");
            }
            HttpStreamUtil.sendGetHttp(sb.toString(), new HttpStreamUtil.HttpRequestCallback() {
                @Override
                public void onError(String msg) {
                    ToastUtils.show("分享失败：" + msg);
                }

                @Override
                public void onSuccess(Bitmap source) {
                    if (source == null) {
                        source = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_launcher);
                    }
                    localWXMediaMessage.setThumbImage(source);
                    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
                    localReq.transaction = "" + System.currentTimeMillis();
                    localReq.message = localWXMediaMessage;
                    localReq.scene = isShareFriend ? 0 : 1;
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
                    api.sendReq(localReq);
                }
            });
        } else {
            ToastUtils.show("该动态已删除");
        }
    }
    /**
     * Sends at once, with no network fetch. shareOnePic is read as a local file path, and only the
     * text is truncated, not the title.
     */
    public void share2GoodsToWx(boolean isShareFriend) {
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            final WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = title;
            if (shareText!=null&&shareText.length() > 50) {
                shareText = shareText.substring(0, 49) + "...";
            }
            localWXMediaMessage.description = shareText;
            // decodeFile returns null when the file is missing or cannot be decoded as an image.
            Bitmap thumb = BitmapFactory.decodeFile(shareOnePic);
            localWXMediaMessage.setThumbImage(thumb);
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = "" + System.currentTimeMillis();
            localReq.message = localWXMediaMessage;
            localReq.scene = isShareFriend ? 0 : 1;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
            api.sendReq(localReq);
        } else {
            ToastUtils.show("该商品不存在");
        }
    }

    /**
     * qq分享
     */
    public  void shareToQQ(){
        // Title and text go to QQ untruncated, unless a WeChat share on this object ran first and
        // shortened them.
        if (!TextUtils.isEmpty(url)) {
            final Bundle params = new Bundle();
            // Value 1 is the QQ SDK's default image-and-text share type; the key names are the
            // ones the SDK reads.
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", shareText);
            params.putString("targetUrl", url);
            Log.d("zero","ShareUtils shareToQQ: url="+url);
            // QQ receives the picture URL itself, with no resize suffix and no local fetch.
            params.putString("imageUrl",shareOnePic);
            params.putString("appName", "蚂蚁邻居");
            mTencent.shareToQQ(activity, params, qqShareListener);
        } else {
            ToastUtils.show("该动态已删除");
        }
    }

    /**
     * Builds the same bundle as shareToQQ; it differs only in its empty-link toast and in having
     * no debug log.
     */
    public void shareGoodsInfoToQQ(){
        if (!TextUtils.isEmpty(url)) {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", shareText);
            params.putString("targetUrl", url);
            params.putString("imageUrl", shareOnePic);
            params.putString("appName", "蚂蚁邻居");
            mTencent.shareToQQ(activity, params, qqShareListener);
        } else {
            ToastUtils.show("该商品不存在");
        }
    }


    /**
     * qq空间分享
     */
    public  void shareToQQSpace(){
        if (!TextUtils.isEmpty(url)) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", shareText);
            params.putString("targetUrl", url);

            // Qzone takes images as a list; a null or empty picture leaves the key out rather than
            // sending an empty entry.
            if (shareOnePic!=null && !shareOnePic.equals("")) {
                ArrayList<String> urlList=new ArrayList<String>();
                urlList.add(shareOnePic);
                params.putStringArrayList("imageUrl", urlList);
            }
            mTencent.shareToQzone(activity, params, qqShareListener);
        } else {
            ToastUtils.show("该动态已删除");
        }
    }

    /**
     * Being static, it holds no reference to a ShareUtils or its activity; results show up only as
     * toasts and log lines.
     */
    public static class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            doComplete((JSONObject)o);
        }

        /**
         * This protected hook lets a subclass replace the success handling while onComplete stays
         * the entry point.
         */
        protected void doComplete(JSONObject values) {
            HttpLogger.i("分享成功");
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show("分享失败");
            HttpLogger.i("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
            HttpLogger.i("取消分享");
        }
    }



}
