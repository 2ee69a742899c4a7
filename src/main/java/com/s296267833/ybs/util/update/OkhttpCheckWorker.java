/*
 * Fetches the version-check response with a blocking GET and returns its body as text.
 */
package com.s296267833.ybs.util.update;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 请求版本信息接口（GET），返回响应体。
 */
public class OkhttpCheckWorker implements CheckWorker {

    @Override
    public String check(String url) throws Exception {
        // execute() blocks the calling thread, and a new client is made for every check.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // Any non-2xx status throws; for example, a 404 becomes an IOException with the
            // message "HTTP 404". The response is closed in finally after the body has been read.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
