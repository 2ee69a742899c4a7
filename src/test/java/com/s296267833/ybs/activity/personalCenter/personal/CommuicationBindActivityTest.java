/*
 * Unbinds WeChat for user 206 from the settings screen and checks both the label and the user's
 * "wx" field, which becomes empty. Binding is then tried again; with no WeChat client installed it
 * ends in a toast, and the label stays unbound.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat/QQ binding (settings' rl_bind_communication): unbind at the server; binding needs the apps, absent here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class CommuicationBindActivityTest {

    @Test
    public void unbindWeChatThenBindingAsksForTheApp() {
        Map<String, Object> user = SignedIn.as(206);
        AppConsole host = SettingActivityTest.openSettings();
        host.tap("社交账号绑定");
        assertEquals("已绑定", ((TextView) host.find("tv_is_bind_wx")).getText().toString());
        host.tap("rl_wx");
        host.tap("解除绑定");
        host.waitMs(800);
        assertEquals("未绑定", ((TextView) host.find("tv_is_bind_wx")).getText().toString());
        // The map from SignedIn.as is read after the unbind, so this check relies on it reflecting
        // the backend's row.
        assertEquals("", user.get("wx"));

        host.tap("rl_wx");
        host.tap("绑定");
        host.waitMs(300);
        assertEquals("您还没有安装微信客户端,请选择其他登录方式", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", ((TextView) host.find("tv_is_bind_wx")).getText().toString());
    }
}
