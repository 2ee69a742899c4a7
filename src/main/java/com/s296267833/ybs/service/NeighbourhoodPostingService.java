/*
 * Publishes a neighbourhood post from a bound Android service. A client binds, then calls
 * MyBinder.release with the draft. The service uploads any video or images one at a time to Qiniu,
 * registers the post type with the server, and then publishes the post. Every step reads the draft
 * kept in fields, along with upload counters and the comma-joined list of uploaded keys. Progress,
 * success and failure go to the caller's NeighbourhoodPostingI callback and also to a broadcast
 * with state -1, 1 or 2. The draft is saved to SharedPreferences before work starts and again when
 * the type or publish steps fail, and it is cleared only after publishing succeeds.
 */
package com.s296267833.ybs.service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.util.Auth;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.bean.ReleaseParameters;
import com.s296267833.ybs.bean.neighbourCircle.TagsBean;
import com.s296267833.ybs.bean.neighbourCircle.TagsReresonContentBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.TagsSQLiteOpenHelper;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ImageUtils;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.SharedPrefsListObjUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Holds one post at a time: each release call overwrites the draft fields and resets the upload
 * counters, so the fields describe the most recent request.
 */
public class NeighbourhoodPostingService extends Service {

    /**
     * Intent action of every progress, success and failure broadcast; receivers register for this
     * exact string.
     */
    private String broadcastAction = "publishing_dynamic_recevier";
    /**
     * Content flags set in getUserPublishMsg; getDynamicType combines them into a type code from 1
     * to 5.
     */
    private boolean ifHaveDynamicText = false;
    private boolean ifHaveDynamicImg = false;
    private boolean ifHaveDynamicVedio = false;

    private int tribeId;
    private String mTvDynamicText;
    /**
     * Visibility mode sent as status; publishDynamic sends an empty visual_range for "0", builds
     * list-based ranges for "2" and "3", and keeps "0" for any other value.
     */
    private String status = "0";
    /**
     * Media kind from the caller: "1" uploads images, "2" uploads the video, and "88" is handled
     * as if there were no media.
     */
    private String imgOrVedio;
    private ArrayList<String> mImgList;
    private List<String> mLabelLists;
    private int[] friends;
    private int[] friendsRWS;
    private String mVideoUrl;
    private List<TagsReresonContentBean> mRelatedContentLists = new ArrayList<>();
    private String[] urls;
    private String statusStr;
    private Bitmap mVideoBitmap;
    private String mShowWhoCanLook;
    private String mDynamicText;
    String dynamicId;
    private TagsSQLiteOpenHelper openHelper;
    private SQLiteDatabase db;

    private NeighbourhoodPostingI neighbourhoodPostingI;

    private String dynamicType;

    /**
     * Number of files uploaded so far in the current request; it is also the index of the next
     * image to upload.
     */
    private int uploadFileIndex = 0;
    /**
     * Starts at 0 and is only set to 100 once a post is published; failure broadcasts report this
     * value.
     */
    private int Progress = 0;
    private List<LocalMedia> selectList=new ArrayList<>();
    /**
     * Uploaded storage keys joined by commas and sent to the server as pvAddress; for example, two
     * images give "k1,k2".
     */
    private String imgOrVedioPath;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Total files in the request, as text: "1" for a video or text-only post, or the image count
     * for images.
     */
    private String fileSum="0";
    /**
     * Kind of upload carried in broadcasts: "0" none, "1" video, "2" images; "2" also makes each
     * broadcast include the first image path.
     */
    private String fileTyle="0";

