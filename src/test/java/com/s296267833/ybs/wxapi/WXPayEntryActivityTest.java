/*
 * Checks where WXPayEntryActivity leads for each WeChat payment result and kind of order. The
 * helper sets the app-wide payment context the confirm screen would have left and packs a PayResp
 * into a bundle. It sends that bundle with the WeChat SDK's own MMessageActV2, then launches the
 * activity start this produced, so the entry activity gets the result in its normal intent. Orders
 * are created and paid through GroupBuyFixture against the test backend, so the screens opened
 * afterwards show real order state.
 */
package com.s296267833.ybs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.activity.shop.confirmAnOrder.PaySuccessXBActivity;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;
import com.s296267833.ybs.activity.spellGroupModule.ui.PayDirectOrderSuccessActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.PayOrderFailActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.PaySpellOrderSuccessActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.Version3OrderDecActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Where WeChat's payment result leads; the result is handed over the way WeChat hands it to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class WXPayEntryActivityTest {

    /** The app is on the confirm screen's order (payFrom, orderId as OkOrderActivity stores them) when WeChat answers. */
    private static AppConsole payResult(String payFrom, int orderId, int errCode) {
        Constant.FROM_WHERE_PAY = 0; // no order page asked for this payment (a static that outlives earlier tests)
        // payFrom chooses the route, as aPaidResultIsRoutedByWhereThePaymentCameFrom shows.
        // orderId is the order the follow-up screens show. buyPrice is fixed because no test
        // asserts on it.
        MyApplication.getInstanse().payFrom = payFrom;
        MyApplication.getInstanse().orderId = orderId;
        MyApplication.getInstanse().buyPrice = "16.00";
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // toBundle writes errCode and the other response fields under the SDK's keys, which the
        // entry activity reads back.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = b;
        // send starts an activity with the packed intent. Robolectric only records such starts, so
        // the intent is taken from the shadow application and launched by hand.
        MMessageActV2.send(app, args);
        Intent sent = org.robolectric.Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        AppConsole host = AppConsole.launch(sent);
        host.waitMs(1000);
        return host;
    }

    @Test
    public void aPaidGroupStartLeadsToTheGroupSuccessScreenAndItsOrder() throws Exception {
        GroupBuyFixture.as(307);
        // The third argument 0 means no group to join; the failure test passes an existing group
        // there to join it.
        int order = GroupBuyFixture.placeGroup(307, 305, 0);
        GroupBuyFixture.pay(order, 2);
        AppConsole host = payResult("order_type_spell", order, BaseResp.ErrCode.ERR_OK);
        assertEquals(PaySpellOrderSuccessActivity.class, host.top().getClass());
        host.tap("tv_look_order");
        host.waitMs(1000);
        assertEquals(Version3OrderDecActivity.class, host.top().getClass());
        // The group still lacks one member, so its order page must read 拼团中，还差1人成团.
        assertTrue(host.screen(), host.screen().contains("拼团中，还差1人成团"));
    }

    @Test
    public void aPaidDirectOrderShowsItsConsumeCode() throws Exception {
        GroupBuyFixture.as(307);
        int order = GroupBuyFixture.placeDirect(307, 302, 307);
        GroupBuyFixture.pay(order, 1);
        AppConsole host = payResult("order_type_direct", order, BaseResp.ErrCode.ERR_OK);
        assertEquals(PayDirectOrderSuccessActivity.class, host.top().getClass());
        // The consume code on screen must be the one the backend stored for this order.
        assertTrue(host.screen(), host.screen().contains("消费码：" + GroupBuyFixture.order(order).get("consume")));
    }

    @Test
    public void aPaidResultIsRoutedByWhereThePaymentCameFrom() {
        // Joining another's group lands on the direct-order success screen, and the
        // convenience-store payFrom lands on PaySuccessXBActivity. Order id 0 suffices because
        // only the screen class is checked.
        assertEquals(PayDirectOrderSuccessActivity.class, payResult("order_type_spell_join_other", 0, BaseResp.ErrCode.ERR_OK).top().getClass());
        assertEquals(PaySuccessXBActivity.class, payResult("ORDER_TYPE_convenience_store", 0, BaseResp.ErrCode.ERR_OK).top().getClass());
    }

    /** Joining someone's group: the failure page treats the join as a group order, as the success page does. */
    @Test
    public void aFailedPaymentLeadsToTheFailScreenAndTheOrderStaysToPay() throws Exception {
        // User 307 opens and pays a group. User 308 then places an order that joins it, and that
        // order stays unpaid because the result sent is ERR_COMM.
        int start = GroupBuyFixture.placeGroup(307, 306, 0);
        GroupBuyFixture.pay(start, 2);
        GroupBuyFixture.as(308);
        int order = GroupBuyFixture.placeGroup(308, 306, start);
        AppConsole host = payResult("order_type_spell_join_other", order, BaseResp.ErrCode.ERR_COMM);
        assertEquals(PayOrderFailActivity.class, host.top().getClass());
        host.tap("tv_pay_again");
        // Paying again needs the WeChat app, which is not installed under Robolectric, so only the
        // not-installed toast appears.
        host.tap("btn_pay");
        host.waitMs(500);
        assertEquals("您还没有安装微信客户端,请先安装微信客户端然后完成支付", ShadowToast.getTextOfLatestToast());
        host.tap("iv_close_dialog");
        host.tap("tv_look_order");
        host.waitMs(1000);
        assertTrue(host.screen(), host.screen().contains("待付款") && host.screen().contains("立即支付"));
        // The backend confirms the failed payment left the order unpaid.
        assertEquals("unpaid", GroupBuyFixture.order(order).get("state"));
    }

    @Test
    public void aCancelledPaymentOpensNothing() throws Exception {
        AppConsole host = payResult("order_type_direct", 0, BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancel must leave no live screen: either nothing was started, or the started screen is
        // already finishing.
        assertEquals(null, host.top() == null || host.top().isFinishing() ? null : host.top().getClass());
    }
}
