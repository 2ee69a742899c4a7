/*
 * Opens BusinessDetailsActivity for store 401 as a signed-in user. It walks the goods tab with its
 * cart and checkout, the merchant tab's call and share actions, and the video, photo and licence
 * pages. openShop handles sign-in, launch and the load wait, and pullPastEnd fakes a leftward drag
 * past a strip's end. ShopCarListManager keeps the cart in a static list, so each test empties it
 * first and goods from one test never show up in the next. The layout is 360dp wide and 1200dp
 * tall.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.tapInRow;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.textIn;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.SignedIn;
import com.s296267833.ybs.surrounding.fragment.detail.ShopCarListManager;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A neighbour shop: its goods with a cart, the merchant tab, calls, shares and media pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class BusinessDetailsActivityTest {

    /** A fresh app process: no shop's cart yet (the cart lives in a static list). */
    @Before
    public void emptyCart() {
        ShopCarListManager.cleanShopCar();
    }

    /** The shop as the Around tab's list opens it (store_id as a String). */
    private static AppConsole openShop(int uid) {
        SignedIn.as(uid);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class)
                .putExtra("store_id", "401"));
        // The 1.5-second wait lets the shop's details and goods load before any lookup.
        host.waitMs(1500);
        return host;
    }

    /** Pulls the strip past its end, as the user does to open the full list. */
    private static void pullPastEnd(AppConsole host, String id) {
        // The drag starts 10px from the right edge at mid height, moves left by 90px and then by
        // 390px from its start, and ends with ACTION_UP, all within 150 ms.
        View v = host.find(id);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() - 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getWidth() - 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, v.getWidth() - 400, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, v.getWidth() - 400, y, 0));
        // settle lets any screen the drag opens start before the caller checks host.top().
        host.settle();
    }

    @Test
    public void goodsByCategoryIntoTheCartThenConfirmTheOrder() {
        AppConsole host = openShop(401);
        assertEquals("老王面馆", text(host, "tv_shop_name"));
        // Two taps on the plus of 牛肉拉面 add two of that dish. The short waits let each tap take
        // effect before the next.
        tapInRow(host, "牛肉拉面", "iv_store_plus");
        host.waitMs(350);
        tapInRow(host, "牛肉拉面", "iv_store_plus");
        host.waitMs(350);
        host.tap("小菜");
        host.waitMs(500);
        tapInRow(host, "拍黄瓜", "iv_store_plus");
        // Three items add up to ¥42.00. The total uses two decimals, while the cart rows below use
        // one, as in ¥18.0.
        assertEquals("¥42.00", text(host, "total"));
        assertEquals("共3件商品", text(host, "tv_content"));
        host.tap("rl_shop_car");
        // There are two rows for three items, because both portions of the same dish share one
        // row.
        assertEquals(2, ((RecyclerView) host.find("rv_shop_car")).getAdapter().getItemCount());
        assertEquals("¥18.0", textIn(host, "rl_shopping_car_pop", "tv_store_price"));
        // Tapping rl_shop_car again closes the cart pop-up before checkout.
        host.tap("rl_shop_car");

        host.tap("去结算");
        host.waitMs(800);
        assertTrue(host.top() instanceof ConfirmOrderMultiGoodsActivity);
        assertEquals("阳光花园2栋101", text(host, "tv_receive_address"));
        assertEquals("¥42.00", text(host, "tv_total_money_num"));
        host.type("et_remarks_content", "少放辣");
        // 去支付 opens the payment choice and btn_pay submits it. The order is then found in the
        // server store by its note.
        host.tap("去支付");
        host.tap("btn_pay");
        host.waitMs(1000);
        Map<String, Object> order = SignedIn.server().store.one("pershop_orders", "note", "少放辣");
        // The order is stored unpaid, with the price as the two-decimal String 42.00.
        assertEquals("unpaid", order.get("state"));
        assertEquals("42.00", order.get("price"));
    }

    @Test
    public void merchantTabCallAndShare() {
        AppConsole host = openShop(401);
        host.tap("商家");
        host.waitMs(800);
        assertEquals("阳光花园2栋101", text(host, "tv_site_detail"));
        assertEquals("餐饮", text(host, "tv_type"));
        assertNotNull(host.find("WiFi"));

        // CALL_PHONE is granted before the tap, and the call's intent is read as the latest entry
        // in host.outside.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.tap("iv_phone");
        assertEquals("tel:13900000401", host.outside.get(host.outside.size() - 1).getDataString());
        host.tap("iv_share");
        host.tap("微信好友");
        assertNull("the share sheet closes", host.find("微信好友"));
        host.waitMs(800);
        // toast() may return null, so String.valueOf turns it into a string before startsWith
        // runs.
        assertFalse("the shop's picture downloads for the share", String.valueOf(toast()).startsWith("分享失败"));
    }

    @Test
    public void videosPhotosLicenceAndWatchingAVideo() {
        AppConsole host = openShop(401);
        host.tap("商家");
        host.waitMs(800);
        // The video strip opens its full list when dragged past its end, which is the gesture
        // pullPastEnd imitates.
        pullPastEnd(host, "cys_video");
        assertTrue(host.top() instanceof BusinessVideoActivity);
        host.waitMs(800);
        // Tapping a video's picture opens WatchTheVideoActivity, and two backs return to the shop.
        host.tap("xriv_pic");
        assertTrue(host.top() instanceof WatchTheVideoActivity);
        host.back();
        host.back();

        pullPastEnd(host, "cys_picture");
        assertTrue(host.top() instanceof BusinessImageActivity);
        host.waitMs(800);
        host.back();
        // 营业资质 opens BusinessLicenseActivity, whose rv_media lists two items for this shop.
        host.tap("营业资质");
        assertTrue(host.top() instanceof BusinessLicenseActivity);
        assertEquals(2, ((RecyclerView) host.find("rv_media")).getAdapter().getItemCount());
    }
}
