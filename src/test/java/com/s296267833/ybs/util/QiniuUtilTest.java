/*
 * Uploads a small file through QiniuUtil.sendToQiniu to the test backend. It then fetches the
 * returned URL with a separate OkHttp client and expects the same bytes back. Only the success
 * callback records anything, so a failed upload shows up as a null URL after the wait.
 */
package com.s296267833.ybs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.view.ICallback;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class QiniuUtilTest {

    @Test
    public void uploadedFileIsServedBackAtItsUrl() throws Exception {
        Backend.startIfNeeded();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        final String[] url = new String[1];
        QiniuUtil.sendToQiniu(photo.getAbsolutePath(), new ICallback() {
            @Override
            public void doSuccess(String sucStr) {
                url[0] = sucStr;
            }

            @Override
            public void doError(String errStr) {
            }
        });
        // Waits at most 40 rounds of 50 ms, about 2 seconds. Each round advances the main looper's
        // clock by the same 50 ms, so delayed callbacks also run.
        for (int i = 0; i < 40 && url[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(url[0]);
        // The URL is fetched outside the app's code, so the check covers what the server stored,
        // not only what the callback reported.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url[0]).build()).execute().body().bytes();
        assertArrayEquals(bytes, served);
    }
}
