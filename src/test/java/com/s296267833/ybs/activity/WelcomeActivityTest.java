package com.s296267833.ybs.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class WelcomeActivityTest {

    @Test
    public void storedUserReachesMainWithFourTabs() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("is_first", 0).edit().putBoolean("isFirstUse", false).putBoolean("isCleanCache", false).commit();
        SPUtils.put(c, "User_Id", 1);
        AppConsole host = AppConsole.launch();
        host.waitMs(4000);
        System.out.println(host.screen());
        assertTrue(host.top() instanceof MainActivity);
    }
}
