/*
 * Sends GET and POST requests through OkHttp and reports the outcome as strings through the
 * OkHttpsRequest callback. Each public call first asks errer about the network, and it stops there
 * when errer has already reported a failure. Otherwise it builds a client from the shared OkHttp
 * defaults or a caller-given Builder, creates a Request, logs the URL and passes the Call to
 * response. Every caller passes true for asynchronous, so the call is enqueued and results arrive
 * on OkHttp's background callback thread, not the UI thread. returnDealWith unwraps the JSON
 * envelope keyed on "code" and delivers either the inner payload or an error message.
 */
package com.s296267833.ybs.util.http;

import com.s296267833.ybs.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe : get和post方式回调json
 */
public class OkHttp_FTHUtil {
    //TODO:get方式


    /**
     * get方式URL补充完成后直接request
     *
     * @param uri
     * @param filterDataset  是否处理返回的多层json
     * @param okHttpsRequest
     */
    public static void Get(String uri, boolean filterDataset, OkHttpsRequest okHttpsRequest) {
        // With filterDataset true the body goes through returnDealWith; with false the raw body
        // goes straight to onResponse.
        if (!errer(okHttpsRequest)) {
            //提前优化
            OkHttpClient.Builder okHttpClient = OkHttp.getInstance().getOkHttpClientSingleton();
            //普通简单的get请求(先创建request)
            Request.Builder buider = new Request.Builder();
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http(s)
            // URL; nothing here catches it, so it reaches the caller.
            Request request = buider.get().url(uri)
                    .build();
            HttpLogger.i(uri);
            //通过client和request 创建一个call<br>
            Call call = okHttpClient.build().newCall(request);
            // 创建一个call 响应数据
            response(uri, call, okHttpsRequest, true, filterDataset);
        }
    }

    /**
     * get方式URL补充完成后直接request
     *
     * @param uri
     * @param okHttpsRequest
     */
    public static void Get(String uri, OkHttpsRequest okHttpsRequest) {
        // Always unwraps the JSON envelope, the same as the filterDataset=true overload.
        if (!errer(okHttpsRequest)) {
            //提前优化
            OkHttpClient.Builder okHttpClient = OkHttp.getInstance().getOkHttpClientSingleton();
            //普通简单的get请求(先创建request)
            Request.Builder buider = new Request.Builder();
            Request request = buider.get().url(uri)
                    .build();
            HttpLogger.i(uri);
            //通过client和request 创建一个call<br>
            Call call = okHttpClient.build().newCall(request);
            // 创建一个call 响应数据
            response(uri, call, okHttpsRequest, true);
        }
    }

    /**
     * get方式URL补充完成后直接request
     *
     * @param uri
     * @param okHttpClient
     * @param okHttpsRequest
     */
    public static void Get(String uri, OkHttpClient.Builder okHttpClient, OkHttpsRequest okHttpsRequest) {
        // The caller's Builder is used as given, so its timeouts, interceptors and pool replace
        // the shared defaults; build() creates a new client on each call.
        if (!errer(okHttpsRequest)) {
            //普通简单的get请求(先创建request)
            Request.Builder buider = new Request.Builder();
            Request request = buider.get().url(uri)
                    .build();
            HttpLogger.i(uri);
            //通过client和request 创建一个call<br>
            Call call = okHttpClient.build().newCall(request);
            // 创建一个call 响应数据
            response(uri, call, okHttpsRequest, true);
        }
    }


    //TODO:post方式

    /**
     * post方式URL补充后request
     *
     * @param uri
     * @param parameter
     * @param okHttpsRequest
     */
    public static void Post(final String uri, final HashMap parameter, OkHttpsRequest okHttpsRequest) {
        if (!errer(okHttpsRequest)) {
            //提前优化自带的拦截器和超时设置
            OkHttpClient.Builder okHttpClient = OkHttp.getInstance().getOkHttpClientSingleton();
            //普通简单的post请求(先创建request)
            Request.Builder buider = new Request.Builder();
            buider.url(uri);
            // The form body and sb are filled by the same callback, so the logged query lists the
            // same fields in the same order as the posted form.
            final FormBody.Builder formBodyBuild = new FormBody.Builder();
            final StringBuffer sb = new StringBuffer();
            // A null map posts an empty form body.
            if (parameter != null) {
                // Keys and values must be Strings. For example, {a=1, b=2} adds both form fields
                // and makes sb "a=1&b=2&", in HashMap order.
                HttpCollectionUtil.getKeyValue(parameter, new HttpCollectionUtil.CallBackHashMap() {
                    @Override
                    public void getkeyAndValue(String key, String value) {
                        formBodyBuild.add(key, value);
                        sb.append(key + "=" + value + "&");
                    }
                });
                // The joined URI is only logged; the parameters travel in the form body, not in
                // the request URL.
                String uriSpell = HttpStringUtils.UriAndParameterDispose(uri, sb);
                if (uriSpell != null) {
                    HttpLogger.i(HttpLogger.TAG, uriSpell);
                } else {
                    HttpLogger.i(HttpLogger.TAG, "拼接错误");
                }
            } else {
                String uriSpell = HttpStringUtils.UriAndParameterDispose(uri, sb);
                HttpLogger.i(HttpLogger.TAG, uriSpell);
            }
            // FormBody sends the fields as application/x-www-form-urlencoded with the POST method.
            Request request = buider.post(formBodyBuild.build()).build();
            //通过client和request 创建一个call<br>
            Call call = okHttpClient.build().newCall(request);
            // 创建一个call 响应数据
            response(uri, call, okHttpsRequest, true);
        }
    }


