/*
 * Checks order state changes on the group-buy backend through GroupBuyFixture, reading each
 * order's status number after each call. Code 200 means an action was accepted and 201 that it was
 * refused. The statuses are 14 cancelled or expired, 9 paid direct order, 12 refunded, 2 open
 * group and 3 completed group.
 */
package backend;

import static com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture.call;
import static com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture.order;
import static com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture.pay;
import static com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture.placeDirect;
import static com.s296267833.ybs.activity.spellGroupModule.GroupBuyFixture.placeGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order rules the group-buy backend enforces (the screens' tests rest on them). Run in
 * Robolectric's sandbox so that it shares the one backend the screens' tests start.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyApiTest {

    /**
     * type is 1 for orders placed with placeDirect and 2 for those placed with placeGroup, as the
     * tests use it.
     */
    private static int status(int id, int type) throws Exception {
        return call("order/sel/get_order_info?id=" + id + "&type=" + type, null).getJSONObject("data").getInt("status");
    }

    private static int code(String path) throws Exception {
        return call(path, null).getInt("code");
    }

    @Test
    public void onlyAnUnpaidOrderCancelsAndOnlyAPaidOneRefunds() throws Exception {
        int unpaid = placeDirect(308, 301, 302);
        // Refunding an unpaid order is refused; cancelling it is accepted. A second cancel and a
        // later payment are both refused.
        assertEquals(201, code("order/refund_order?type=1&id=" + unpaid));
        assertEquals(200, code("order/cancel_order?type=1&id=" + unpaid));
        assertEquals(14, status(unpaid, 1));
        assertEquals(201, code("order/cancel_order?type=1&id=" + unpaid));
        assertEquals(201, code("order/pay_order?type=1&id=" + unpaid));

        int paid = placeDirect(308, 301, 302);
        // After payment, cancel is refused and refund is accepted once; a second refund is
        // refused.
        pay(paid, 1);
        assertEquals(9, status(paid, 1));
        assertEquals(201, code("order/cancel_order?type=1&id=" + paid));
        assertEquals(200, code("order/refund_order?type=1&id=" + paid));
        assertEquals(12, status(paid, 1));
        assertEquals(201, code("order/refund_order?type=1&id=" + paid));
    }

    @Test
    public void aGroupOpensWhenPaidAndClosesWithOnePartner() throws Exception {
        // Passing 0 starts a new group. Until it is paid, the product page seen by user 306 does
        // not list it.
        int start = placeGroup(305, 309, 0);
        assertFalse(call("shopclass/acshop_info?id=309&uid=306", null).toString().contains("\"id\":" + start + ","));
        pay(start, 2);
        assertEquals(2, status(start, 2));
        // The match includes the trailing comma, so an id of 12 is not found inside "\"id\":123,".
        assertTrue(call("shopclass/acshop_info?id=309&uid=306", null).toString().contains("\"id\":" + start + ","));
        // The starter cannot join their own group.
        JSONObject own = call("order/group_order", "uid=305&gid=" + start + "&note=&sid=309");
        assertEquals("不能参加自己发起的团", own.getString("msg"));

        // Once one partner pays, both the starting and joining orders move to status 3 and the
        // group is closed to user 307.
        int join = placeGroup(306, 309, start);
        pay(join, 2);
        assertEquals(3, status(start, 2));
        assertEquals(3, status(join, 2));
        // The joined order's consume value must be 12 characters long once the group completes.
        assertEquals(12, String.valueOf(order(join).get("consume")).length());
        assertEquals("该团已结束", call("order/group_order", "uid=307&gid=" + start + "&note=&sid=309").getString("msg"));
    }

    @Test
    public void anOrderLeftUnpaidForThirtyMinutesCloses() throws Exception {
        int id = placeDirect(308, 302, 307);
        // The order's start time is moved back 31 minutes, past the 30-minute limit. The very next
        // status read must already show 14, and payment is then refused.
        order(id).put("add_ms", System.currentTimeMillis() - 31 * 60 * 1000L);
        assertEquals(14, status(id, 1));
        assertEquals(201, code("order/pay_order?type=1&id=" + id));
    }
}
