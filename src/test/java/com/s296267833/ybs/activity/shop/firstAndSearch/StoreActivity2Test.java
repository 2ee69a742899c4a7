/*
 * Exercises the convenience store 401: its labels and categories, the cart and its pop-up, search,
 * and the offer page opened from the banner. openStore() logs a user in and launches
 * StoreActivity2 as the Around tab does, and plus() adds one item to the cart and waits. The
 * worked prices come from the screen: orange juice 12.50, mineral water 2.00, purified water 1.50
 * and soda crackers 8.00. The offer takes 5 off once offer goods reach 30, and the pay button
 * unlocks at 20. Each test backs out of every screen it opened.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.tapInRow;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.shop.ShopTestSupport;
import com.s296267833.ybs.activity.shop.confirmAnOrder.ConfirmAnOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The convenience store: browsing, the cart, its search and the full-reduction offer page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class StoreActivity2Test {

    /** Opens the store the way the Around tab's header does. */
    static AppConsole openStore(int uid) {
        // Neighbourhood 1, store 401, with a minimum order amount of 20.0.
        ShopTestSupport.login(uid, 1);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), StoreActivity2.class)
                .putExtra("current_store_id", 401).putExtra("sendprice", "20.0").putExtra("storeName", "阳光便利店"));
        host.waitMs(1500);
        return host;
    }

    /** Taps a row's button and waits out the list's double-tap guard. */
    static void plus(AppConsole host, String goods) {
        tapInRow(host, goods, "iv_store_plus");
        host.waitMs(350);
    }

    @Test
    public void browseLabelsAndCategoriesFillAndClearTheCart() {
        AppConsole host = openStore(403);
        assertNotNull(host.find("热销"));
        host.tap("饮料");
        host.waitMs(500);
        host.tap("果汁");
        host.waitMs(800);
        assertNull("the second-level label shows only its goods", host.find("纯净水"));
        plus(host, "橙汁");
        assertEquals("1", text(host, "tv_sum"));
        // One orange juice: 12.50, shown to two decimals.
        assertEquals("合计:¥12.50", text(host, "tv_present_price"));

        host.tap("rl_shop_car");
        assertNotNull(host.find("rl_shopping_car_pop"));
        // The pop-up lists the unit price as given, so it reads ¥12.5 and not ¥12.50.
        assertEquals("¥12.5", textIn(host, "rl_shopping_car_pop", "tv_store_price"));
        host.tap("tv_clear_car");
        assertEquals("0", text(host, "tv_sum"));
        assertTrue(StoreGoodsManager.getInstance().getShopCarList().isEmpty());
        host.back();

        // the top-left arrow leaves the store and drops the cart
        plus(host, "橙汁");
        host.tap("iv_back");
        // No activity is left on top, and the store's shared cart manager is empty.
        assertNull(host.top());
        assertTrue(StoreGoodsManager.getInstance().getShopCarList().isEmpty());
    }

    @Test
    public void offerReductionAndMinimumOrderAmount() {
        AppConsole host = openStore(403);
        // With an empty cart the whole 30 is still needed.
        assertEquals("再消费30.0元可减5.0元", textIn(host, "rl_bottom", "tv_discount"));
        plus(host, "矿泉水");
        plus(host, "橙汁");
        assertEquals("合计:¥14.50", text(host, "tv_present_price"));
        // 14.50 is 12.50 plus 2.00, yet only 17.5 is still needed (30 − 12.5): the water does not
        // count toward the offer.
        assertEquals("再消费17.5元可减5.0元", textIn(host, "rl_bottom", "tv_discount"));
        // below the store's minimum order amount (20) the pay button takes no taps
        assertFalse(host.find("btn_pay").isClickable());
        plus(host, "橙汁");
        // Two juices and the water make 27.00, which is at least 20, so paying unlocks.
        assertTrue(host.find("btn_pay").isClickable());
        plus(host, "橙汁");
        // 37.50 of offer goods reach the offer's 30: 5 off, the water stays at full price
        assertEquals("合计:¥34.50", text(host, "tv_present_price"));
        assertEquals("满¥30.0元已减免¥5.0元", textIn(host, "rl_bottom", "tv_discount"));

        host.waitMs(1100);
        host.tap("btn_pay");
        assertTrue(host.top() instanceof ConfirmAnOrderActivity);
        Intent checkout = host.top().getIntent();
        // should_pay_money is passed as a string, 34.5. The subtotal of 39.5 is 37.50 + 2.00
        // before the 5 off.
        assertEquals("34.5", checkout.getStringExtra("should_pay_money"));
        assertEquals(5f, checkout.getFloatExtra("preferentialTotal", 0), 0.001);
        assertEquals(39.5f, checkout.getFloatExtra("subtotal", 0), 0.001);
        host.back();
        // Two backs close the checkout and then the store.
        host.back();
    }

    @Test
    public void searchGoodsKeepsHistoryAndTheCart() {
        AppConsole host = openStore(404);
        plus(host, "橙汁");
        host.tap("rl_search");
        host.type("et_search_goods", "水");
        ((EditText) host.find("et_search_goods")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.waitMs(800);
        assertNotNull(host.find("矿泉水"));
        // Orange juice is in the cart, but the results show only goods that match the query.
        assertNull(host.find("橙汁"));
        plus(host, "纯净水");
        assertEquals("2", text(host, "tv_sum"));
        host.back();
        assertEquals("the store takes the search's cart back", "2", text(host, "tv_sum"));
        // 12.50 plus purified water at 1.50 makes 14.00.
        assertEquals("合计:¥14.00", text(host, "tv_present_price"));

        host.tap("rl_search");
        // The search screen reopens with the last query in its history.
        assertEquals("水", text(host, "tv_content"));
        host.back();
        host.back();
    }

    @Test
    public void offerPageAddsItsGoodsAndShares() {
        AppConsole host = openStore(405);
        host.waitMs(1100);
        // The first banner page opens the offer page; the banner container itself takes no taps.
        ShopTestSupport.tapBanner(host, "convenientBanner");
        host.waitMs(1000);
        assertTrue(host.top() instanceof DiscountForSaleActivity);
        assertEquals("满30减5，仅限活动商品", text(host, "tv_title1"));
        assertNull("only the offer's goods", host.find("矿泉水"));
        plus(host, "橙汁");
        // 12.50 is below the 20 minimum, so tv_pay takes no taps.
        assertFalse("the store's minimum order amount holds here too", host.find("tv_pay").isClickable());
        plus(host, "苏打饼干");
        // 12.50 + 8.00 = 20.50 reaches the minimum but not the offer's 30, so there is no
        // reduction.
        assertEquals("合计:¥20.50", text(host, "tv_present_price"));
        assertTrue(host.find("tv_pay").isClickable());
        host.tap("iv_share");
        host.tap("微信好友");
        host.back();
        // Back in the store, the cart holds both items added on the offer page.
        assertEquals("2", text(host, "tv_sum"));
        host.back();
    }
}
