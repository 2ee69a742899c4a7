/*
 * Robolectric tests of the launch screen. A first run shows a three-page guide that leads to
 * login. A stored user id opens main after a wait, or opens login when the server does not know
 * that user. They also check that a restart reopens main through the welcome screen, that tapping
 * the picture skips the wait without a second main, and that a higher server version is offered
 * before main.
 */
package com.s296267833.ybs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivity;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivityTest;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class WelcomeActivityTest {

    /** A later run (guide seen) with that user stored as logged in. */
    static AppConsole launchAs(int uid) {
        // Sets both isFirstUse and isCleanCache in the is_first preferences to false so the launch
        // skips the guide, then stores uid as User_Id before the app starts.
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("is_first", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstUse", false).putBoolean("isCleanCache", false).commit();
        SPUtils.put(c, "User_Id", uid);
        return AppConsole.launch();
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        AppConsole host = AppConsole.launch();
        assertTrue(host.top() instanceof WelcomeActivity);
        ViewPager guide = (ViewPager) host.find("viewPager");
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2); // the last guide page moves on by itself
        host.waitMs(2100);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void storedUserOpensMain() {
        AppConsole host = launchAs(1);
        host.waitMs(3000);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(1, RequestField.getTribeId(host.top()));
    }

    /** The app stopped and started again after a login: its screens are closed, the stored login opens main. */
    @Test
    public void restartAfterLoginOpensMainWithoutTheLoginScreen() {
        AppConsole host = AppConsole.launch();
        ((ViewPager) host.find("viewPager")).setCurrentItem(2);
        host.waitMs(2100);
        LoginActivityTest.passwordLogin(host, "13800000001", "123456");
        Activity before = host.top();
        assertTrue(before instanceof MainActivity);

        // restart must destroy the old main and show a fresh welcome screen. After 3000 ms that
        // screen opens a new main from the stored login, not the login screen.
        host = host.restart();
        assertTrue(before.isDestroyed());
        assertTrue(host.top() instanceof WelcomeActivity);
        host.waitMs(3000);
        assertTrue(host.top() instanceof MainActivity);
        assertNotSame(before, host.top());
    }

    /** Tapping the welcome picture opens main at once; the checks that go on behind it open no second one. */
    @Test
    public void tappingTheWelcomePictureOpensMainOnce() {
        AppConsole host = launchAs(1);
        host.tap("iv_first_img");
        Activity main = host.top();
        assertTrue(main instanceof MainActivity);
        host.waitMs(3000);
        // assertSame shows that the checks still running after the tap pushed no second main on
        // top.
        assertSame(main, host.top());
    }

    @Test
    public void storedUserTheServerDoesNotKnowGoesToLogin() {
        // User 98 is stored locally but unknown to the backend, so the welcome check falls back to
        // login.
        AppConsole host = launchAs(98);
        host.waitMs(1000);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void updateOfferedWhenTheServersVersionIsHigher() {
        // The first release row is shared by all tests. Raising it to version_code 2 makes the
        // server's version higher, and finally puts 1 and "1.0" back.
        Map<String, Object> release = Backend.startIfNeeded().store.table("versions").get(0);
        release.put("version_code", 2L);
        release.put("version", "2.0");
        try {
            AppConsole host = launchAs(1);
            host.waitMs(1000);
            assertNotNull(host.find("发现新版本 2.0"));
            // Declining the offer lets the welcome flow continue to main within 2600 ms.
            host.tap("以后再说");
            host.waitMs(2600);
            assertTrue(host.top() instanceof MainActivity);
        } finally {
            release.put("version_code", 1L);
            release.put("version", "1.0");
        }
    }
}
