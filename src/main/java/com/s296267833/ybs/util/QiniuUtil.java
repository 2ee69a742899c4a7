/*
 * Uploads a local file to the fthdatabase bucket with the Qiniu SDK's UploadManager. The key is
 * built from ComonUtils.getNowSystemTime() and the file name. On completion, the ICallback
 * receives either DOMAIN plus the key or the error text.
 */
package com.s296267833.ybs.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.util.Auth;
import com.s296267833.ybs.view.ICallback;

import org.json.JSONObject;

/**
 * 上传文件到七牛（空间 fthdatabase），成功时回调文件的访问地址。
 */
public class QiniuUtil {

    /** 七牛空间的访问域名 */
    private static final String DOMAIN = "http://cdn.example/";

    /** key 为 当前时间 + 原文件名，与发布动态时相同 */
    public static void sendToQiniu(String path, final ICallback callback) {
        // The substring starts at the last "/" and keeps it, so the key is the time string
        // followed by "/" and the file name.
        String key = ComonUtils.getNowSystemTime() + path.substring(path.lastIndexOf("/"));
        // The upload token for the bucket is produced on the device through Auth, right before
        // each upload.
        String token = Auth.create("", "").uploadToken("fthdatabase");
        // The final null means no upload options are passed.
        new UploadManager().put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    callback.doSuccess(DOMAIN + key);
                } else {
                    callback.doError(info.error);
                }
            }
        }, null);
    }
}