    @Override
    public void onCreate() {
        super.onCreate();
        HttpLogger.i("");
        // The tag database is opened here and reopened in publishDynamic to count label uses.
        openHelper = new TagsSQLiteOpenHelper(NeighbourhoodPostingService.this);
        db = openHelper.getWritableDatabase();
        mHandler = new Handler();
        // Network watchdog: while online it reposts itself every 10 seconds; once offline it
        // reports failure by broadcast, callback and toast, and stops rescheduling.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                boolean ifNet = NetUtils.isConnected(NeighbourhoodPostingService.this);
                if (ifNet) {
                    mHandler.postDelayed(this, 10000);
                } else {
                    sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                    neighbourhoodPostingI.failure();
                    ToastUtils.show("发布失败，请稍后重试");
                }
            }
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but all binders drive this same service instance and its
        // shared fields.
        return new MyBinder();
    }

    /**
     * Binder a bound client uses to start a post; release only forwards its arguments unchanged to
     * getUserPublishMsg.
     */
    public class MyBinder extends Binder{
        public void release(
                String mTvDynamicText,
                int tribeId,
                String status,
                String statusStr,
                String imgOrVedio,
                String mVideoUrl,
                ArrayList<String> mImgList,
                List<String> mLabelLists,
                int[] friends,
                int[] friendsRWS,
                List<TagsReresonContentBean> mRelatedContentLists,
                String[] urls,
                Bitmap mVideoBitmap,
                String mShowWhoCanLook,
                String mDynamicText,
                NeighbourhoodPostingI neighbourhoodPostingI
        ) {
            getUserPublishMsg(  mTvDynamicText,
                    tribeId,
                    status,
                    statusStr,
                    imgOrVedio,
                    mVideoUrl,
                    mImgList,
                    mLabelLists,
                    friends,
                    friendsRWS,
                    mRelatedContentLists,
                    urls,
                    mVideoBitmap,
                    mShowWhoCanLook,
                    mDynamicText,
                    neighbourhoodPostingI);
        }
    }




    /**
     * Starts a post by copying the draft into fields, saving it, and choosing a path. With no
     * video and no images, or with imgOrVedio "88", it goes straight to getDynamicType. With "2"
     * it uploads mVideoUrl. With "1" and images it uploads the first image, and the upload
     * callback chains the rest. Any exception is printed and swallowed, so the caller gets no
     * callback for it.
     */
    public void getUserPublishMsg(
            String mTvDynamicText,
            int tribeId,
            String status,
            String statusStr,
            String imgOrVedio,
            String mVideoUrl,
            ArrayList<String> mImgList,
            List<String> mLabelLists,
            int[] friends,
            int[] friendsRWS,
            List<TagsReresonContentBean> mRelatedContentLists,
            String[] urls,
            Bitmap mVideoBitmap,
            String mShowWhoCanLook,
            String mDynamicText,
            NeighbourhoodPostingI neighbourhoodPostingI
    ) {
        this.tribeId = tribeId;
        this.mTvDynamicText = mTvDynamicText;
        this.status = status;
        this.statusStr = statusStr;
        this.mImgList = mImgList;
        this.mLabelLists = mLabelLists;
        this.friends = friends;
        this.friendsRWS = friendsRWS;
        this.mVideoUrl = mVideoUrl;
        this.imgOrVedio = imgOrVedio;
        this.mVideoBitmap = mVideoBitmap;
        this.urls = urls;
        this.mRelatedContentLists = mRelatedContentLists;
        this.mShowWhoCanLook = mShowWhoCanLook;
        this.mDynamicText = mDynamicText;
        this.neighbourhoodPostingI = neighbourhoodPostingI;
        try {
            // Text made only of whitespace counts as no text, so " " with no media ends in the
            // no-content failure.
            if (mTvDynamicText.trim().equals("")) {
                ifHaveDynamicText = false;
            } else {
                ifHaveDynamicText = true;
            }
            // Reset for each request so that keys and counts from an earlier post don't carry
            // over.
            imgOrVedioPath = "";
            uploadFileIndex=0;
            fileSum="1";
            fileTyle="0";

            // Saved before any network work, so the draft is stored even if no later step reports
            // back.
            savaInfo();
            // There is no media when the video path is null or empty and the image list is null or
            // empty.
            if ((mVideoUrl == null || mVideoUrl.equals("")) && (mImgList == null || mImgList.size() <= 0)) {
                ifHaveDynamicImg = false;
                ifHaveDynamicVedio = false;
                getDynamicType();
            } else {
                if (!imgOrVedio.equals("88")) {
                    if (imgOrVedio != null && !imgOrVedio.equals("") && !imgOrVedio.equals("null")
                            && imgOrVedio.equals("2")) {
                        ifHaveDynamicImg = false;
                        ifHaveDynamicVedio = true;
                        upLoadFileToQiNiu(mVideoUrl);
                        fileSum="1";
                        fileTyle="1";
                    } else if (mImgList.size() != 0 && imgOrVedio.equals("1")) {
                        ifHaveDynamicImg = true;
                        ifHaveDynamicVedio = false;
                        upLoadFileToQiNiu(mImgList.get(0));
                        // For example, three images set fileSum to "3".
                        fileSum=mImgList.size()+"";
                        fileTyle="2";
                    }
                } else {
                    ifHaveDynamicImg = false;
                    ifHaveDynamicVedio = false;
                    getDynamicType();
                }
            }
            // Reports state 1 with file 0 of fileSum at 0% after the chosen path has been started.
            sendBroadcast(1,0,fileSum,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one local file with the Qiniu UploadManager and chains the next one. On success the
     * key is appended to imgOrVedioPath and uploadFileIndex grows; then either the next image in
     * mImgList is uploaded or getDynamicType runs. A reported or thrown failure sends a state -1
     * broadcast and calls failure(), without saving the draft.
     */
    private void upLoadFileToQiNiu(String file) {
        try {
            UploadManager uploadManager = new UploadManager();
            // The key is the formatted current time, a slash, eight random letters and the file's
            // extension taken from its last dot; for example, "/sdcard/a.jpg" gives
            // "<time>/<letters>.jpg". A path with no dot makes substring throw, and the catch
            // below turns that into a failure.
            final String key = DateUtil.formatCurrentTime() +
                    "/" + DateUtil.getRandomLetter(8) + file.substring(file.lastIndexOf("."));
            String accessKey = "";
            String secerctKey = "";
            Auth auth = Auth.create(accessKey, secerctKey);
            String uploadToken = auth.uploadToken("fthdatabase");
            uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String responseKey, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        String qiniuPicPath = "" + key;
                        Log.d("zero", "NeighbourhoodPostingService complete: 七牛上传完成的图片path=" + qiniuPicPath);
                        // The count is bumped before the join, so the first key is stored alone
                        // and each later key is prefixed by a comma.
                        uploadFileIndex = uploadFileIndex + 1;
                        if (uploadFileIndex == 1) {
                            imgOrVedioPath = qiniuPicPath;
                        } else {
                            imgOrVedioPath = imgOrVedioPath + "," + qiniuPicPath;
                        }
                        // After a video upload the index is 1, so with an image list of size 0 or
                        // 1 this goes on to getDynamicType.
                        if (uploadFileIndex < mImgList.size()) {
                            upLoadFileToQiNiu(mImgList.get(uploadFileIndex));
                        } else {
                            getDynamicType();
                        }
                    } else {
                        sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                        neighbourhoodPostingI.failure();
                    }
                }
            }, new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            // The reported fraction is scaled by 100 and rounded, so 0.456 becomes
                            // 46; it is sent with the index of the file now uploading.
                            sendBroadcast(1,uploadFileIndex,fileSum,(int)Math.round(percent * 100));
                            neighbourhoodPostingI.progress((int) Math.round(percent * 100));
                        }
                    }, null));
        } catch (Exception e) {
            e.printStackTrace();
            sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
            neighbourhoodPostingI.failure();
        }
    }


    /**
     * Maps the three content flags to the server's type code: 1 text only, 2 text and images, 3
     * images only, 4 video only, 5 text and video. Any other mix, including no content at all,
     * saves the draft, shows a toast and reports failure instead of calling addDynamicType.
     */
    private void getDynamicType() {
        try {
            if (ifHaveDynamicText && !ifHaveDynamicImg && !ifHaveDynamicVedio) {
                dynamicType = "1";
                // Text-only posts send an empty pvAddress.
                imgOrVedioPath = "";
            } else if (ifHaveDynamicText && ifHaveDynamicImg && !ifHaveDynamicVedio) {
                dynamicType = "2";
            } else if (!ifHaveDynamicText && ifHaveDynamicImg && !ifHaveDynamicVedio) {
                dynamicType = "3";
            } else if (!ifHaveDynamicText && !ifHaveDynamicImg && ifHaveDynamicVedio) {
                dynamicType = "4";
            } else if (ifHaveDynamicText && !ifHaveDynamicImg && ifHaveDynamicVedio) {
                dynamicType = "5";
            } else {
                ToastUtils.show("您还没有输入内容");
                savaInfo();
                sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                neighbourhoodPostingI.failure();
                return;
            }
            addDynamicType();
            HttpLogger.i("pvAddress="+imgOrVedioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the post type and the uploaded keys with the server first. Only a reply with code
     * "200" leads on to publishDynamic, using the type id read from the retvalue object. Errors
     * and other codes save the draft and report failure. A reply that fails to parse is only
     * printed, and the caller gets no callback.
     */
    private void addDynamicType() {
        try {
            HashMap<String, String> paramT = new HashMap<>();
            paramT.put("type", dynamicType);
            paramT.put("key_id", "0");
            paramT.put("pvAddress", imgOrVedioPath);
            HttpLogger.i("pvAddress="+imgOrVedioPath);
            paramT.put("appkey", "1");
            String urlT = UrlConfig.addPublishDynamicType;
            HttpLogger.i("dynamicType="+dynamicType);
            HttpUtil.sendPostHttp(urlT, paramT, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String e) {
                    ToastUtils.show("发布失败，请稍后重试");
                    savaInfo();
                    sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                    neighbourhoodPostingI.failure();
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        JSONObject jsObject = new JSONObject(t.toString());
                        if (jsObject.getString("code").equals("200")) {
                            JSONObject jsObject1 = jsObject.getJSONObject("retvalue");
                            String dynamicTypeId = jsObject1.getString("");
                            publishDynamic(dynamicTypeId);
                        } else {
                            savaInfo();
                            sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                            neighbourhoodPostingI.failure();
                            ToastUtils.show("发布，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the final post. Labels are comma-joined, and text and labels are Base64
     * encoded. Visibility and reminder lists are built from friends and friendsRWS according to
     * status, and related content becomes a Base64 JSON array. A tribeId of 0 fails without a
     * request. On a "200" reply the post id is kept, label counters are bumped, success is
     * reported and the draft is cleared.
     */
    private void publishDynamic(String dynamicTypeId) {
        try {
            String label = "";
            // Joins labels with commas, so ["a","b","c"] gives "a,b,c"; an empty list gives an
            // empty string.
            if (mLabelLists.size() == 1) {
                label = mLabelLists.get(0);
            } else if (mLabelLists.size() > 1) {
                for (int i = 0; i < mLabelLists.size(); i++) {
                    String str = mLabelLists.get(i);
                    if (i == 0) {
                        label = str;
                    } else {
                        label = label + "," + str;
                    }
                }
            }
            byte[] bytes = label.getBytes();
            // Base64.DEFAULT wraps long output and ends it with a newline, and the server receives
            // it in that form.
            byte[] bytesLable = Base64.encode(bytes, Base64.DEFAULT);
            String strLable = new String(bytesLable);
            // Strips leading newlines only, so "\n\nhi\n" becomes "hi\n"; the field itself
            // changes, so a later failure broadcast carries the stripped text.
            while (mTvDynamicText.indexOf("\n") == 0) {
                mTvDynamicText = mTvDynamicText.substring(1);
            }
            bytes = mTvDynamicText.getBytes();
            byte[] bytesTvDynamicText = Base64.encode(bytes, Base64.DEFAULT);
            String strTvDynamicText = new String(bytesTvDynamicText);
            HashMap<String, String> parmPublishDynamic = new HashMap<>();
            parmPublishDynamic.put("uid", "" + MyApplication.getInstanse().getmUid());
            parmPublishDynamic.put("content", strTvDynamicText);
            parmPublishDynamic.put("label", strLable);
            parmPublishDynamic.put("status", status);
            // Default for any status other than "0", "2" or "3"; the switch below overwrites it
            // for those three.
            parmPublishDynamic.put("visual_range", "0");
            parmPublishDynamic.put("type_id", dynamicTypeId);
            boolean ifHaveMySelf = false;
            StringBuffer strBufferVisualRange = new StringBuffer();
            try {
                // Joins friends with commas and notes whether the poster's own uid is among them.
                if (friends != null) {
                    for (int i = 0; i < friends.length; i++) {
                        if (friends[i] == MyApplication.getInstanse().getmUid()) {
                            ifHaveMySelf = true;
                        }
                        if (i != friends.length - 1) {
                            strBufferVisualRange.append(friends[i] + ",");
                        } else {
                            strBufferVisualRange.append(friends[i]);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            switch (status) {
                case "0":
                    parmPublishDynamic.put("visual_range", "");
                    break;
                // Under "3" the poster's uid is appended when it is absent: friends [5,7] with uid
                // 9 give "5,7,9", and null friends give just "9".
                case "3":
                    if (friends == null) {
                        if (!ifHaveMySelf) {
                            strBufferVisualRange.append(MyApplication.getInstanse().getmUid());
                        }
                    } else {
                        if (!ifHaveMySelf) {
                            strBufferVisualRange.append("," + MyApplication.getInstanse().getmUid());
                        }
                    }
                    parmPublishDynamic.put("visual_range", strBufferVisualRange.toString());
                    break;
                // Under "2" the friends list is sent as it is, without adding the poster.
                case "2":
                    parmPublishDynamic.put("visual_range", strBufferVisualRange.toString());
                    break;
            }
            // Reminder ids are filtered against friends: under "3" only ids in friends are kept,
            // under "2" only ids not in friends, otherwise all of them. For example, status "2",
            // friends [5] and friendsRWS [5,8] give "8".
            StringBuffer strBufferRemindingWho = new StringBuffer();
            try {
                if (friendsRWS != null) {
                    for (int i = 0; i < friendsRWS.length; i++) {
                        if (i != friendsRWS.length - 1) {
                            if (status.equals("3")) {
                                // isNotToSee is true when the id is absent, so the negation keeps
                                // ids that are in friends.
                                if (!isNotToSee(friends, friendsRWS[i])) {
                                    strBufferRemindingWho.append(friendsRWS[i] + ",");
                                }
                            } else if (status.equals("2")) {
                                if (isNotToSee(friends, friendsRWS[i])) {
                                    strBufferRemindingWho.append(friendsRWS[i] + ",");
                                }
                            } else {
                                strBufferRemindingWho.append(friendsRWS[i] + ",");
                            }
                        } else {
                            if (status.equals("3")) {
                                if (!isNotToSee(friends, friendsRWS[i])) {
                                    strBufferRemindingWho.append(friendsRWS[i]);
                                }
                            } else if (status.equals("2")) {
                                if (isNotToSee(friends, friendsRWS[i])) {
                                    strBufferRemindingWho.append(friendsRWS[i]);
                                }
                            } else {
                                strBufferRemindingWho.append(friendsRWS[i]);
                            }
                        }
                    }
                }
                HttpLogger.i("status:"+ status);
                HttpLogger.i("friends:" + strBufferVisualRange.toString());
                HttpLogger.i("friendsRWS:" + strBufferRemindingWho.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
            parmPublishDynamic.put("reminding_who", strBufferRemindingWho.toString());
            JSONArray jsonArray = new JSONArray();
            // Each related item becomes an object with its id, a type code from 0 to 5 chosen by
            // its category label, and its title; a label outside the six cases leaves type out.
            for (int i = 0; i < mRelatedContentLists.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("", mRelatedContentLists.get(i).getId() + "");
                switch (mRelatedContentLists.get(i).getType()) {
                    case "社区活动":
                        jsonObject.put("type", 0 + "");
                        break;
                    case "城市活动":
                        jsonObject.put("type", 1 + "");
                        break;
                    case "广告夺金":
                        jsonObject.put("type", 2 + "");
                        break;
                    case "便利店":
                        jsonObject.put("type", 3 + "");
                        break;
                    case "24T商城":
                        jsonObject.put("type", 4 + "");
                        break;
                    case "周边商家":
                        jsonObject.put("type", 5 + "");
                        break;
                }
                jsonObject.put("title", "" + mRelatedContentLists.get(i).getTitle());
                jsonArray.put(jsonObject);
            }
            // With no related items the field is still sent, as the Base64 of an empty string.
            if (mRelatedContentLists == null || mRelatedContentLists.size() == 0) {
                parmPublishDynamic.put("activities_json", new String(Base64.encode("".getBytes(), Base64.DEFAULT)));
            } else {
                parmPublishDynamic.put("activities_json", new String(Base64.encode(jsonArray.toString().getBytes(), Base64.DEFAULT)));
            }
            LogUtils.i("activities_json=" + jsonArray.toString());
            // A tribe id of 0 is rejected locally and takes the same failure path as a server
            // error.
            if (tribeId == 0) {
                savaInfo();
                neighbourhoodPostingI.failure();
                ToastUtils.show("发布失败，请稍后重试");
                sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
            } else {
                parmPublishDynamic.put("buluo_id", tribeId + "");
                String urlR = UrlConfig.publishDynamic + "/1";
                LogUtils.i("url=" + urlR);
                LogUtils.i("map=" + parmPublishDynamic.toString());
                HttpUtil.sendPostHttp(urlR, parmPublishDynamic, new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String e) {
                        savaInfo();
                        neighbourhoodPostingI.failure();
                        ToastUtils.show("发布失败，请稍后重试");
                        sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            JSONObject jsonObject = new JSONObject(t.toString());
                            if (jsonObject.getString("code").equals("200")) {
                                // Kept in a field so sendBroadcast can attach it as dynamic_id on
                                // the state-2 broadcast.
                                dynamicId = jsonObject.getString("data");
                                // Each published label bumps its usage count in the tag database,
                                // with a new helper and database opened for each label.
                                for (int i = 0; i < mLabelLists.size(); i++) {
                                    openHelper = new TagsSQLiteOpenHelper(NeighbourhoodPostingService.this);
                                    db = openHelper.getWritableDatabase();
                                    openHelper.tagsNumberCumulativ(db, new TagsBean(mLabelLists.get(i)));
                                }
                                // Success runs in this order: the state-2 broadcast at 100%,
                                // progress(100), succeed(), and then clearInfo(1) wipes the draft.
                                Progress=100;
                                sendBroadcast(2,uploadFileIndex,fileSum,Progress);
                                neighbourhoodPostingI.progress(Progress);
                                neighbourhoodPostingI.succeed();
                                clearInfo(1);
                            } else {
                                savaInfo();
                                neighbourhoodPostingI.failure();
                                ToastUtils.show("发布失败，请稍后重试");
                                sendBroadcast(-1,uploadFileIndex,fileSum,Progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, returns true when uid is absent from notToSee, or when the array is null
     * or empty, and false when uid appears; duplicates don't change the result.
     */
    public boolean isNotToSee(int[] notToSee, int uid) {
        boolean isToSee = true;
        if (notToSee != null) {
            if (notToSee.length > 0) {
                for (int i = 0; i < notToSee.length; i++) {
                    if (notToSee[i] == uid) {
                        isToSee = false;
                    }
                }
            }
        }
        return isToSee;
    }

    /**
     * Erases the saved draft and resets the in-memory lists after a successful post. With index 1
     * it also drops the video path, deletes the saved thumbnail from the public Pictures folder
     * and clears the image list; the only call here passes 1.
     */
    private void clearInfo(int index) {
        SPUtils.put(this, "tribeIdEvent", "");
        SPUtils.put(this, "etDynamicText", "");
        SPUtils.put(this, "tvRelatedContent", "");
        SPUtils.put(this, "statusStr", "");
        SPUtils.clerIntArray(this, "friendsRWS");
        SPUtils.clerIntArray(this, "friends");
        SPUtils.clerStrArray(this, "urls");
        mLabelLists = new ArrayList<>();
        // Saves an empty list instead of removing the key, so reading the draft back yields no
        // labels.
        SPUtils.saveStringArray(this, "labelLists", mLabelLists);
        SharedPrefsListObjUtil.remove(this, "mRelatedContentLists");
        friendsRWS = null;
        friends = null;
        // The field holds the list object the caller passed in, so clearing it here also empties
        // that caller's list; the same holds for mImgList below.
        mRelatedContentLists.clear();
        if (index == 1) {
            SPUtils.put(this, "mVideoUrl", "");
            File f = null;
            try {
                f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/videoBitmap.jpg");
                // The result of delete() is ignored; a missing file just makes it return false.
                f.delete();
            } catch (Exception e) {
               e.printStackTrace();
            }
            SPUtils.clerStringArray(this, "list");
            mImgList.clear();
        }
    }

    /**
     * Persists the draft to SharedPreferences so it can be read back. A null or empty value is
     * skipped and leaves any earlier saved value in place, except the visibility text and the
     * dynamic text, which are always written.
     */
    private void savaInfo() {
        SPUtils.put(this, "tribeIdEvent", tribeId + "");
        if (mLabelLists != null) {
            SPUtils.saveStringArray(this, "labelLists", mLabelLists);
        }
        if (friendsRWS != null) {
            SPUtils.saveIntArray(this, "friendsRWS", friendsRWS);
        }
        if (friends != null) {
            SPUtils.saveIntArray(this, "friends", friends);
        }
        if (urls != null && urls.length > 0) {
            SPUtils.saveStrArray(this, "urls", urls);
        }
        if (mRelatedContentLists != null && mRelatedContentLists.size() > 0) {
            SharedPrefsListObjUtil.setDataList(this, "mRelatedContentLists", mRelatedContentLists);
            // Also stores the titles joined by commas, such as "A,B", as display text under
            // tvRelatedContent.
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < mRelatedContentLists.size(); i++) {
                if (i > 0) {
                    strBuffer.append("," + mRelatedContentLists.get(i).getTitle());
                } else {
                    strBuffer.append(mRelatedContentLists.get(i).getTitle());
                }
            }
            SPUtils.put(this, "tvRelatedContent", strBuffer.toString());
        }
        if (mVideoUrl != null && !mVideoUrl.equals("")) {
            SPUtils.put(this, "mVideoUrl", mVideoUrl);
        }
        if (mVideoBitmap != null) {
            // The video thumbnail is written to a fixed file in the public Pictures folder, which
            // clearInfo deletes.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/videoBitmap.jpg");
            ImageUtils.bitmapToFile(mVideoBitmap, file);
        }
        if(statusStr !=null){
            SPUtils.put(this,"statusStr",statusStr);
        }
        SPUtils.put(this, "statusTextView", mShowWhoCanLook);
        SPUtils.put(this, "etDynamicText", mDynamicText);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpLogger.i("");
    }

    /**
     * Sends the status broadcast: state 1 marks work in progress, 2 a published post and -1 a
     * failure, and -1 is forced whenever the device is offline. All numbers travel as strings. On
     * failure the whole draft is also bundled as ReleaseParameters, together with statusStr, for
     * the receiver.
     */
    public void sendBroadcast(int state,int currentFile,String fileSum,int progress) {
        Intent intent = new Intent(broadcastAction);
        boolean connected = NetUtils.isConnected(this);
        if (connected) {
            intent.putExtra("state",state+"");
        } else {
            intent.putExtra("state","-1");
        }
        if(state == 2){
            intent.putExtra("dynamic_id",dynamicId);
        }
        intent.putExtra("currentFile", currentFile + "");
        intent.putExtra("fileSum", fileSum + "");
        // The fileType and imgUri extra keys begin with a space, so receivers must read them with
        // that exact key.
        intent.putExtra(" fileType", fileTyle);
        // For image posts the first image path is included, so mImgList must hold at least one
        // item whenever fileTyle is "2".
        if(fileTyle.equals("2")){
            intent.putExtra(" imgUri", mImgList.get(0) + "");
        }
        intent.putExtra("progress", progress + "");

        if(state==-1){
            ReleaseParameters releaseParameters=new ReleaseParameters();
            releaseParameters.setmTvDynamicText( mTvDynamicText);
            releaseParameters.setTribeId( tribeId);
            releaseParameters.setStatus( status);
            releaseParameters.setImgOrVedio( imgOrVedio);
            releaseParameters.setmVideoUrl( mVideoUrl);
            releaseParameters.setmImgList( mImgList);
            releaseParameters.setmLabelLists( mLabelLists);
            releaseParameters.setFriends( friends);
            releaseParameters.setFriendsRWS( friendsRWS);
            releaseParameters.setmRelatedContentLists( mRelatedContentLists);
            releaseParameters.setUrls( urls);
            releaseParameters.setmShowWhoCanLook( mShowWhoCanLook);
            releaseParameters.setmDynamicText( mDynamicText);
            intent.putExtra("statusStr",statusStr);
            intent.putExtra("releaseParameters",releaseParameters);
        }
        sendBroadcast(intent);
    }


    /**
     * Callback that the bound client supplies with each release; progress receives whole
     * percentages, and failure can come from the upload, type, publish or watchdog steps.
     */
    public interface NeighbourhoodPostingI {
        void succeed();
        void failure();
        void progress(int progress);
    }
}