    /**
     * post方式URL补充后request
     *
     * @param uri
     * @param parameter
     * @param okHttpClient
     * @param okHttpsRequest
     */
    public static void Post(final String uri, final HashMap parameter, OkHttpClient.Builder okHttpClient, OkHttpsRequest okHttpsRequest) {
        // Same as the previous Post, but the request goes through the caller's Builder instead of
        // the shared defaults.
        if (!errer(okHttpsRequest)) {
            //普通简单的post请求(先创建request)
            Request.Builder buider = new Request.Builder();
            buider.url(uri);
            final FormBody.Builder formBodyBuild = new FormBody.Builder();
            final StringBuffer sb = new StringBuffer();
            if (parameter != null) {
                HttpCollectionUtil.getKeyValue(parameter, new HttpCollectionUtil.CallBackHashMap() {
                    @Override
                    public void getkeyAndValue(String key, String value) {
                        formBodyBuild.add(key, value);
                        sb.append(key + "=" + value + "&");
                    }
                });
                String uriSpell = HttpStringUtils.UriAndParameterDispose(uri, sb);
                if (uriSpell != null) {
                    HttpLogger.i(HttpLogger.TAG, uriSpell);
                } else {
                    HttpLogger.i(HttpLogger.TAG, "拼接错误");
                }
            } else {
                String uriSpell = HttpStringUtils.UriAndParameterDispose(uri, sb);
                HttpLogger.i(HttpLogger.TAG, uriSpell);
            }
            Request request = buider.post(formBodyBuild.build()).build();
            //通过client和request 创建一个call<br>
            Call call = okHttpClient.build().newCall(request);
            // 创建一个call 响应数据
            response(uri, call, okHttpsRequest, true);
        }
    }

    //TODO:response


