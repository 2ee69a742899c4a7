/*
 * Checks that a convenience-store order is marked paid only by a WeChat notice that carries the
 * prepayid the backend issued, and only once. ShopTestSupport.http does the request and order()
 * reads the stored order row.
 */
package backend;

import static com.s296267833.ybs.activity.shop.ShopTestSupport.http;
import static com.s296267833.ybs.activity.shop.ShopTestSupport.order;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment rule the convenience-store backend enforces (the order screens' tests rest on it). Run in
 * Robolectric's sandbox so that it shares the one backend the screens' tests start.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {

    private static final String SHOP = "http://web.service.example/fth_shop/";

    private static JsonObject call(String path, String form) throws Exception {
        // http returns the body as a string, parsed here into a Gson object.
        return JsonParser.parseString(http(SHOP + path, form)).getAsJsonObject();
    }

    @Test
    public void onlyWeChatsNoticeOfAPayRequestPaysAStoreOrderAndOnlyOnce() throws Exception {
        Backend.startIfNeeded();
        // Places an order with one goods line (goods_id 401, count 12); the answer's data is the
        // new order id.
        int id = call("order/user/up/1/420", "shopId=401&addressId=&type=1&tophone=13800000420&take_time="
                + URLEncoder.encode("2030-01-01 18:00", "UTF-8")
                + "&goods=" + URLEncoder.encode("[{\"goods_id\":401,\"count\":12}]", "UTF-8")).get("data").getAsInt();
        // Requesting WeChat payment returns a prepayid but leaves payment at "0".
        String prepay = call("order/pay/wechat/1/" + id, "").getAsJsonObject("data").get("prepayid").getAsString();
        assertEquals("0", order(id).get("payment"));
        // A notice with an unknown prepayid answers FAIL and changes nothing.
        assertEquals("FAIL", call("order/wx_notify?prepayid=wx0", null).get("return_code").getAsString());
        assertEquals("0", order(id).get("payment"));
        assertEquals("SUCCESS", call("order/wx_notify?prepayid=" + prepay, null).get("return_code").getAsString());
        assertEquals("1", order(id).get("payment"));
        // Repeating the same valid notice answers FAIL, so the payment is recorded only once.
        assertEquals("FAIL", call("order/wx_notify?prepayid=" + prepay, null).get("return_code").getAsString());
    }
}
