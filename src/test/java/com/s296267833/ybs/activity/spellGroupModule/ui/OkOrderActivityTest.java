/*
 * Tests the order confirmation screen reached from the goods detail. Each test opens the detail
 * for one user and one activity, then picks buy, start or join. It confirms and taps pay, then
 * reads the new order back from the backend store. With no WeChat client in the test environment,
 * paying ends at an unpaid order and a toast, so the checks look at the order that was created.
 * The group-full test runs a backend-side join between opening the pay dialog and tapping pay.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import static org.junit.Assert.assertEquals;


import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;

import java.util.Map;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class OkOrderActivityTest {

    /** The newest order of the user on the backend. */
    private static Map<String, Object> newestOrder(int uid) {
        // Keeps the user's order with the largest numeric id, taken to be the one just created.
        // Ids are compared through Store.num rather than as raw map values. Returns null when the
        // user has no orders.
        Map<String, Object> newest = null;
        for (Map<String, Object> o : Backend.startIfNeeded().store.all("pershop_orders", "uid", uid)) {
            if (newest == null || Store.num(o.get("id")) > Store.num(newest.get("id"))) {
                newest = o;
            }
        }
        return newest;
    }

    @Test
    public void startingAGroupCreatesTheOrderAndWithoutWeChatItStaysUnpaid() {
        AppConsole host = SpellOrderGoodDecActivityTest.detail(305, 302);
        host.tap("btn_start_spell_group");
        host.waitMs(500);
        host.type("et_remarks_content", "晚上来取");
        host.tap("tv_invitation_neighbour_spell_order");
        assertEquals("￥20.00", ((android.widget.TextView) host.find("tv_order_pay_money_num")).getText().toString());
        host.tap("btn_pay");
        host.waitMs(1000);
        Map<String, Object> o = newestOrder(305);
        assertEquals("晚上来取", o.get("note"));
        // Type 2 is the value the fixture passes to pay for group orders. A group starter's
        // group_id equals its own order id.
        assertEquals(2L, o.get("type"));
        assertEquals(o.get("id"), o.get("group_id"));
        assertEquals("unpaid", o.get("state"));
        // the WeChat request was built from the server's pay_order answer, then no WeChat app took it
        assertEquals(true, String.valueOf(o.get("prepayid")).startsWith("wx"));
        assertEquals("您还没有安装微信客户端,请先安装微信客户端然后完成支付", ShadowToast.getTextOfLatestToast());
        assertEquals(OkOrderActivity.class, host.top().getClass());
    }

    @Test
    public void joiningAGroupCreatesAnOrderInThatGroup() {
        AppConsole host = SpellOrderGoodDecActivityTest.detail(306, 301);
        host.tap("btn_enter_group");
        host.tap("tv_enter_spell_group");
        host.waitMs(500);
        host.tap("tv_invitation_neighbour_spell_order");
        host.tap("btn_pay");
        host.waitMs(1000);
        Map<String, Object> o = newestOrder(306);
        // Joining the open group 301 from the detail's group list puts the new order into that
        // group.
        assertEquals(301L, Store.num(o.get("group_id")));
        assertEquals("unpaid", o.get("state"));
    }

    @Test
    public void aGroupThatFillsBeforePayingIsRefusedAndThePayDialogStaysUsable() throws Exception {
        // User 307 starts and pays a group on activity 303. After user 309's paid join below, that
        // group is full, so user 308's join is refused.
        int start = GroupBuyFixture.placeGroup(307, 303, 0);
        GroupBuyFixture.pay(start, 2);
        AppConsole host = SpellOrderGoodDecActivityTest.detail(308, 303);
        host.tap("btn_enter_group");
        host.tap("tv_enter_spell_group");
        host.waitMs(500);
        host.tap("tv_invitation_neighbour_spell_order");
        // another neighbour joins and pays first, so the group is complete
        GroupBuyFixture.pay(GroupBuyFixture.placeGroup(309, 303, start), 2);
        // The pay request goes out only now, after the group has filled, so the backend refuses
        // it.
        host.tap("btn_pay");
        host.waitMs(1000);
        assertEquals("该团已结束", ShadowToast.getTextOfLatestToast());
        // Closing the dialog must leave the user on the confirmation screen.
        host.tap("iv_close_dialog");
        assertEquals(OkOrderActivity.class, host.top().getClass());
    }

    @Test
    public void buyingDirectlyCreatesAnOrderAtTheGoodsPrice() {
        AppConsole host = SpellOrderGoodDecActivityTest.detail(306, 304);
        host.tap("btn_now_buy");
        host.waitMs(500);
        host.tap("tv_invitation_neighbour_spell_order");
        host.tap("btn_pay");
        host.waitMs(1000);
        Map<String, Object> o = newestOrder(306);
        assertEquals(1L, o.get("type"));
        // A direct buy stores the goods price, 35.00 for activity 304, as a string, with type 1.
        assertEquals("35.00", o.get("price"));
        assertEquals("unpaid", o.get("state"));
    }
}
