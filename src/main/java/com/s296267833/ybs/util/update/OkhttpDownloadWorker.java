/*
 * Downloads a file with a blocking GET and writes it to target chunk by chunk, reporting the
 * running byte count to the callback after each chunk. It never calls the callback's start,
 * complete or error methods itself.
 */
package com.s296267833.ybs.util.update;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 下载安装包到 target，边下载边报告进度。
 */
public class OkhttpDownloadWorker implements DownloadWorker {

    @Override
    public void download(String url, File target, DownloadCallback callback) throws Exception {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx status throws before target is opened, so the file is not touched.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength() is -1 when the server sends no length, and that value is passed on
            // as total, so callbacks must treat a total of zero or less as unknown.
            long total = response.body().contentLength();
            long current = 0;
            byte[] buf = new byte[8192];
            InputStream in = response.body().byteStream();
            // Opening the stream truncates any existing file at target.
            OutputStream out = new FileOutputStream(target);
            try {
                // Each read takes at most 8192 bytes. With full reads, a 20000-byte body is
                // reported as 8192, then 16384, then 20000.
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    callback.onDownloadProgress(current, total);
                }
            } finally {
                // The file stream is closed before the response, on success and on failure alike.
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
