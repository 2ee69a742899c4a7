/*
 * Supplies OkHttp client setups with 10-second read, write and connect timeouts, retry on
 * connection failure and a RetryIntercepter. The instance methods read their timeouts and retry
 * count from the fields of a lazily created shared instance. getOkHttpClientSingleton returns a
 * fresh Builder and getOKClientSingleton a built client; both use a pool of 5 idle connections
 * kept for 1 second. The static getOkHttpClient hard-codes the same values and sets no pool.
 */
package com.s296267833.ybs.util.http;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * @describe : 创建okhttp的实例
 */
public class OkHttp {
    /**
     * Created on the first getInstance call. This class has no setters, so every caller gets the
     * default field values below.
     */
    private static OkHttp okHttp;
    /**
     * 优化:Builder<br>
     * 读取的超时间10s<br>
     */
    private int readTime = 10;
    /**
     * 优化:Builder<br>
     * 写入的超时间10s<br>
     */
    private int writeTime = 10;
    /**
     * 优化:Builder<br>
     * 连接的超时间10s<br>
     */
    private int connectTime = 10;

    /**
     * 优化:Builder<br>
     * 重连接次数3次<br>
     */
    private int connectNumber = 3;


    /**
     * 获取okHttp实例
     */
    public static OkHttp getInstance() {
        if (null == okHttp) {
            okHttp = new OkHttp();
        }
        return okHttp;
    }


    /**
     * 获得实现自动重连接的okhttpclient的Builder
     */
    public OkHttpClient.Builder getOkHttpClientSingleton() {
        // A new Builder on each call, so a caller can add settings without affecting other
        // requests; OkHttp_FTHUtil builds one client per request from it.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.readTimeout(readTime, TimeUnit.SECONDS);//优化:读取的超时间
        okHttpClient.writeTimeout(writeTime, TimeUnit.SECONDS);//优化:写入的超时间
        okHttpClient.connectTimeout(connectTime, TimeUnit.SECONDS);//优化:连接的超时间

        okHttpClient.retryOnConnectionFailure(true);//优化:自动重连接

        // connectNumber, 3 by default, is the count handed to RetryIntercepter.
        okHttpClient.addInterceptor(new RetryIntercepter(connectNumber));//自动重连接拦截器

        // Keeps at most 5 idle connections and evicts each after 1 second idle, so requests spaced
        // further apart than that open new connections.
        okHttpClient.connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));//多个连接设置
        return okHttpClient;
    }

    /**
     * 获得实现自动重连接的okhttpclient
     */
    public OkHttpClient getOKClientSingleton() {
        // Same settings as getOkHttpClientSingleton but built at once; each call yields a separate
        // client with its own pool.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = httpBuilder.readTimeout(readTime, TimeUnit.SECONDS)//优化:读取的超时间
                .writeTimeout(writeTime, TimeUnit.SECONDS)//优化:写入的超时间
                .connectTimeout(connectTime, TimeUnit.SECONDS)//优化:连接的超时间
                .retryOnConnectionFailure(true)//优化:自动重连接
                .addInterceptor(new RetryIntercepter(connectNumber))//自动重连接拦截器
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))//多个连接设置
                .build();
        return okHttpClient;
    }


    /**
     * 获得实现自动重连接的OkHttpClient.Builder（不设置连接池）
     */
    public static OkHttpClient.Builder getOkHttpClient() {
        // Literal values match the instance defaults. Without a connectionPool call, the built
        // client uses OkHttp's default pool.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.readTimeout(10, TimeUnit.SECONDS);//优化:读取的超时间
        okHttpClient.writeTimeout(10, TimeUnit.SECONDS);//优化:写入的超时间
        okHttpClient.connectTimeout(10, TimeUnit.SECONDS);//优化:连接的超时间
        okHttpClient.retryOnConnectionFailure(true);//优化:自动重连接
        okHttpClient.addInterceptor(new RetryIntercepter(3));//自动重连接拦截器

        return okHttpClient;
    }

}
