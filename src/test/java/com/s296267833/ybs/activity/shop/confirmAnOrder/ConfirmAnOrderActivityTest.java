/*
 * Runs the convenience store checkout from a filled cart through submission and then checks both
 * the screens and the orders stored by the backend. checkout() logs in, fills the cart in
 * StoreActivity2 and asserts that ConfirmAnOrderActivity opened. Each test then picks delivery or
 * pickup, submits through submit(), and reads shop_orders for its own uid. Each test uses a
 * different uid so that orders from other tests never show up in its queries. Two tests change or
 * pre-seed backend data over HTTP or through the store map before checking out.
 */
package com.s296267833.ybs.activity.shop.confirmAnOrder;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.tapInRow;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.NumberPicker;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.convenienceStore.goodsaddress.AddNewAddressActivity;
import com.s296267833.ybs.activity.shop.ShopTestSupport;
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreActivity2;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrdersManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Checkout of the convenience store's cart: delivery or pickup, then the unpaid order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class ConfirmAnOrderActivityTest {

    /** A user's cart of the given goods in the store of the neighbourhood, taken to the checkout. */
    private static AppConsole checkout(int uid, int tribe, int store, String sendPrice, String goods, int count) {
        // The tap count is how many units go in the cart, and the 350 ms pauses let each tap
        // through the list's double-tap guard. The longer waits let the store load and the cart
        // total update before btn_pay is tapped.
        ShopTestSupport.login(uid, tribe);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), StoreActivity2.class)
                .putExtra("current_store_id", store).putExtra("sendprice", sendPrice).putExtra("storeName", "便利店"));
        host.waitMs(1500);
        for (int i = 0; i < count; i++) {
            tapInRow(host, goods, "iv_store_plus");
            host.waitMs(350);
        }
        host.waitMs(1100);
        host.tap("btn_pay");
        host.waitMs(1000);
        assertTrue(host.top() instanceof ConfirmAnOrderActivity);
        return host;
    }

    private static void submit(AppConsole host) {
        // Waits before tapping so the checkout's own loads finish, then waits for the submit
        // reply.
        host.waitMs(1100);
        host.tap("提交订单");
        host.waitMs(1500);
    }

    private static List<Map<String, Object>> orders(int uid) {
        return Backend.startIfNeeded().store.all("shop_orders", "uid", uid);
    }

    @Test
    public void deliveryToANewAddressLeavesAnUnpaidOrder() {
        // Two orange juices at 12.50 each come to 25.00, which is below the store's 30 offer, so
        // the stored total below has no reduction.
        AppConsole host = checkout(406, 1, 401, "20.0", "橙汁", 2);
        host.tap("新增收货地址");
        assertTrue(host.top() instanceof AddNewAddressActivity);
        host.type("et_buyer_name", "王小明");
        host.type("et_buyer_phone", "13912345678");
        host.type("et_address_detail", "阳光花园3栋502");
        host.tap("btn_add_address");
        host.waitMs(800);
        assertEquals("阳光花园3栋502", text(host, "tv_site"));
        // The name line joins the name, a form of address chosen from the sex field, and the phone
        // number.
        assertEquals("王小明 先生 13912345678", text(host, "tv_reserved"));
        host.type("et_note", "少放冰");
        submit(host);

        // The WeChat toast shows that payment could not start. The order is still saved: type 0
        // means delivery and payment "0" means unpaid, with the note kept as comment.
        assertEquals("您还没有安装微信客户端,请先安装微信客户端然后完成支付", toast());
        Map<String, Object> order = orders(406).get(0);
        assertEquals(0, order.get("type"));
        assertEquals("0", order.get("payment"));
        assertEquals("25.00", order.get("total"));
        assertEquals("少放冰", order.get("comment"));

        // Going back from the checkout lands on the order list, not on the store.
        host.back();
        assertTrue(host.top() instanceof OrdersManagerActivity);
        assertEquals("待支付", text(host, "tv_order_state"));
        host.tap("tv_order_info");
        assertTrue(host.top() instanceof OrderDecsActivity);
        host.waitMs(800);
        assertEquals("阳光花园3栋502", text(host, "tv_get_goods_address"));
        assertEquals("少放冰", text(host, "tv_order_remarks"));
    }

    @Test
    public void pickupAtAChosenTime() throws Exception {
        AppConsole host = checkout(407, 1, 401, "20.0", "橙汁", 2);
        host.tap("自提");
        host.waitMs(500);
        host.tap("rl_time_select");
        // the user turns the wheel one slot on, as a fling ends (NumberPicker's own setter)
        NumberPicker wheel = (NumberPicker) host.find("swv_time");
        java.lang.reflect.Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(wheel, 1, true);
        host.tap("tv_ok");
        assertEquals("09:00 - 10:00", text(host, "tv_time_select"));
        // rl_zt_phone opens a dialog whose etcontent becomes the pickup phone, stored as tophone.
        host.tap("rl_zt_phone");
        host.type("etcontent", "13900000407");
        host.tap("dialogconfirm_confirm");
        submit(host);

        Map<String, Object> order = orders(407).get(0);
        // Type 1 is pickup, in contrast with the delivery order's type 0.
        assertEquals(1, order.get("type"));
        assertEquals("09:00 - 10:00", order.get("take_time"));
        assertEquals("13900000407", order.get("tophone"));
        host.back();
        assertTrue(host.screen(), host.top() instanceof OrdersManagerActivity);
        // After a pickup order the list opens with its pickup tab selected.
        assertTrue(host.find("tv_self_lifting").isSelected());
        host.tap("tv_order_info");
        host.waitMs(800);
        assertEquals("自提时间  09:00 - 10:00", text(host, "tv_send_time"));
    }

    @Test
    public void aClosedShopTakesNoOrder() {
        // Neighbourhood 3 and store 402 with a minimum of 10.0. The closed shop refuses the submit
        // with a toast and saves no order.
        AppConsole host = checkout(408, 3, 402, "10.0", "抽纸", 1);
        host.tap("新增收货地址");
        host.type("et_buyer_name", "赵");
        host.type("et_buyer_phone", "13912345408");
        host.type("et_address_detail", "翠竹苑1栋");
        host.tap("btn_add_address");
        host.waitMs(800);
        submit(host);
        assertEquals("店铺打烊了！", toast());
        assertTrue(orders(408).isEmpty());
    }

    @Test
    public void anEmptyAddressFieldIsRefused() {
        AppConsole host = checkout(409, 1, 401, "20.0", "橙汁", 2);
        host.tap("新增收货地址");
        host.waitMs(500);
        host.type("et_buyer_name", "钱");
        host.type("et_buyer_phone", "13912345409");
        host.type("et_address_detail", "");
        // An empty detail field is refused before anything is sent: the form stays open and the
        // uid has no stored address.
        host.tap("btn_add_address");
        host.waitMs(500);
        assertEquals("请填写详细地址", toast());
        assertTrue(host.top() instanceof AddNewAddressActivity);
        assertTrue(Backend.startIfNeeded().store.all("shop_addresses", "uid", 409).isEmpty());
    }

    @Test
    public void aServerErrorOnSubmittingKeepsTheCart() throws Exception {
        ShopTestSupport.login(417, 1);
        // Saves an address over HTTP first, so the checkout already has one and can submit without
        // the add form.
        ShopTestSupport.http("http://web.service.example/fth_shop/address/user/1/417/save?name=Sun&address=B2&phone=13900000417&sex=1", null);
        AppConsole host = checkout(417, 1, 401, "20.0", "橙汁", 2);
        // the server fails while saving the order and answers its error page, not JSON
        Map<String, Object> shop = Backend.startIfNeeded().store.one("conv_stores", "id", 401);
        // Map.put returns the old value, which the finally block puts back so later tests see the
        // store unchanged even if submit throws.
        Object sendPrice = shop.put("sendprice", null);
        try {
            submit(host);
        } finally {
            shop.put("sendprice", sendPrice);
        }
        assertTrue(orders(417).isEmpty());
        host.back();
        assertTrue(host.top() instanceof StoreActivity2);
        // The store still shows both items, so a failed submit leaves the cart intact.
        assertEquals("2", text(host, "tv_sum"));
    }

    @Test
    public void payResultPagesLeadToTheOrderOrBackToTheCheckout() throws Exception {
        ShopTestSupport.login(416, 1);
        ShopTestSupport.http("http://web.service.example/fth_shop/address/user/1/416/save?name=Li&address=A3&phone=13900000416&sex=1", null);
        AppConsole host = checkout(416, 1, 401, "20.0", "橙汁", 2);
        submit(host);
        int orderId = ((Number) orders(416).get(0).get("id")).intValue();
        host.back(); // the checkout closes as it does when it opens a result screen

        // the result screens as the checkout opens them once the payment app has answered
        AppConsole paid = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), PaySuccessXBActivity.class));
        assertEquals("支付成功", text(paid, "tv_title"));
        paid.tap("查看订单");
        paid.waitMs(800);
        assertTrue(paid.top() instanceof OrderDecsActivity);
        assertEquals(orderId + "", paid.top().getIntent().getStringExtra("order_id"));

        AppConsole failed = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), PaymentFailedXBActivity.class));
        failed.tap("btn_pay");
        failed.waitMs(1000);
        assertTrue(failed.top() instanceof ConfirmAnOrderActivity);
        // The failed-payment screen goes back to the checkout with the same two items still in the
        // cart.
        assertEquals("x2", text(failed, "tv_show_goods_num"));
    }
}
