/*
 * Retries a request through the OkHttp chain when the call throws IOException, up to a fixed
 * number of extra attempts. Responses that arrive, including HTTP error codes, are returned as
 * they are and never retried.
 */
package com.s296267833.ybs.util.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe : 自动重连接拦截器：连接异常时重试，最多 maxRetry 次
 */
public class RetryIntercepter implements Interceptor {

    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Counts retries, not attempts: with maxRetry 2 the request is sent at most 3 times, and 0
        // means one attempt only.
        int retryNum = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (retryNum >= maxRetry) {
                    // The last IOException is rethrown unchanged, so the caller sees the real
                    // failure.
                    throw e;
                }
                retryNum++;
                HttpLogger.i(HttpLogger.TAG, "retry " + retryNum + ": " + request.url());
            }
        }
    }
}
