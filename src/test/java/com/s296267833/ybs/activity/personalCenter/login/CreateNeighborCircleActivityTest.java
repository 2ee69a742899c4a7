/*
 * Follows a user with no neighbourhood from password login into the neighbourhood search, where
 * the typed estate is not found, and then submits a new one. The last checks read the backend's
 * "estates" row: a status of "0", the picked area, and a creator id that must match the user row
 * the test added first.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import static com.s296267833.ybs.activity.personalCenter.login.LoginActivityTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.selectorNeighborCircle.AddNeighborCircleActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class CreateNeighborCircleActivityTest {

    @Test
    public void estateNotFoundIsCreatedForReview() {
        Store store = Backend.startIfNeeded().store;
        // This user has no neighbourhood row, so login leads to AddNeighborCircleActivity rather
        // than the main screen.
        Map<String, Object> user = store.add("users", Store.row("tel", "13800000151", "password", "123456",
                "nickname", "新人", "status", "1"));
        AppConsole host = openLogin();
        host.tap("btn_change_bg");
        host.waitMs(1100);
        host.type("et_phone", "13800000151");
        host.type("et_pwd", "123456");
        host.tap("cb_checkbox");
        host.tap("btn_login2");
        host.waitMs(500);
        assertTrue(host.top() instanceof AddNeighborCircleActivity);
        host.tap("rl_search");
        host.waitMs(500); // the province/city/area file is fetched and read
        host.tap("tv_addr");
        host.tap("确定"); // 广东省 深圳市 南山区
        host.waitMs(500);
        // The Java literal ends in a backslash and an n, two characters rather than a newline.
        host.type("et_input_village", "新家园\\n");
        host.waitMs(500);
        host.tap("tv_create");
        assertTrue(host.top() instanceof CreateNeighborCircleActivity);
        host.waitMs(300);
        host.type("et_nickname", "新家园");
        host.type("et_introduce", "楼下有超市");
        host.tap("btn_ok");
        host.waitMs(500);
        // The toast and the return to ChooseAddrDetailActivity show the estate was submitted but
        // is still waiting for review.
        assertEquals("提交成功！请等待审核，请重新选择其他小区体验蚂蚁邻居！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ChooseAddrDetailActivity);
        Map<String, Object> estate = store.one("estates", "estate", "新家园");
        assertEquals("0", estate.get("status"));
        // String.valueOf lets the area match whether it is stored as a number or as a string.
        assertEquals("440305", String.valueOf(estate.get("area")));
        assertEquals(user.get("id"), estate.get("creator"));
    }
}
