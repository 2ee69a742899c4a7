/*
 * Tests the orders hub in its three modes: neighbour-shop group-buy orders, store delivery and
 * store pickup. Each mode has tabs by order state. Orders are made on the backend first, then the
 * hub is opened. Each tab's fragment is found by its arguments, because the view pager keeps
 * several pages alive at once and a whole-screen search could hit the wrong tab. Actions taken
 * from the hub are checked against rows in the backend's shop_orders or pershop_orders store.
 */
package com.s296267833.ybs.activity.v300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;
import com.s296267833.ybs.activity.spellGroupModule.ui.Version3OrderDecActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class)
public class MyOrderV300ActivityTest {

    /** Opened the way the me tab's tv_order opens it. */
    private static AppConsole hub(int uid) {
        GroupBuyFixture.as(uid);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderV300Activity.class));
        host.waitMs(1000);
        return host;
    }

    /**
     * The page of the tab with that title in a mode (3 neighbour shops, 1 store delivery, 2 store
     * pickup); the pager keeps its neighbours laid out beside it.
     */
    private static View page(AppConsole host, int mode, String title) {
        // Matches a fragment on its state and str arguments, and skips fragments without
        // arguments. Throws when no fragment for that tab exists yet.
        for (Fragment f : ((AppCompatActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("state") == mode && title.equals(f.getArguments().getString("str"))) {
                return f.getView();
            }
        }
        throw new IllegalArgumentException("no tab " + title);
    }

    /**
     * Searches depth-first in child order for the first TextView whose text contains the given
     * text. Returns null when none does, which the tests use to check that something is absent.
     */
    private static TextView textView(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void neighbourShopOrdersShowByStateAndOpenTheirDetail() throws Exception {
        // One unpaid group order and one paid direct order for user 302 give the hub one row for
        // each of the to-pay and to-use tabs.
        int unpaid = GroupBuyFixture.placeGroup(302, 308, 0);
        int paid = GroupBuyFixture.placeDirect(302, 302, 309);
        GroupBuyFixture.pay(paid, 1);
        AppConsole host = hub(302);
        View all = page(host, 3, "全部");
        // The state label is found by id inside the goods title's parent row, so it belongs to
        // that order.
        assertEquals("待支付", ((TextView) ((View) textView(all, "理发套餐").getParent()).findViewById(com.s296267833.ybs.R.id.tv_pay_state)).getText());
        assertTrue(textView(all, "干洗衬衫") != null && textView(all, "出示消费码") != null);
        textView(all, "出示消费码").performClick();
        host.settle();
        assertTrue(host.screen().contains("消费码：" + GroupBuyFixture.order(paid).get("consume")));
        host.back();
        host.tap("待付款");
        // Tapping the to-pay tab loads its list, and the wait lets it arrive.
        host.waitMs(800);
        View toPay = page(host, 3, "待付款");
        assertTrue(textView(toPay, "理发套餐") != null && textView(toPay, "干洗衬衫") == null);
        // The to-use page is already built beside the to-pay page, so it is checked without
        // tapping its tab.
        assertTrue(textView(page(host, 3, "待使用"), "干洗衬衫") != null && textView(page(host, 3, "待使用"), "理发套餐") == null);
        View row = textView(toPay, "理发套餐");
        // Climbs from the title text up to the first clickable ancestor, which is the row that
        // opens the detail.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.waitMs(800);
        assertEquals(Version3OrderDecActivity.class, host.top().getClass());
        assertEquals(unpaid, host.top().getIntent().getIntExtra("order_id", 0));
        assertTrue(host.screen().contains("待付款"));
    }

    @Test
    public void storeOrdersShowByModeAndOpenAndCancelAsThatMode() throws Exception {
        // A store order for user 303 is placed straight through the store API: 12 of goods 401
        // from shop 401, type 1, with a pickup time.
        JSONObject placed = GroupBuyFixture.request("http://web.service.example/fth_shop/order/user/up/1/303",
                "shopId=401&addressId=&goods=[{\"goods_id\":401,\"count\":12}]&type=1&tophone=13800000303&take_time=2030-01-01 18:00");
        // The order id comes back as a string in data and is used as the shop_orders key below.
        String order = placed.getString("data");
        AppConsole host = hub(303);
        host.tap("tv_change");
        // tv_change switches the hub to store orders, and tv_diy then picks the pickup mode, the
        // pages with state 2.
        host.tap("tv_diy");
        host.waitMs(800);
        View all = page(host, 2, "全部");
        assertTrue(textView(all, "阳光便利店") != null && textView(all, "待支付") != null);
        View row = textView(all, "阳光便利店");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.waitMs(800);
        assertEquals(OrderDecsActivity.class, host.top().getClass());
        // The pickup-phone label shows the detail opened in pickup mode.
        assertEquals("自提电话  ", ((TextView) host.find("tv_tip_address")).getText().toString());
        host.back();
        textView(page(host, 2, "全部"), "取消订单").performClick();
        host.settle();
        // Cancelling asks for a reason, and tv_cancle_ok confirms the reason the dialog offers.
        // The store then saves that reason as cancel_reason.
        host.tap("tv_cancle_ok");
        host.waitMs(500);
        assertEquals("我不想买了", Backend.startIfNeeded().store.one("shop_orders", "id", order).get("cancel_reason"));
        // After cancelling, the order no longer shows under the all tab.
        assertEquals(null, textView(page(host, 2, "全部"), "阳光便利店"));
    }

    /** 13800000001's seeded paid store orders: the delivery waiting for the shop is refunded, the pickup is received. */
    @Test
    public void seededPaidStoreOrdersAreRefundedAndReceived() throws Exception {
        // User 1 is the seed's user with paid store orders 401 and 402.
        AppConsole host = hub(1);
        host.tap("tv_change");
        host.tap("待收货");
        host.waitMs(800);
        textView(page(host, 1, "待收货"), "申请退款").performClick();
        host.settle();
        host.type("et_remarks", "不想要了");
        host.tap("btn_ok_refunk");
        host.waitMs(800);
        // The refund changes the stored status of order 401 to the string 4.
        assertEquals("4", Backend.startIfNeeded().store.one("shop_orders", "id", 401).get("status"));
        host.tap("tv_diy");
        host.tap("待自提");
        host.waitMs(800);
        textView(page(host, 2, "待自提"), "确认收货").performClick();
        host.settle();
        host.tap("tv_ok");
        host.waitMs(800);
        // Confirming receipt changes the stored status of order 402 to the string 3.
        assertEquals("3", Backend.startIfNeeded().store.one("shop_orders", "id", 402).get("status"));
    }
}
