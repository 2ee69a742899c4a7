/*
 * Launches the app as user 2, with one unread group message seeded on the server. It clicks the
 * four bottom tabs from last to first, then checks what the main screen sent to or took from the
 * server while starting: a device row, a global socket connection, the consumed unread list, a
 * flag in preferences and a province/city/area file.
 */
package com.s296267833.ybs.activity;

import static com.s296267833.ybs.activity.WelcomeActivityTest.launchAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.util.SPUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MainActivityTest {

    @Test
    public void tabsOpenAndTheShellReportsToTheServer() {
        Backend b = Backend.startIfNeeded();
        // This single unread row for uid 2 is what the later checks rely on: after start the
        // server holds no rows for uid 2, and get_if_have_group_chat_msg is set.
        b.store.add("unread", Store.row("uid", 2, "type", 1, "otherid", 300, "img", "", "nickname", "活动群",
                "content_type", 0, "content", "aGk=", "addtime", "2019-01-01 10:00:00"));
        AppConsole host = launchAs(2);
        host.waitMs(3000);
        MainActivity main = (MainActivity) host.top();
        ViewGroup tabs = (ViewGroup) host.find("bbl");
        // Child i of bbl is taken as the tab for pager page i. A click must leave page i current,
        // with its fragment's view already created.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            host.waitMs(200);
            assertEquals(i, main.mViewPager.getCurrentItem());
            assertNotNull(((FragmentPagerAdapter) main.mViewPager.getAdapter()).getItem(i).getView());
        }
        // device record, app-wide socket, unread list handed out once, province/city/area file
        assertEquals("1", b.store.one("devices", "uid", "2").get("app_type"));
        assertTrue(b.online("/fth_socket/overallchat", "2"));
        assertTrue(b.store.all("unread", "uid", 2).isEmpty());
        assertTrue((Boolean) SPUtils.get(main, "get_if_have_group_chat_msg", false));
        // pca.json sits in the parent of the cache directory, which is the app's data directory,
        // and it must not be empty.
        assertTrue(new File(main.getCacheDir().getParentFile(), "pca.json").length() > 0);
    }
}
