/*
 * Sends real GET and POST requests through HttpUtil to the test backend. It checks that the userid
 * parameter arrives, that the response body reaches onSuccess, and that an unknown path ends in
 * onError with the status code. The helper polls and pumps the main looper, because the callbacks
 * are delivered through it.
 */
package com.s296267833.ybs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.s296267833.ybs.config.UrlConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilTest {

    /** What the callback got, on the main thread: "ok:" and the body, or "error:" and the message. */
    private static String call(boolean get, String url) throws InterruptedException {
        // The backend must be running before any request is made.
        Backend.startIfNeeded();
        // A one-element array, because the anonymous callback can only write through an
        // effectively final local.
        final String[] got = new String[1];
        HttpUtil.HttpRequestCallback cb = new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                got[0] = "error:" + error;
            }

            @Override
            public void onSuccess(Object result) {
                got[0] = "ok:" + result;
            }
        };
        if (get) {
            HttpUtil.sendGetHttp(url, Collections.singletonMap("userid", 1), cb);
        } else {
            HttpUtil.sendPostHttp(url, Collections.singletonMap("userid", 1), cb);
        }
        // Polls at most 200 times 25 ms, about 5 seconds, idling the main looper each round so a
        // posted callback can run. If nothing arrives, null is returned and the caller's assertion
        // fails.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void parametersGoAlongAndTheBodyReachesTheMainThread() throws Exception {
        // Both methods send userid=1 to the same endpoint, and both replies must contain 张三.
        String get = call(true, UrlConfig.BaseUrl + "userinfo/get_user_info_2_4_8");
        assertTrue(get, get.startsWith("ok:") && get.contains("张三"));
        String post = call(false, UrlConfig.BaseUrl + "userinfo/get_user_info_2_4_8");
        assertTrue(post, post.startsWith("ok:") && post.contains("张三"));
    }

    @Test
    public void aServerErrorEndsInOnError() throws Exception {
        // The error message carries the HTTP status, here 404 for a path the backend does not
        // serve.
        assertEquals("error:服务器异常：404", call(true, UrlConfig.BaseUrl + "no/such/path"));
    }
}