    /**
     * 异步或者同步请求
     *
     * @param uri
     * @param call           通过client和request 创建一个call<br>
     * @param okHttpsRequest 回调
     * @param isAsynchronous 是否异步请求
     * @return
     */
    private static Response response(final String uri, Call call, final OkHttpsRequest okHttpsRequest, boolean isAsynchronous) {
        // The synchronous branch returns the Response, or null if execute throws. The asynchronous
        // branch always returns null because the result comes later through the callback.
        Response response = null;
        //同步请求1：直接执行execute()
        if (isAsynchronous != true) {
            try {
                // execute blocks the calling thread, so this branch must not run on the Android
                // main thread; every caller in this class passes true and never reaches it.
                response = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
                HttpLogger.i(HttpLogger.TAG, "请求异常--线程");
            }
        } else {//异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpLogger.i(e.getMessage());
                    try {
                        // Both branches report the same text, so callers cannot tell a DNS failure
                        // from other I/O errors. The catch covers a null exception message, where
                        // contains would throw.
                        if (e.getMessage().contains("No address associated with hostname")) {
                            okHttpsRequest.onFailure("服务器异常！");
                        } else {
                            okHttpsRequest.onFailure("服务器异常！");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        okHttpsRequest.onFailure("服务器异常！");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory. Non-2xx HTTP statuses also arrive
                    // here, so only the JSON code check in returnDealWith decides success.
                    String result = response.body().string();
                    returnDealWith(uri, result, okHttpsRequest);
                }
            });
        }
        return response;
    }


    /**
     * 异步或者同步请求
     *
     * @param uri
     * @param call           通过client和request 创建一个call<br>
     * @param okHttpsRequest 回调
     * @param isAsynchronous 是否异步请求
     * @param filterDataset  是否处理返回的多层json
     * @return
     */
    private static Response response(final String uri, Call call, final OkHttpsRequest okHttpsRequest, boolean isAsynchronous, final boolean filterDataset) {
        // Same as the four-argument response, except that filterDataset chooses between unwrapping
        // the envelope and passing the raw body.
        Response response = null;
        //同步请求1：直接执行execute()
        if (isAsynchronous != true) {
            try {
                response = call.execute();
            } catch (Exception e) {
                e.printStackTrace();
                HttpLogger.i(HttpLogger.TAG, "请求异常--线程");
            }
        } else {//异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpLogger.i(e.getMessage());
                    try {
                        if (e.getMessage().contains("No address associated with hostname")) {
                            okHttpsRequest.onFailure("服务器异常！");
                        } else {
                            okHttpsRequest.onFailure("服务器异常！");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        okHttpsRequest.onFailure("服务器异常！");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    if (filterDataset){
                        returnDealWith(uri, result, okHttpsRequest);
                    }else {
                        // The raw body is delivered even when it is an error envelope or not JSON
                        // at all.
                        okHttpsRequest.onResponse(uri, result);
                    }
                }
            });
        }
        return response;
    }


    /**
     * 处理回调返回多层json
     *
     * @param uri
     * @param result         //最外层json
     * @param okHttpsRequest 回调
     */
    public static void returnDealWith(final String uri, String result, OkHttpsRequest okHttpsRequest) {
        HttpLogger.i(HttpLogger.TAG, result);
        // parsed turns true once the code is read. After that the catch no longer calls onFailure,
        // so a callback that already ran is never followed by a second failure report.
        boolean parsed = false;
        try {
            // A body that is not a JSON object throws, and the catch below passes the raw body to
            // onFailure.
            JSONObject resultjo = new JSONObject(result);
            String status;
            if (resultjo == null) {
                status = "-1";
            } else {
                // A missing "code" throws, ending in onFailure with the raw body; a numeric 200
                // also reads as "200".
                status = resultjo.getString("code");
            }
            parsed = true;
            boolean isSyntony = true;
            // Only the exact text "200" counts as success; a code of 0 or "ok" goes to the error
            // branch.
            if (status.equals("200")) {//服务器状态成功返回
                //返回你要的数据
                JSONObject data = null;
                JSONArray dataArray = null;
                JSONObject retvalue = null;
                JSONArray retvalueArray = null;
                // The payload is searched in a fixed order: data as object, data as array,
                // retvalue as object, retvalue as array. Each lookup runs only when the earlier
                // ones found nothing.
                try {
                    // getJSONObject throws both when the key is missing and when the value is not
                    // an object, so either case falls through to the next lookup.
                    data = resultjo.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
                if (data == null) {
                    try {
                        dataArray = resultjo.getJSONArray("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataArray = null;
                    }
                }
                if (data == null && dataArray == null) {
                    try {
                        retvalue = resultjo.getJSONObject("retvalue");
                    } catch (Exception e) {
                        e.printStackTrace();
                        retvalue = null;
                    }
                }
                if (data == null && retvalue == null && dataArray == null) {
                    try {
                        retvalueArray = resultjo.getJSONArray("retvalue");
                    } catch (Exception e) {
                        e.printStackTrace();
                        retvalue = null;
                    }
                }
                // For example, {"code":"200","data":[1,2]} fails the object lookup, matches the
                // array and delivers "[1,2]". {"code":"200"} with neither key delivers the whole
                // envelope text.
                if (data != null) {
                    okHttpsRequest.onResponse(uri, data.toString());
                } else if (dataArray != null) {
                    okHttpsRequest.onResponse(uri, dataArray.toString());
                } else if (retvalue != null) {
                    okHttpsRequest.onResponse(uri, retvalue.toString());
                } else if (retvalueArray != null) {
                    okHttpsRequest.onResponse(uri, retvalueArray.toString());
                } else {
                    okHttpsRequest.onResponse(uri, resultjo.toString());
                }
            } else {//服务器状态异常返回
                // Error text is taken from message, then errdes, then msg; if none is present, the
                // raw body is passed.
                if (resultjo.has("message")) {
                    okHttpsRequest.onFailure(resultjo.getString("message"));
                } else if (resultjo.has("errdes")) {
                    okHttpsRequest.onFailure(resultjo.getString("errdes"));
                } else if (resultjo.has("msg")) {
                    okHttpsRequest.onFailure(resultjo.getString("msg"));
                } else {
                    okHttpsRequest.onFailure(result);
                }

            }
            if (isSyntony)
                ;
            else
                okHttpsRequest.onFailure(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown inside the callbacks above also land here and are only logged.
            if (!parsed)
                okHttpsRequest.onFailure(result);
        }
    }

    //TODO:错误检测

    /**
     * 错误检测
     *
     * @param okHttpsRequest
     * @return
     */
    private static boolean errer(OkHttpsRequest okHttpsRequest) {
        // Returns true after reporting the failure itself, so callers only need to skip the
        // request.
        boolean errer = false;
        //判断网络，0表示无网络
        switch (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext())) {
            // Only NETWORK_NONE blocks the request; every other value lets it proceed.
            case HttpNetworkUtil.NETWORK_NONE:
                // Reported at once on the calling thread, unlike request failures, which arrive on
                // OkHttp's callback thread.
                okHttpsRequest.onFailure("网络连接失败，请检查您的网络！");
                errer = true;
                break;
        }
        return errer;
    }

    /**
     * 错误检测
     *
     * @return
     */
    public static boolean errer() {
        // Variant for callers without an OkHttpsRequest: it shows a toast instead, and again only
        // NETWORK_NONE blocks.
        boolean errer = false;
        //判断网络，0表示无网络
        switch (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext())) {
            case HttpNetworkUtil.NETWORK_NONE:
                ToastUtils.show("网络连接失败，请检查您的网络！");
                errer = true;
                break;
        }
        return errer;
    }


    //TODO:请求回调

    /**
     * 回调
     */
    public interface OkHttpsRequest {
        /** 回调返回数据
         *
         * @param uri
         * @param response
         */
        public void onResponse(String uri, String response);

        /** 回调返回失败
         *
         * @param message
         */
        public void onFailure(String message);

    }


}
