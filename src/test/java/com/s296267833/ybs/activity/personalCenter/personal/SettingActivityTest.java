/*
 * Tests the settings screen for user 206. It must show the area manager's phone. Logging out from
 * the "me" tab must, only after confirming, end the chat socket, remove the device registration,
 * go to login and set the stored user id to -1.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivity;
import com.s296267833.ybs.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings (the "me" tab's tv_setting): the area manager's phone and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class SettingActivityTest {

    static AppConsole openSettings() {
        // Launches SettingActivity directly with url, nickname and sign extras and waits 500 ms,
        // without passing through the "me" tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        intent.putExtra("url", "").putExtra("nickname", "郑洁").putExtra("sign", "");
        AppConsole host = AppConsole.launch(intent);
        host.waitMs(500);
        return host;
    }

    @Test
    public void showsTheAreaManagerOfTheNeighbourhood() {
        SignedIn.as(206);
        AppConsole host = openSettings();
        assertEquals("13800000901", ((TextView) host.find("tv_local_manager")).getText().toString());
    }

    @Test
    public void logoutFromTheMeTabClosesTheSocketAndGoesToLogin() {
        SignedIn.as(206);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.waitMs(1500);
        // After 1500 ms on main, user 206 must be online on the overallchat socket and have a
        // registered device, so the logout checks start from a known state.
        assertTrue(SignedIn.server().online("/fth_socket/overallchat", "206"));
        assertFalse(SignedIn.server().store.all("devices", "uid", "206").isEmpty());
        host.tap("我的");
        host.waitMs(500);
        host.tap("tv_setting");
        // changing one's mind keeps the device registered for push
        host.tap("退出登录");
        host.tap("取消");
        host.waitMs(500);
        assertFalse(SignedIn.server().store.all("devices", "uid", "206").isEmpty());
        host.tap("退出登录");
        host.tap("确定");
        host.waitMs(1000);
        assertTrue(host.top() instanceof LoginActivity);
        // The default 0 passed here differs from -1, so the assertion can tell a value logout
        // wrote from a missing one.
        assertEquals(-1, SPUtils.get(RuntimeEnvironment.getApplication(), "User_Id", 0));
        assertFalse(SignedIn.server().online("/fth_socket/overallchat", "206"));
        assertTrue(SignedIn.server().store.all("devices", "uid", "206").isEmpty());
    }
}
