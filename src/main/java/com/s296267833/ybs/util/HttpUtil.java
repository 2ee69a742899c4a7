/*
 * Central async HTTP helper. Plain GET, GET with query parameters and form POST each build an
 * OkHttp Request and hand it to send. send logs the method and URL and queues the call on the
 * client from OkHttp.getInstance(). It reads the whole body on the worker thread, then posts
 * exactly one callback to the main thread: onSuccess with the body String, or onError with a
 * user-facing message. Callers cast the Object result to String.
 */
package com.s296267833.ybs.util;

import android.os.Handler;
import android.os.Looper;

import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.OkHttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主要的网络请求工具（OkHttp 异步请求），结果在主线程回调：
 * 成功时 onSuccess 拿到响应体原文（String），由调用方自己解析；失败时 onError。
 */
public class HttpUtil {

    /**
     * One client shared by every request made through this class.
     */
    private static final OkHttpClient client = OkHttp.getInstance().getOKClientSingleton();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpRequestCallback {
        void onError(String error);

        void onSuccess(Object result);
    }

    /** GET 请求 */
    public static void sendGetHttp(String url, HttpRequestCallback callback) {
        send(new Request.Builder().url(url).get().build(), callback);
    }

    /** GET 请求，params 拼在地址后作为查询参数 */
    public static void sendGetHttp(String url, Map<String, ?> params, HttpRequestCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the caller's thread,
        // before anything is queued. The parameters are percent-encoded and appended after any
        // query already in url.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" instead of failing:
                // {page=1, size=null} yields page=1&size=null.
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(urlBuilder.build()).get().build(), callback);
    }

    /** POST 表单请求，params 可为 null（空表单） */
    public static void sendPostHttp(String url, Map<String, ?> params, HttpRequestCallback callback) {
        // With null params the form is empty but is still sent as a POST body.
        FormBody.Builder formBody = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                formBody.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(new Request.Builder().url(url).post(formBody.build()).build(), callback);
    }

    private static void send(final Request request, final HttpRequestCallback callback) {
        HttpLogger.i(request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpLogger.i(HttpLogger.TAG, request.url() + " " + e);
                // The exception is only logged; the callback receives a fixed message.
                postError("网络请求失败，请稍后重试", callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // string() reads the entire body into memory before the response is closed. A
                    // missing body becomes "", so onSuccess never receives null.
                    body = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                // Status is checked after reading, so the error body can be logged. isSuccessful
                // means a code from 200 to 299.
                if (!response.isSuccessful()) {
                    HttpLogger.i(HttpLogger.TAG, request.url() + " " + response.code() + " " + body);
                    postError("服务器异常：" + response.code(), callback);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }

    private static void postError(final String error, final HttpRequestCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
