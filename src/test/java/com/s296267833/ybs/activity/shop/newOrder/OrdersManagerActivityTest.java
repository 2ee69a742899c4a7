/*
 * Robolectric tests of the store's order list and detail for delivery orders. Each test places a
 * fresh order for its own user id through the shop endpoints, sometimes marks it paid through the
 * payment notice, and opens the list on a chosen tab. The screen is then checked against the order
 * row the backend holds. They cover cancelling, paying without WeChat, asking for and withdrawing
 * a refund, confirming receipt and deleting, the pickup tabs, a refused refund, paging while
 * offline, and tabs restored after recreation.
 */
package com.s296267833.ybs.activity.shop.newOrder;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.http;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.order;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.ApplyRefunkActivity;
import com.s296267833.ybs.activity.shop.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The store orders: the six tabs, the detail, and what the user can do with an order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class OrdersManagerActivityTest {

    /**
     * Base URL for every shop request the tests send through http.
     */
    private static final String SHOP = "http://web.service.example/fth_shop/";

    /** A delivery order of two orange juices, saved as the checkout saves it; its id. */
    private static int placeOrder(int uid) throws Exception {
        ShopTestSupport.login(uid, 1);
        // Saves an address for uid, with name and street URL-encoded, and reads the new address id
        // from data.id of the JSON answer.
        String address = http(SHOP + "address/user/1/" + uid + "/save?name=" + URLEncoder.encode("林", "UTF-8")
                + "&address=" + URLEncoder.encode("阳光花园8栋", "UTF-8") + "&phone=13900000000&sex=1", null);
        String id = JsonParser.parseString(address).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        // Saves the order for shop 401 at that address with goods as a URL-encoded JSON array,
        // type 0 and empty tophone and take_time. The answer's data is the new order id.
        String saved = http(SHOP + "order/user/up/1/" + uid, "shopId=401&addressId=" + id
                + "&goods=" + URLEncoder.encode("[{\"goods_id\":402,\"count\":2}]", "UTF-8") + "&type=0&tophone=&take_time=");
        return JsonParser.parseString(saved).getAsJsonObject().get("data").getAsInt();
    }

    /** WeChat's payment notice for the order's pay request: the order is paid (payment answers unpaid by itself). */
    private static Map<String, Object> paid(int orderId) throws Exception {
        // Takes prepayid from the pay request's data and passes it to wx_notify; the returned map
        // is the order's row afterwards.
        String req = http(SHOP + "order/pay/wechat/1/" + orderId, "");
        http(SHOP + "order/wx_notify?prepayid="
                + JsonParser.parseString(req).getAsJsonObject().getAsJsonObject("data").get("prepayid").getAsString(), null);
        return order(orderId);
    }

    /** The order list as the checkout opens it after an order was saved (delivery, to-pay tab). */
    private static AppConsole openOrders(int position) {
        // order_state 0 picks the delivery list and order_show_pos the tab: 1 shows 待支付, 0 shows
        // 待接单, 3 shows 待收货 in these tests.
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), OrdersManagerActivity.class)
                .putExtra("order_state", 0).putExtra("order_show_pos", position));
        host.waitMs(1000);
        return host;
    }

    @Test
    public void cancelAnUnpaidOrderWithAReason() throws Exception {
        int id = placeOrder(410);
        AppConsole host = openOrders(1);
        assertEquals("待支付", text(host, "tv_order_state"));
        host.tap("取消订单");
        host.tap("卖家缺货");
        host.tap("tv_cancle_ok");
        host.waitMs(800);
        assertEquals("取消成功", toast());
        // The chosen reason is stored on the order. With its only order cancelled, the tab shows
        // its empty-list text.
        assertEquals("卖家缺货", order(id).get("cancel_reason"));
        assertNotNull(host.find("还没有订单，快去便利店逛逛哇~~"));
    }

    @Test
    public void payAgainLeavesTheOrderUnpaidWithoutWeChat() throws Exception {
        int id = placeOrder(411);
        AppConsole host = openOrders(1);
        host.tap("立即支付");
        assertEquals("¥25.00", text(host, "tv_order_pay_money_num"));
        host.tap("确认支付");
        host.waitMs(800);
        // Without WeChat the payment never completes, so payment stays "0" and the card still
        // reads 待支付.
        assertEquals("0", order(id).get("payment"));
        assertEquals("待支付", text(host, "tv_order_state"));
    }

    @Test
    public void askARefundFromTheDetailThenCancelIt() throws Exception {
        int id = placeOrder(412);
        paid(id);
        AppConsole host = openOrders(0);
        assertEquals("待接单", text(host, "tv_order_state"));
        host.tap("tv_order_info");
        host.waitMs(800);
        assertEquals("等待商家接单~~", text(host, "tv_title"));
        host.tap("申请退款");
        assertTrue(host.top() instanceof ApplyRefunkActivity);
        host.type("et_remarks", "不想要了");
        host.tap("btn_ok_refunk");
        host.waitMs(800);
        assertEquals("退款申请成功！", toast());
        // Asking for the refund moves status to "4"; withdrawing it below brings status back to
        // "0".
        assertEquals("4", order(id).get("status"));

        // the refund form's broadcast reloads the detail
        assertEquals("等待商家处理", text(host, "tv_title"));
        assertEquals("申请退款", text(host, "tv_info_title"));
        host.tap("取消退款");
        host.tap("tv_ok");
        host.waitMs(800);
        assertEquals("0", order(id).get("status"));
        assertEquals("等待商家接单~~", text(host, "tv_title"));
    }

    @Test
    public void confirmReceiptThenDeleteTheOrder() throws Exception {
        int id = placeOrder(413);
        // Setting status "2" on the paid row puts the order into 待收货 directly, so tab 3 lists it.
        paid(id).put("status", "2");
        AppConsole host = openOrders(3);
        assertEquals("待收货", text(host, "tv_order_state"));
        host.tap("确认收货");
        host.tap("tv_ok");
        host.waitMs(800);
        // Confirming receipt sets status "3". The order then shows under 已完成, where deleting it
        // marks the row gone=true.
        assertEquals("3", order(id).get("status"));
        host.tap("已完成");
        host.waitMs(800);
        host.tap("删除订单");
        host.tap("tv_ok");
        host.waitMs(800);
        assertEquals(true, order(id).get("gone"));
    }

    /** In pickup mode each tab opens the page it names: 待自提 the third, 待收货 the fourth. */
    @Test
    public void thePickupTabsOpenThePagesTheyName() {
        ShopTestSupport.login(418, 1);
        AppConsole host = openOrders(0);
        // tv_such_lifting...
        host.tap("tv_self_lifting");
        host.waitMs(500);
        ViewPager pages = (ViewPager) host.find("vp_content");
        host.tap("待自提");
        assertEquals(2, pages.getCurrentItem());
        host.tap("待收货");
        assertEquals(3, pages.getCurrentItem());
        assertEquals("待收货", pages.getAdapter().getPageTitle(3));
    }

    @Test
    public void theServerRefusesARefundOfAnUnpaidOrder() throws Exception {
        int id = placeOrder(414);
        // Opens the refund form directly for an order that is still unpaid. The backend must
        // refuse with the toast and leave status "0".
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyRefunkActivity.class)
                .putExtra("currentStateOrderId", 5).putExtra("mOrderId", id + "").putExtra("position", 0));
        host.type("et_remarks", "买错了");
        host.tap("btn_ok_refunk");
        host.waitMs(800);
        assertEquals("订单当前状态不能进行此操作", toast());
        assertEquals("0", order(id).get("status"));
    }

    @Test
    public void aNextPageThatFailsOfflineKeepsTheListAndLoadsOnRetry() throws Exception {
        // Eleven orders for one user, so that scrolling to the end asks for a next page.
        for (int i = 0; i < 11; i++) {
            placeOrder(415);
        }
        AppConsole host = openOrders(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        // With no active network that next-page request fails; the old NetworkInfo is kept and put
        // back before retrying.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView list = (RecyclerView) host.find("rv_order_list");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.waitMs(500);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        host.tap("加载失败，请点我重试");
        host.waitMs(800);
        // All 11 orders must be listed after the retry: the first page stayed and the retry added
        // the rest.
        assertEquals(11, ((OrderListRvAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void aRefundAskedAfterPayingFromThePayTabReachesTheUnloadedTabs() throws Exception {
        int id = placeOrder(416);
        AppConsole host = openOrders(1);
        host.tap("tv_order_info");
        host.waitMs(800);
        // WeChat's notice arrives while the detail is open; the user pulls it down
        paid(id);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) host.find("swipeLayout");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        host.waitMs(800);
        host.tap("申请退款");
        host.type("et_remarks", "不想要了");
        host.tap("btn_ok_refunk");
        host.waitMs(800);
        assertEquals("4", order(id).get("status"));
        assertEquals("等待商家处理", text(host, "tv_title"));
    }

    /** Turning the phone recreates the screen: the tabs the system brings back load their orders. */
    @Test
    public void theTabsComeBackAndLoadWhenTheScreenIsRecreated() throws Exception {
        int id = placeOrder(417);
        paid(id).put("status", "2"); // the shop sends it out
        ActivityController<OrdersManagerActivity> screen = Robolectric.buildActivity(OrdersManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrdersManagerActivity.class).putExtra("order_state", 0)).setup();
        screen.recreate();
        ((ViewPager) screen.get().findViewById(R.id.vp_content)).setCurrentItem(3);
        // Idles the main looper in 50 ms steps for at least 500 ms, until the backend has been
        // quiet for 400 ms, at most 5000 ms.
        for (int t = 0; t < 5000 && (t < 500 || !Backend.quiet(400)); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Position 3 must come back as the to-receive fragment, listing exactly the one order set
        // to status "2".
        Fragment received = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":3");
        assertEquals(OrderGoodToBeReceivedFragment.class, received.getClass());
        RecyclerView list = received.getView().findViewById(R.id.rv_order_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
