/*
 * Downloads a file over HTTP on OkHttp's background thread and streams it into pca.json in the
 * app's data directory. It then reports back through the callback on the activity's UI thread.
 * Each call ends in exactly one of onSuccess or onError, and both are posted with runOnUiThread.
 */
package com.zero.lv.pca_module.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载省市区文件：GET url，保存为应用数据目录下的 pca.json（与读取处同一位置），在主线程回调。
 */
public class OkHttpUtil {

    /**
     * One client is shared by all downloads, so its connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendGetStreamHttp(final Activity activity, String url, final HttpRequestStreamCallback callback) {
        String cachePath = activity.getCacheDir().getAbsolutePath();
        // 去掉末尾的 "cache"，即 /data/data/包名/
        final File file = new File(cachePath.substring(0, cachePath.length() - 5) + "pca.json");
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(activity, callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx answer returns before the file is opened, so an existing pca.json
                    // is left as it was.
                    if (!response.isSuccessful()) {
                        error(activity, callback, "HTTP " + response.code());
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    // Opening the stream truncates any earlier copy, which the new body then
                    // overwrites.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // A partly written file is removed, so isPcaFileExist does not accept a
                    // truncated download.
                    file.delete();
                    error(activity, callback, String.valueOf(e.getMessage()));
                } finally {
                    // Closing the response on every path, including the early return, frees the
                    // connection for the shared client.
                    response.close();
                }
            }
        });
    }

    /**
     * Errors are posted to the UI thread just as success is, so the callback's methods always run
     * on the main thread.
     */
    private static void error(Activity activity, final HttpRequestStreamCallback callback, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
            }
        });
    }

    public interface HttpRequestStreamCallback {
        void onSuccess(File file);

        void onError(String msg);
    }
}
