/*
 * Robolectric tests that drive the group-buy goods detail screen through AppConsole against the
 * in-process Backend stub. Each test signs a user in with GroupBuyFixture, launches the screen for
 * one activity id, and then checks the rendered text, the toasts, or the intent of the screen a
 * button opens. Tests that change a Backend row put it back in a finally block, so later tests see
 * the seed data.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class SpellOrderGoodDecActivityTest {

    /** Opened the way the group-buy home's goods click opens it. */
    static AppConsole detail(int uid, int activityId) {
        // The user must be set before launch so that the screen's load requests go out as that
        // user.
        GroupBuyFixture.as(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpellOrderGoodDecActivity.class);
        intent.putExtra("spell_activity_id", activityId);
        // The goods id extra carries the same number as a string, while spell_activity_id carries
        // it as an int.
        intent.putExtra("spell_goods_id", String.valueOf(activityId));
        AppConsole host = AppConsole.launch(intent);
        // The wait lets the load requests answer and the lists fill before tests read the screen.
        host.waitMs(1500);
        return host;
    }

    @Test
    public void showsPicturesPricesAndTheOpenGroups() {
        AppConsole host = detail(300, 301);
        String screen = host.screen();
        assertTrue(screen, screen.contains("土鸡蛋30枚") && screen.contains("立即购买￥20.00") && screen.contains("发起拼团￥16.00"));
        assertTrue(screen, screen.contains("王阿姨") && screen.contains("参与拼团"));
        assertEquals(2, ((ViewGroup) host.find("rv_goods_pic")).getChildCount());
    }

    @Test
    public void aServerErrorOnLoadingIsShown() {
        // the server fails on an activity whose goods are gone
        Map<String, Object> activity = Backend.startIfNeeded().store.one("group_activities", "id", 306);
        // With goods_id set to 0 the server answers 500; put returns the old value, which the
        // finally block restores even if the launch throws.
        Object goods = activity.put("goods_id", 0);
        try {
            detail(300, 306);
        } finally {
            activity.put("goods_id", goods);
        }
        // The toast was raised during the launch wait, so it can be checked after the row is
        // restored.
        assertEquals("服务器异常：500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyStartAndJoinOpenTheConfirmScreen() {
        AppConsole host = detail(300, 301);
        host.tap("btn_now_buy");
        Intent buy = host.top().getIntent();
        assertEquals("order_type_direct", buy.getStringExtra("order_type"));
        assertEquals("301", buy.getStringExtra("shop_id"));
        assertEquals(301, buy.getIntExtra("spell_goods_id", 0));
        // Going back returns to the detail screen, so the next button is tapped there.
        host.back();
        host.tap("btn_start_spell_group");
        assertEquals("order_type_spell", host.top().getIntent().getStringExtra("order_type"));
        // Starting a new group sends gid 0, while joining an open group sends that group's id (301
        // on this activity).
        assertEquals(0, host.top().getIntent().getBundleExtra("bundle").getInt("gid"));
        host.back();
        host.tap("btn_enter_group");
        host.tap("tv_enter_spell_group");
        Intent join = host.top().getIntent();
        assertEquals(OkOrderActivity.class, host.top().getClass());
        assertEquals("order_type_spell_join_other", join.getStringExtra("order_type"));
        assertEquals(301, join.getBundleExtra("bundle").getInt("gid"));
        assertEquals(301, join.getIntExtra("spell_activity_id", 0));
    }

    @Test
    public void ownGroupWaitsAndShareOpensTheShareSheet() throws Exception {
        // A group on activity 303 is placed and paid before the screen opens, so the screen shows
        // it waiting.
        GroupBuyFixture.pay(GroupBuyFixture.placeGroup(304, 303, 0), 2);
        AppConsole host = detail(304, 303);
        assertTrue(host.screen().contains("等待成团"));
        ViewGroup title = (ViewGroup) host.find("common_title");
        // The share button is found by position, as the title bar's last child, not by id.
        title.getChildAt(title.getChildCount() - 1).performClick();
        host.settle();
        assertTrue(host.screen().contains("微信好友"));
    }
}
