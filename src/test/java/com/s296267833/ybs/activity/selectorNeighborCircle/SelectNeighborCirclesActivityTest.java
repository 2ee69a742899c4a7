/*
 * Drives the neighbourhood selection screen through AppConsole as a signed-in user and checks the
 * results on screen, in toasts, in the backend store and on the EventBus. Each test signs in with
 * SignedIn.as and opens the screen through open(), which waits so the list has loaded. It then
 * taps by id or text and waits between steps, so that replies arrive before the asserts run. Tests
 * move between the list and NeighborCircleInfoActivity either through the first tv_data or through
 * details. The last test drives the add screen's permission flow by hand through Robolectric
 * shadows.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.activity.neighborCircle.ApplyComeHouseKeeperActivity;
import com.s296267833.ybs.activity.neighborCircle.NeighborCircleInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My neighbourhoods (the "me" tab's rl_labor_circle): switch, details, housekeeper application, leave. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class SelectNeighborCirclesActivityTest {

    /** Stands for the tabs, which reload on the event. */
    public static class Tabs {
        /**
         * Holds the last event delivered while registered, and stays null if no switch was posted.
         */
        SwitchNeighborCircleEvent got;

        @Subscribe
        public void on(SwitchNeighborCircleEvent e) {
            got = e;
        }
    }

    private static AppConsole open() {
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), SelectNeighborCirclesActivity.class));
        host.waitMs(800);
        return host;
    }

    private static String text(AppConsole host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void switchTheCurrentNeighbourhood() {
        SignedIn.as(207);
        Tabs tabs = new Tabs();
        AppConsole host = open();
        // Registering only after the screen has opened catches just the events that the taps below
        // cause. Unregistering before the asserts stops later tests from writing into this
        // instance.
        EventBus.getDefault().register(tabs);
        assertEquals("幸福家园", text(host, "tv_name"));
        // A neighbourhood still under review is checked only for its toast. The event read below
        // comes from the next tap.
        host.tap("新建小区");
        host.waitMs(300);
        assertEquals("该部落处于审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        host.tap("翠湖小区");
        host.waitMs(800);
        EventBus.getDefault().unregister(tabs);
        assertEquals("翠湖小区", tabs.got.getEstatename());
        assertEquals(202, tabs.got.getEstateid());

        // A second, fresh screen shows the switched name, so the choice outlived the first screen.
        AppConsole again = open();
        assertEquals("翠湖小区", text(again, "tv_name"));
    }

    /** Taps "详情" in the list row of that neighbourhood. */
    private static void details(AppConsole host, String name) {
        // Only rows the RecyclerView has laid out are searched, so a row scrolled off screen is
        // never found and the method just waits. Every row with that name is clicked, not only the
        // first.
        RecyclerView list = host.top().findViewById(R.id.rv_neighbor_circle);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.tv_data).performClick();
            }
        }
        host.waitMs(800);
    }

    @Test
    public void applyToBeHousekeeper() {
        SignedIn.as(209);
        AppConsole host = open();
        // The first tv_data opens the current neighbourhood's details. Its btn_tip offers contact
        // with the housekeeper instead of an application.
        host.tap("tv_data");
        host.waitMs(800);
        assertEquals("联系管家", text(host, "btn_tip"));
        host.tap("iv_back");

        details(host, "桂园小区");
        assertEquals("桂园小区", text(host, "tv_circle_name"));
        host.tap("成为管家");
        assertTrue(host.top() instanceof ApplyComeHouseKeeperActivity);
        host.tap("提交申请");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        host.type("et_user_real_name", "冯亮");
        host.type("et_user_real_phone", "13900000209");
        host.type("et_community", "桂园社区");
        host.tap("提交申请");
        host.waitMs(800);
        assertTrue(host.top() instanceof NeighborCircleInfoActivity);
        assertEquals("审核中", text(host, "btn_tip"));
        // Reads the backend store directly: the application is stored under estate 204 with the
        // name that was typed in.
        assertEquals("冯亮", SignedIn.server().store.one("housekeepers", "estateid", 204).get("uname"));
    }

    @Test
    public void leaveANeighbourhoodButNotTheCurrentOne() {
        SignedIn.as(209);
        AppConsole host = open();
        host.tap("tv_data");
        host.waitMs(800);
        // Leaving from the current neighbourhood's details is refused with a toast and no
        // confirmation.
        host.tap("退出");
        assertEquals("不能退出当前所在邻居圈", ShadowToast.getTextOfLatestToast());
        host.tap("iv_back");

        details(host, "翠湖小区");
        host.tap("退出");
        // tv_ok confirms the leave dialog. Only after that does the request go out.
        host.tap("tv_ok");
        host.waitMs(800);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof SelectNeighborCirclesActivity);
        host.waitMs(500);
        // After the list reloads, no visible view shows the name that was left, while the current
        // neighbourhood is still listed.
        assertNull(host.find("翠湖小区"));
        assertNotNull(host.find("幸福家园"));
    }

    @Test
    public void addScreenStaysWhenLocationIsAllowedInTheSettings() {
        SignedIn.as(207);
        // as the "add" button of this screen starts it
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), AddNeighborCircleActivity.class)
                .putExtra("flag", 2).putExtra("phone_id", 207));
        Activity add = host.top();
        // The shadow keeps the activity's last permission request. Its code and permissions are
        // fed back with a denial, so the screen takes its denied branch without a real dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        host.settle();
        // This tap starts an intent outside the app. The result below answers the last one
        // recorded in host.outside, after the permission was granted on the application's shadow.
        host.tap("去授权");
        // the user allows location on the app's settings page and comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(add).receiveResult(host.outside.get(host.outside.size() - 1), Activity.RESULT_CANCELED, null);
        host.settle();
        // Coming back with the permission granted must leave the add screen open rather than
        // finish it.
        assertTrue(host.top() instanceof AddNeighborCircleActivity);
    }
}
