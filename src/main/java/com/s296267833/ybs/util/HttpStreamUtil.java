/*
 * Fetches an image URL with its own OkHttpClient and decodes the body into a Bitmap on the worker
 * thread. The result is posted to the callback on the main thread through a main-looper Handler.
 * Network failures and non-success status codes go to onError. A successful response whose bytes
 * are not an image reaches onSuccess with null.
 */
package com.s296267833.ybs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载图片为 Bitmap，在主线程回调（无法解码时 onSuccess 得到 null）
 */
public class HttpStreamUtil {

    public interface HttpRequestCallback {
        void onError(String error);

        void onSuccess(Bitmap bitmap);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void sendGetHttp(String url, final HttpRequestCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Computed before the response is closed and captured as final, so the posted
                // Runnable can decide between success and error.
                final boolean ok = response.isSuccessful() && response.body() != null;
                final Bitmap bitmap;
                try {
                    bitmap = ok ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                } finally {
                    // Closed in finally, so the connection is released even if decoding throws.
                    response.close();
                }
                // The status code stays readable on the response object after its body is closed.
                final int code = response.code();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(bitmap);
                        } else {
                            callback.onError("服务器异常：" + code);
                        }
                    }
                });
            }
        });
    }
}
