/*
 * Downloads a URL with OkHttp into saveDir, naming the file after the URL's last path segment. The
 * call is queued, and progress, success and failure are all reported on OkHttp's worker thread, so
 * UI callers must switch threads themselves. One lazily created instance holds the client, so all
 * downloads share its connection pool.
 */
package com.s296267833.ybs.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：保存到 saveDir 下（文件名取地址最后一段）。回调在下载线程上。
 */
public class HttpDownUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static HttpDownUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    public static HttpDownUtil getInstance() {
        if (instance == null) {
            instance = new HttpDownUtil();
        }
        return instance;
    }

    public void downloadFile(final String url, final String saveDir, final OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Everything after the last "/" becomes the file name, including any query string.
                // A URL without "/" uses the whole string. An existing file of that name is
                // overwritten.
                File file = new File(saveDir, url.substring(url.lastIndexOf("/") + 1));
                try {
                    // A non-2xx status or a missing body is reported before the file is opened, so
                    // nothing is created on disk.
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // contentLength is -1 when the server sends no length, so progress is reported
                    // only when the length is known.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum * 100 stays in long before dividing: 4,096 of 10,240 bytes
                                // gives 40. Progress is reported once per read chunk, so the same
                                // percentage can repeat.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    } finally {
                        // Closed in finally so the file handle is released even when a read or
                        // write throws. Whatever was written up to then stays in the file.
                        out.close();
                    }
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onDownloadFailed();
                } finally {
                    // Closing the response releases the connection on every path, including the
                    // early failure return.
                    response.close();
                }
            }
        });
    }
}
