/*
 * Tests the order detail screen in its unpaid, paid and waiting-group states. Each order is built
 * on the backend through GroupBuyFixture before the screen opens. Every action that changes an
 * order is checked both on screen and in the backend row, so a screen change that was never saved
 * fails the test.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class Version3OrderDecActivityTest {

    /** Opened the way the orders hub's item click opens it (order_id, status = the order's type). */
    private static AppConsole detail(int uid, int orderId, int type) {
        GroupBuyFixture.as(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Version3OrderDecActivity.class);
        intent.putExtra("order_id", orderId);
        // status carries the order type: 1 for direct and 2 for group, the same values the
        // fixture's pay calls use.
        intent.putExtra("status", type);
        AppConsole host = AppConsole.launch(intent);
        host.waitMs(1000);
        return host;
    }

    @Test
    public void anUnpaidOrderShowsToPayAndCanBeCancelled() throws Exception {
        int order = GroupBuyFixture.placeDirect(309, 301, 303);
        AppConsole host = detail(309, order, 1);
        String screen = host.screen();
        assertTrue(screen, screen.contains("待付款") && screen.contains("阳光生鲜店") && screen.contains("合计：¥30.00"));
        // Only the prefix is checked because the countdown keeps running while the test waits.
        assertTrue(((TextView) host.find("tv_spell_order_wait_pay_time")).getText().toString().startsWith("00:2"));
        host.tap("取消订单");
        // Cancelling asks for confirmation first, and tv_ok_clear confirms it.
        host.tap("tv_ok_clear");
        host.waitMs(500);
        assertTrue(host.screen(), host.screen().contains("交易关闭"));
        assertEquals("closed", GroupBuyFixture.order(order).get("state"));
    }

    @Test
    public void payingWithoutWeChatLeavesTheOrderToPay() throws Exception {
        int order = GroupBuyFixture.placeGroup(309, 306, 0);
        AppConsole host = detail(309, order, 2);
        // Paying takes two taps: the pay button on the detail, then btn_pay in the dialog it
        // opens.
        host.tap("立即支付");
        host.tap("btn_pay");
        host.waitMs(500);
        assertEquals("您还没有安装微信客户端,请先安装微信客户端然后完成支付", ShadowToast.getTextOfLatestToast());
        // With no WeChat client, the backend order stays unpaid.
        assertEquals("unpaid", GroupBuyFixture.order(order).get("state"));
    }

    @Test
    public void aPaidOrderShowsItsConsumeCodeAndCanBeRefunded() throws Exception {
        int order = GroupBuyFixture.placeDirect(309, 302, 308);
        GroupBuyFixture.pay(order, 1);
        AppConsole host = detail(309, order, 1);
        // The consume code is read from the stored order, so the test does not depend on how the
        // backend generates it.
        assertTrue(host.screen(), host.screen().contains("待使用") && host.screen().contains("消费码　　" + GroupBuyFixture.order(order).get("consume")));
        host.tap("申请退款");
        // The refund also asks for confirmation through tv_ok_clear.
        host.tap("tv_ok_clear");
        host.waitMs(500);
        assertTrue(host.screen(), host.screen().contains("退款成功"));
        assertEquals("refunded", GroupBuyFixture.order(order).get("state"));
    }

    @Test
    public void aGroupWaitingForAPartnerOffersToInviteNeighbours() throws Exception {
        int order = GroupBuyFixture.placeGroup(309, 307, 0);
        GroupBuyFixture.pay(order, 2);
        AppConsole host = detail(309, order, 2);
        // A paid group start still waiting for a partner offers an invite, which opens the share
        // sheet.
        host.tap("tv_invitation_neighbour");
        assertTrue(host.screen(), host.screen().contains("微信好友"));
    }
}
