/*
 * Backend stand-in: group buying (tab 0), its orders and payment results (pershop).
 *
 * Tables (seed/groupbuy.json): group_activities, pershop_orders and gb_banners; the neighbour shops and
 * their goods are ShopApi's around_stores and around_goods; users (nickname, img) name the group members.
 * An order's "state": unpaid, grouping (a paid group starter waiting for a partner), to_use, done,
 * refunded, closed. An unpaid order closes after 30 minutes; a group no one joins within 24 hours
 * is refunded. Orders are paid only by WeChat's payment notice (order/wx_notify), never by the app.
 */
package backend;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupBuyApi {

    static final long PAY_MS = 30 * 60 * 1000L;
    static final long GROUP_MS = 24 * 60 * 60 * 1000L;
    static final String PERSHOP = "/pershop/";

    private final Backend b;
    private final Random random = new Random();

    GroupBuyApi(Backend b) {
        this.b = b;
        b.on(PERSHOP + "slideshow/appselectslideshow", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : b.store.table("gb_banners")) {
                if (same(s, "provinceid", r) && same(s, "cityid", r) && same(s, "areaid", r) && same(s, "status", r)) {
                    out.add(s);
                }
            }
            return Backend.ok("data", out);
        });
        // names of the users who started the groups now open, newest first
        b.on(PERSHOP + "groupmsg/get_groupmsg", r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> o : orders()) {
                if ("grouping".equals(state(o)) && names.size() < 10) {
                    names.add(user(o.get("uid"), "nickname"));
                }
            }
            return Backend.ok("data", names);
        });
        b.on(PERSHOP + "activity/ping/user/list", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> a : b.store.table("group_activities")) {
                Map<String, Object> g = goods(a.get("goods_id"));
                Map<String, Object> s = b.store.one("around_stores", "id", g.get("store_id"));
                boolean here = r.p.containsKey("store_id") ? same(s, "id", r.p("store_id"))
                        : String.valueOf(s.get("buluoid")).equals(r.p("buluo_id"));
                if (here) {
                    all.add(Store.row("id", a.get("id"), "goods_id", String.valueOf(g.get("id")),
                            "goods_img", first(g, "slideshow"), "goods_name", g.get("name"),
                            "goods_price", money(g.get("price")), "price", money(a.get("spellprice"))));
                }
            }
            int size = (int) Math.max(1, Store.num(r.p.containsKey("pageSize") ? r.p("pageSize") : r.p("pagesize")));
            int from = (int) Math.max(0, (Store.num(r.p("page")) - 1) * size);
            List<Map<String, Object>> page = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            return Store.row("code", 200, "msg", "ok",
                    "data", Store.row("list", page, "lastPage", from + size >= all.size()));
        });
        b.on(PERSHOP + "shopclass/acshop_info", r -> {
            Map<String, Object> a = b.store.one("group_activities", "id", r.p("id"));
            if (a == null) {
                return Backend.code("201", "msg", "活动不存在");
            }
            Map<String, Object> g = goods(a.get("goods_id"));
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> o : orders()) {
                if ("grouping".equals(state(o)) && same(o, "activity_id", a.get("id"))) {
                    long left = (Store.num(o.get("pay_ms")) + GROUP_MS - System.currentTimeMillis()) / 1000;
                    groups.add(Store.row("id", o.get("id"), "orderStatus", same(o, "uid", r.p("uid")) ? 0 : 1,
                            "img", user(o.get("uid"), "img"), "name", user(o.get("uid"), "nickname"), "second", left));
                }
            }
            return Backend.ok("data", Store.row("shop", Store.row("id", g.get("id"), "store_id", String.valueOf(g.get("store_id")),
                    "price", money(g.get("price")), "name", g.get("name"), "content", g.get("content")),
                    "slideshow", imgs(g.get("slideshow")), "spellprice", money(a.get("spellprice")),
                    "deailmap", imgs(g.get("deailmap")), "list", groups));
        });
        // a direct order: data = [{id:goodsId,count:n},...] (keys unquoted)
        b.on(PERSHOP + "order/generate_order", r -> {
            Map<String, Object> s = b.store.one("around_stores", "id", r.p("storeid"));
            List<Map<String, Object>> items = new ArrayList<>();
            Matcher m = Pattern.compile("id:(\\d+),count:(\\d+)").matcher(r.p("data"));
            while (m.find()) {
                Map<String, Object> g = b.store.one("around_goods", "id", m.group(1));
                long count = Long.parseLong(m.group(2));
                if (s == null || g == null || !same(g, "store_id", s.get("id")) || count < 1) {
                    return Backend.code("201", "msg", "商品不存在");
                }
                items.add(Store.row("goods_id", g.get("id"), "count", count, "price", money(g.get("price")),
                        "original", money(g.get("price"))));
            }
            if (items.isEmpty() || user(r.p("uid"), "id") == null) {
                return Backend.code("201", "msg", "订单信息不完整");
            }
            return Store.row("code", 200, "msg", "ok", "data", newOrder(r.p("uid"), 1, s.get("id"), items, r.p("note"), null, 0L).get("id"));
        });
        // a group order: gid 0 starts a group, else joins the group started by order gid; sid = activity id
        b.on(PERSHOP + "order/group_order", r -> {
            Map<String, Object> a = b.store.one("group_activities", "id", r.p("sid"));
            if (a == null || user(r.p("uid"), "id") == null) {
                return Backend.code("201", "msg", "活动不存在");
            }
            Map<String, Object> g = goods(a.get("goods_id"));
            long gid = Store.num(r.p("gid"));
            if (gid != 0) {
                String why = joinable(b.store.one("pershop_orders", "id", gid), a, r.p("uid"));
                if (why != null) {
                    return Backend.code("201", "msg", why);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(Store.row("goods_id", g.get("id"), "count", 1L, "price", money(a.get("spellprice")),
                    "original", money(g.get("price"))));
            return Store.row("code", 200, "msg", "ok",
                    "data", newOrder(r.p("uid"), 2, g.get("store_id"), items, r.p("note"), a.get("id"), gid).get("id"));
        });
        // the WeChat pay request for an unpaid order (type 1 direct, 2 group)
        b.on(PERSHOP + "order/pay_order", r -> {
            Map<String, Object> o = order(r);
            if (o == null || !"unpaid".equals(state(o))) {
                return Backend.code("201", "msg", o == null ? "订单不存在" : "订单不是待支付状态");
            }
            if (joins(o)) {
                String why = joinable(b.store.one("pershop_orders", "id", o.get("group_id")), null, String.valueOf(o.get("uid")));
                if (why != null) {
                    return Backend.code("201", "msg", why);
                }
            }
            // The prepayid is built here from the current time and the order id, and no payment
            // service is asked for it. In WeChat Pay, the prepay id is issued by WeChat's
            // unified-order API, and the app hands it to the WeChat SDK.
            Map<String, Object> req = Store.row("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109",
                    "prepayid", "wx" + System.currentTimeMillis() + o.get("id"), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // This sign is the uppercase MD5 of the map's toString text, with no key. A WeChat Pay
            // app-payment sign is made differently: the parameters are sorted by name, joined as
            // key=value pairs with &, the merchant's API key is appended, and that string is
            // hashed.
            req.put("sign", md5(String.valueOf(req)));
            o.put("prepayid", req.get("prepayid"));
            return Store.row("code", 200, "msg", "ok", "data", req);
        });
        // WeChat's payment notice (from WeChat's servers, never from the app): the order is paid
        b.on(PERSHOP + "order/wx_notify", r -> {
            // This notice finds its order by prepayid, and no sign or amount is checked before the
            // order counts as paid. A WeChat Pay notice is an XML body that names the order by
            // out_trade_no, carries a transaction_id and a sign, and the receiver verifies that
            // sign.
            Map<String, Object> o = b.store.one("pershop_orders", "prepayid", r.p("prepayid"));
            if (o == null || !"unpaid".equals(state(o))) {
                return Store.row("return_code", "FAIL");
            }
            o.put("pay_ms", System.currentTimeMillis());
            if (Store.num(o.get("type")) == 2 && !joins(o)) {
                o.put("state", "grouping");
            } else {
                use(o);
                if (joins(o)) {
                    use(b.store.one("pershop_orders", "id", o.get("group_id")));
                }
            }
            return Store.row("return_code", "SUCCESS");
        });
        b.on(PERSHOP + "order/cancel_order", r -> move(order(r), "unpaid", "closed", "订单不能取消"));
        b.on(PERSHOP + "order/refund_order", r -> move(order(r), "to_use", "refunded", "订单不能退款"));
        // the user's orders: status 0 all, 1 to pay, 2 to use, 4 refunded; paged by orderid (the last orid shown)
        b.on(PERSHOP + "order/sel/get_order_list", r -> {
            long before = Store.num(r.p("orderid"));
            long size = Math.max(1, Store.num(r.p("pagesize")));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : orders()) {
                String st = state(o);
                boolean wanted = "1".equals(r.p("status")) ? "unpaid".equals(st) : "2".equals(r.p("status")) ? "to_use".equals(st)
                        : "4".equals(r.p("status")) ? "refunded".equals(st) : true;
                if (same(o, "uid", r.p("uid")) && wanted && (before == 0 || Store.num(o.get("id")) < before) && list.size() < size) {
                    list.add(view(o));
                }
            }
            return Store.row("code", 200, "msg", "ok", "data", Store.row("list", list));
        });
        b.on(PERSHOP + "order/sel/get_order_info", r -> {
            Map<String, Object> o = order(r);
            return o == null ? Store.row("code", 201, "msg", "订单不存在") : Store.row("code", 200, "msg", "ok", "data", view(o));
        });
    }

    private synchronized Map<String, Object> newOrder(String uid, int type, Object storeId, List<Map<String, Object>> items,
                                                      String note, Object activityId, long groupId) {
        double total = 0;
        for (Map<String, Object> i : items) {
            total += Double.parseDouble(String.valueOf(i.get("price"))) * Store.num(i.get("count"));
        }
        Map<String, Object> o = Store.row("uid", Store.num(uid), "type", (long) type, "store_id", storeId, "items", items,
                "price", money(total), "note", note, "state", "unpaid", "add_ms", System.currentTimeMillis(),
                "activity_id", activityId, "group_id", groupId);
        b.store.add("pershop_orders", o);
        o.put("code", String.format("%d%06d", System.currentTimeMillis() / 1000, Store.num(o.get("id"))));
        if (type == 2 && groupId == 0) {
            o.put("group_id", o.get("id"));
        }
        return o;
    }

    /** Why the user can't join (or pay to join) the group started by this order, or null. */
    private String joinable(Map<String, Object> starter, Map<String, Object> activity, String uid) {
        if (starter == null || Store.num(starter.get("group_id")) != Store.num(starter.get("id"))) {
            return "该团不存在";
        }
        if (activity != null && !same(starter, "activity_id", activity.get("id"))) {
            return "该团不属于此活动";
        }
        if (same(starter, "uid", uid)) {
            return "不能参加自己发起的团";
        }
        return "grouping".equals(state(starter)) ? null : "该团已结束";
    }

    /** Whether the order joins a group another user started. */
    private static boolean joins(Map<String, Object> o) {
        return Store.num(o.get("group_id")) != 0 && Store.num(o.get("group_id")) != Store.num(o.get("id"));
    }

    private void use(Map<String, Object> o) {
        o.put("state", "to_use");
        o.put("consume", String.format("%012d", Math.abs(random.nextLong() % 1000000000000L)));
    }

    private Map<String, Object> move(Map<String, Object> o, String from, String to, String refusal) {
        if (o == null || !from.equals(state(o))) {
            return Store.row("code", 201, "msg", o == null ? "订单不存在" : refusal);
        }
        o.put("state", to);
        return Store.row("code", 200, "msg", "ok");
    }

    /** The state now: unpaid orders close after 30 minutes, groups no one joins in 24 hours are refunded. */
    private String state(Map<String, Object> o) {
        long now = System.currentTimeMillis();
        // a seeded order counts as placed (and, past unpaid, paid) when the server first reads it
        o.putIfAbsent("add_ms", now);
        o.putIfAbsent("pay_ms", "unpaid".equals(o.get("state")) ? 0L : now);
        if ("unpaid".equals(o.get("state")) && Store.num(o.get("add_ms")) + PAY_MS < now) {
            o.put("state", "closed");
        } else if ("grouping".equals(o.get("state")) && Store.num(o.get("pay_ms")) + GROUP_MS < now) {
            o.put("state", "refunded");
        }
        return (String) o.get("state");
    }

    /** The order as the lists and the detail read it; status is the number of the state's layout (1-7 group, 8-13 direct, 14 closed). */
    private Map<String, Object> view(Map<String, Object> o) {
        String st = state(o);
        boolean group = Store.num(o.get("type")) == 2;
        int status = "closed".equals(st) ? 14 : (group ? 1 : 8) + ("unpaid".equals(st) ? 0 : "grouping".equals(st) ? 1
                : "to_use".equals(st) ? (group ? 2 : 1) : "done".equals(st) ? (group ? 3 : 2) : (group ? 5 : 4));
        Map<String, Object> s = b.store.one("around_stores", "id", o.get("store_id"));
        List<Object> list = new ArrayList<>();
        List<Object> members = new ArrayList<>();
        long count = 0;
        double unit = 0;
        for (Map<String, Object> i : items(o)) {
            Map<String, Object> g = goods(i.get("goods_id"));
            double original = Double.parseDouble(String.valueOf(i.get("original"))) * Store.num(i.get("count"));
            list.add(Store.row("id", g.get("id"), "shopimg", first(g, "slideshow"), "shopname", g.get("name"),
                    "unitPrice", i.get("price"), "count", String.valueOf(i.get("count")), "totalPrice", money(original)));
            count += Store.num(i.get("count"));
            unit = Double.parseDouble(String.valueOf(i.get("price")));
        }
        for (Map<String, Object> m : orders()) {
            if (group && same(m, "group_id", o.get("group_id")) && (m == o || !"unpaid".equals(state(m)) && !"closed".equals(state(m)))) {
                members.add(0, Store.row("img", user(m.get("uid"), "img")));
            }
        }
        long paid = Store.num(o.get("pay_ms"));
        long add = Store.num(o.get("add_ms"));
        Map<String, Object> v = Store.row("id", o.get("id"), "orid", o.get("id"), "type", o.get("type"), "status", status,
                "price", o.get("price"), "unitPrice", unit, "count", count, "note", o.get("note"), "code", o.get("code"),
                "consume", o.get("consume") == null ? "" : o.get("consume"), "addTime", time(add),
                "effectiveTime", "unpaid".equals(st) ? Math.max(0, add + PAY_MS - System.currentTimeMillis()) : 0L,
                "payTime", paid == 0 ? "" : time(paid), "payType", paid == 0 ? "" : "微信支付",
                "storename", s.get("name"), "storead", s.get("xx_address"), "storeyy", s.get("yy_time"), "storetel", s.get("tel"),
                "storeimg", s.get("store_img"), "storebl", s.get("buluo_name"), "groups", members, "list", list);
        if (paid != 0) {
            v.put("endtime", time(paid + 14 * GROUP_MS));
            v.put("expiretime", time(paid + 14 * GROUP_MS));
        }
        return v;
    }

    /** The order named by the request's id and type. */
    private Map<String, Object> order(Backend.Req r) {
        Map<String, Object> o = b.store.one("pershop_orders", "id", r.p("id"));
        return o != null && same(o, "type", r.p("type")) ? o : null;
    }

    /** All orders, newest first. */
    private List<Map<String, Object>> orders() {
        List<Map<String, Object>> l = new ArrayList<>(b.store.table("pershop_orders"));
        l.sort((x, y) -> Long.compare(Store.num(y.get("id")), Store.num(x.get("id"))));
        return l;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("items");
    }

    private Map<String, Object> goods(Object id) {
        return b.store.one("around_goods", "id", id);
    }

    private Object user(Object uid, String field) {
        Map<String, Object> u = b.store.one("users", "id", Store.num(uid));
        return u == null ? null : u.get(field);
    }

    private static boolean same(Map<String, Object> row, String key, Object value) {
        return row != null && String.valueOf(row.get(key)).equals(String.valueOf(value));
    }

    private static boolean same(Map<String, Object> row, String key, Backend.Req r) {
        return same(row, key, r.p(key));
    }

    private static List<Object> imgs(Object urls) {
        List<Object> out = new ArrayList<>();
        for (Object u : (List<?>) urls) {
            out.add(Store.row("img", u));
        }
        return out;
    }

    private static Object first(Map<String, Object> g, String key) {
        List<?> l = (List<?>) g.get(key);
        return l.isEmpty() ? "" : l.get(0);
    }

    private static String money(Object v) {
        return String.format("%.2f", Double.parseDouble(String.valueOf(v)));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02X", x));
        }
        return hex.toString();
    }
}
