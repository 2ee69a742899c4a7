/*
 * Takes delivery addresses through the shop's checkout. Addresses are created directly through the
 * shop HTTP API. The test then goes from the store page to checkout and on to the address list.
 * There it sets a default, edits one address, deletes another and picks one back into checkout,
 * checking the server's shop_addresses rows after each step. A second test saves an address
 * through the form and checks that a detail containing # is stored whole.
 */
package com.s296267833.ybs.activity.convenienceStore.goodsaddress;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.http;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.tapInRow;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.activity.shop.ShopTestSupport;
import com.s296267833.ybs.activity.shop.confirmAnOrder.ConfirmAnOrderActivity;
import com.s296267833.ybs.activity.shop.firstAndSearch.StoreActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Delivery addresses, reached from the checkout's delivery page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConsole.BindingShadow.class, qualifiers = "w360dp-h1200dp")
public class AddressManagerActivityTest {

    /**
     * The name and address are URL-encoded as UTF-8 so that Chinese text and characters such as #
     * survive the query string. The phone and sex are fixed.
     */
    private static void saveAddress(int uid, String name, String address) throws Exception {
        http("http://web.service.example/fth_shop/address/user/1/" + uid + "/save?name=" + URLEncoder.encode(name, "UTF-8")
                + "&address=" + URLEncoder.encode(address, "UTF-8") + "&phone=13900000401&sex=2", null);
    }

    /**
     * Returns the user's first row with exactly that name, or null when there is none. A null
     * result is what proves a deletion.
     */
    private static Map<String, Object> stored(int uid, String name) {
        for (Map<String, Object> a : Backend.startIfNeeded().store.all("shop_addresses", "uid", uid)) {
            if (name.equals(a.get("name"))) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void listEditDeleteSetDefaultAndPickOneBack() throws Exception {
        ShopTestSupport.login(401, 1);
        saveAddress(401, "甲", "阳光花园1栋");
        saveAddress(401, "乙", "阳光花园2栋");
        saveAddress(401, "丙", "阳光花园3栋");
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), StoreActivity2.class)
                .putExtra("current_store_id", 401).putExtra("sendprice", "20.0").putExtra("storeName", "阳光便利店"));
        host.waitMs(1500);
        // Two units of 橙汁 are added, with a pause after each tap, before btn_pay opens the
        // checkout.
        for (int i = 0; i < 2; i++) {
            tapInRow(host, "橙汁", "iv_store_plus");
            host.waitMs(350);
        }
        host.waitMs(1100);
        host.tap("btn_pay");
        host.waitMs(1000);
        // Of the three saved addresses, checkout shows the first one as the default.
        assertEquals("the first address is the default", "阳光花园1栋", text(host, "tv_site"));

        host.tap("ll_site");
        assertTrue(host.top() instanceof AddressManagerActivity);
        host.waitMs(500);
        // Setting 乙 as the default changes the tab column on both rows, as text: 乙 becomes "1" and
        // 甲 becomes "0".
        tapInRow(host, "乙", "ll_set_default");
        host.waitMs(500);
        assertEquals("1", stored(401, "乙").get("tab"));
        assertEquals("0", stored(401, "甲").get("tab"));

        // Edit opens AddNewAddressActivity with the edit title. The name changes to 丁 while the
        // same detail is kept, and saving returns to the list. The row is then found under its new
        // name.
        tapInRow(host, "丙", "btn_edit_address");
        assertTrue(host.top() instanceof AddNewAddressActivity);
        assertEquals("修改收货地址", text(host, "tv_title_middle"));
        host.waitMs(500);
        host.type("et_buyer_name", "丁");
        host.type("et_address_detail", "阳光花园3栋");
        host.tap("btn_add_address");
        host.waitMs(800);
        assertTrue(host.top() instanceof AddressManagerActivity);
        assertEquals("阳光花园3栋", stored(401, "丁").get("address"));

        // Delete asks for confirmation through tv_ok_clear. Afterwards the row is gone from the
        // server and its text is gone from the list.
        tapInRow(host, "甲", "btn_delete_address");
        host.tap("tv_ok_clear");
        host.waitMs(800);
        assertNull(stored(401, "甲"));
        assertNull(host.find("阳光花园1栋"));

        // Tapping a row in a list reached from checkout hands that address back to
        // ConfirmAnOrderActivity. Three saves minus one delete leave exactly 2 rows, so the edit
        // replaced its row instead of adding one.
        host.tap("丁");
        host.waitMs(500);
        assertTrue(host.top() instanceof ConfirmAnOrderActivity);
        assertEquals("阳光花园3栋", text(host, "tv_site"));
        List<Map<String, Object>> left = Backend.startIfNeeded().store.all("shop_addresses", "uid", 401);
        assertEquals(2, left.size());
    }

    @Test
    public void anAddressWithAHashSignIsSavedWhole() {
        ShopTestSupport.login(402, 1);
        // The form is opened directly, not through the shop. With no address passed in, saving
        // creates a new row.
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), AddNewAddressActivity.class));
        host.type("et_buyer_name", "周");
        host.type("et_buyer_phone", "13900000402");
        host.type("et_address_detail", "阳光花园3#楼502");
        host.tap("btn_add_address");
        host.waitMs(800);
        Map<String, Object> saved = stored(402, "周");
        assertNotNull("the address is saved", saved);
        assertEquals("阳光花园3#楼502", saved.get("address"));
    }
}
