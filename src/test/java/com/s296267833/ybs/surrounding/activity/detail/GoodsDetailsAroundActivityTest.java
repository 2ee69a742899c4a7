/*
 * Drives both goods-detail screens with AppConsole against the test backend, always signed in as
 * user 401. One test reaches the detail by tapping a goods in shop 401's list, checks the
 * description and opens the share sheet. Two others launch GoodsDetailsAroundActivity2 directly
 * with a goods id. The shared helper then adds two of the goods, opens the cart pop-up and checks
 * out, so the confirm screen must list exactly those two items.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.surrounding.fragment.detail.ShopCarListManager;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;

import java.util.ArrayList;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The two goods-detail screens: from a shop's goods list and from the search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class GoodsDetailsAroundActivityTest {

    /** A fresh app process: no shop's cart yet (the cart lives in a static list). */
    @Before
    public void emptyCart() {
        // Without this, the counts and totals asserted in plusTwiceThenCart would include goods
        // left in the cart by an earlier test.
        ShopCarListManager.cleanShopCar();
    }

    /**
     * Shared tail of two tests that both open goods 402. Two plus taps must show 2 and ¥30.00,
     * which is 2 × 15.00. The cart bar is tapped once to check that the pop-up appears and once
     * more before 去结算 starts checkout.
     */
    private static void plusTwiceThenCart(AppConsole host) {
        host.tap("iv_plus");
        host.tap("iv_plus");
        assertEquals("2", text(host, "tv_choosed_sum"));
        assertEquals("¥30.00", text(host, "total"));
        host.tap("rl_shop_car");
        assertNotNull(host.find("rl_shopping_car_pop"));
        host.tap("rl_shop_car");
        host.tap("去结算");
        // Checkout starts a new activity, so the clock is advanced before the top screen is
        // checked.
        host.waitMs(800);
        assertTrue(host.top() instanceof ConfirmOrderMultiGoodsActivity);
        assertEquals("共2件商品", text(host, "tv_goods_num"));
        assertEquals("炸酱面", text(host, "tv_goods_name"));
    }

    @Test
    public void fromTheShopsGoodsList() {
        SignedIn.as(401);
        // store_id is passed as the string "401", the same value as the signed-in user.
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class)
                .putExtra("store_id", "401"));
        host.waitMs(1500);
        host.tap("炸酱面");
        host.waitMs(800);
        assertTrue(host.top() instanceof GoodsDetailsAroundActivity);
        assertEquals("老北京炸酱面", text(host, "tv_detail_desc"));
        // iv_right opens the share sheet; back closes it so that the following taps reach the
        // detail screen's own plus button.
        host.tap("iv_right");
        assertNotNull("the share sheet", host.find("微信好友"));
        host.back();
        plusTwiceThenCart(host);
    }

    @Test
    public void aGoodsWithoutPicturesFromTheSearchGoesIntoTheCart() {
        SignedIn.as(401);
        // Empties goods 403's slideshow in the backend store before the screen loads, so the
        // detail is built with no pictures at all.
        Backend.startIfNeeded().store.one("around_goods", "id", 403).put("slideshow", new ArrayList<>());
        // With goodsSum "0" the first plus tap must give a count of 1, as asserted below.
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsAroundActivity2.class)
                .putExtra("id", 403).putExtra("goodsSum", "0").putExtra("enter_flag", 101));
        host.waitMs(1000);
        assertEquals("拍黄瓜", text(host, "tv_goods_title"));
        host.tap("iv_right");
        host.tap("iv_plus");
        assertEquals("1", text(host, "tv_choosed_sum"));
    }

    @Test
    public void fromTheSearch() {
        SignedIn.as(401);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsAroundActivity2.class)
                .putExtra("id", 402).putExtra("goodsSum", "0").putExtra("enter_flag", 101));
        host.waitMs(1000);
        assertEquals("炸酱面", text(host, "tv_goods_title"));
        plusTwiceThenCart(host);
    }
}
