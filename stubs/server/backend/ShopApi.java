/*
 * Backend stand-in: around (tab 1), shops, goods, the convenience store, checkout, store orders and addresses (pershop and fth_shop).
 * A store order is paid only by WeChat's payment notice (order/wx_notify), never by the app.
 */
package backend;

import static backend.Store.num;
import static backend.Store.row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ShopApi {

    private static final String WX = "wx0000000000000000";

    private final Backend b;

    ShopApi(Backend b) {
        this.b = b;
        // ---------- the convenience store of a neighbourhood (also under the literal host's /shop/)
        Backend.Handler storeOfTribe = r -> Backend.ok("retvalue", b.store.all("conv_stores", "buluo_id", r.p("buluo_id")));
        b.on("/fth_shop/store/sel_buluo_store/", storeOfTribe);
        b.on("/shop/store/sel_buluo_store/", storeOfTribe);
        b.on("/fth_shop/store/get_store_status/", r -> {
            return Backend.ok("data", b.store.all("shop_applies", "uid", r.seg(0)));
        });
        // store/ins_store/{uid}/{tribe}/{name}/{phone}/1
        b.on("/fth_shop/store/ins_store/", r -> {
            if (!b.store.all("shop_applies", "uid", r.seg(0)).isEmpty()) {
                return Backend.code("201", "msg", "已申请过");
            }
            b.store.add("shop_applies", row("uid", r.seg(0), "buluo_id", r.seg(1), "name", r.seg(2), "phone", r.seg(3), "status", 0));
            return Backend.code("200");
        });
        b.on("/fth_shop/activityimg/list", r -> Backend.ok("data", b.store.all("conv_banners", "store_id", r.p("shop_id"))));
        Backend.Handler offerOfStore = r -> {
            Map<String, Object> o = offer(r.p("shop_id"));
            return Backend.ok("data", o != null ? o : row("id", 0, "full", 0, "reduce", 0));
        };
        b.on("/fth_shop/shopactivity/shop/pf", offerOfStore);
        b.on("/shop/shopactivity/shop/pf", offerOfStore);
        // the offer page: its goods, a page at a time
        b.on("/fth_shop/shopactivity/detail/", r -> {
            Map<String, Object> o = b.store.one("conv_offers", "id", r.seg(0));
            if (o == null) {
                return Backend.code("201", "msg", "活动不存在");
            }
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : b.store.all("conv_goods", "activityid", r.seg(0))) {
                goods.add(row("goods_id", g.get("id"), "goods_price", g.get("price"), "goods_comment", g.get("comment"),
                        "goods_name", g.get("name"), "goods_img", g.get("thumbnail"), "elite", g.get("elite"),
                        "label", g.get("activityname"), "activity_id", num(o.get("id"))));
            }
            return Backend.ok("data", row("img", o.get("img"), "activity", row("detail", o.get("detail"),
                    "start_time", o.get("start_time"), "stop_time", o.get("stop_time")),
                    "goodsList", page(goods, r.p("page"), r.p("pageSize"))));
        });
        // labels and categories are bare arrays
        b.on("/fth_shop/tags/tagsselect/", r -> b.store.all("conv_labels", "store_id", r.seg(1)));
        b.on("/fth_shop/goods/typeselect/", r -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> c : b.store.all("conv_classes", "store_id", r.seg(1))) {
                if (num(c.get("parent")) == 0) {
                    top.add(row("id", c.get("id"), "name", c.get("name")));
                }
            }
            return top;
        });
        b.on("/fth_shop/tags/tagsdetailspage/", r -> {
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : b.store.table("conv_goods")) {
                if (g.get("tags") instanceof List && ((List<?>) g.get("tags")).stream().anyMatch(t -> num(t) == num(r.p("tagsid")))) {
                    goods.add(g);
                }
            }
            return Backend.ok("retvalue", paged(goods, r.p("page"), r.p("pagesize")));
        });
        // a top category: its second-level labels and the goods under all of them
        b.on("/fth_shop/goods/classshopselect/", r -> {
            List<Object> seconds = new ArrayList<>();
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> c : b.store.all("conv_classes", "parent", r.p("classid"))) {
                seconds.add(row("id", c.get("id"), "name", c.get("name")));
                goods.addAll(b.store.all("conv_goods", "class_id", c.get("id")));
            }
            return Backend.ok("retvalue", row("list", seconds, "pagebean", paged(goods, r.p("page"), r.p("pagesize"))));
        });
        // goods/twotypeselectpage/1/{store}/{second}
        b.on("/fth_shop/goods/twotypeselectpage/", r ->
                Backend.ok("retvalue", paged(new ArrayList<>(b.store.all("conv_goods", "class_id", r.seg(2))), r.p("page"), r.p("pagesize"))));
        // goods/newstjgoods/1/{store}/{keyword}
        b.on("/fth_shop/goods/newstjgoods/", r -> {
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : b.store.all("conv_goods", "store_id", r.seg(1))) {
                if (String.valueOf(g.get("name")).contains(r.seg(2))) {
                    goods.add(g);
                }
            }
            return Backend.ok("retvalue", paged(goods, r.p("page"), r.p("pagesize")));
        });

        // ---------- delivery addresses: address/user/{list|gettab|update|delete|tab}/1/{id} and address/user/1/{uid}/save
        b.on("/fth_shop/address/user/", r -> {
            switch (r.seg(0)) {
                case "list":
                    return Backend.ok("data", row("list", b.store.all("shop_addresses", "uid", r.seg(2))));
                case "gettab":
                    for (Map<String, Object> a : b.store.all("shop_addresses", "uid", r.seg(2))) {
                        if ("1".equals(a.get("tab"))) {
                            return Backend.ok("data", a);
                        }
                    }
                    return Backend.ok("data", row());
                case "update": {
                    Map<String, Object> a = b.store.one("shop_addresses", "id", r.seg(2));
                    if (a == null) {
                        return Backend.code("201", "msg", "地址不存在");
                    }
                    a.putAll(row("name", r.p("name"), "sex", r.p("sex"), "phone", r.p("phone"), "address", r.p("address")));
                    return Backend.code("200");
                }
                case "delete": {
                    Map<String, Object> a = b.store.one("shop_addresses", "id", r.seg(2));
                    return a != null && b.store.remove("shop_addresses", a) ? Backend.code("200") : Backend.code("201", "msg", "地址不存在");
                }
                case "tab": {
                    Map<String, Object> a = b.store.one("shop_addresses", "id", r.seg(2));
                    if (a == null) {
                        return Backend.code("201", "msg", "地址不存在");
                    }
                    for (Map<String, Object> other : b.store.all("shop_addresses", "uid", a.get("uid"))) {
                        other.put("tab", "0");
                    }
                    a.put("tab", "1");
                    return Backend.code("200");
                }
                default: {
                    // 1/{uid}/save: the user's first address becomes the default
                    String uid = r.seg(1);
                    if (r.p("name").isEmpty() || r.p("phone").isEmpty() || r.p("address").isEmpty()) {
                        return Backend.code("201", "msg", "地址信息不完整");
                    }
                    String tab = b.store.all("shop_addresses", "uid", uid).isEmpty() ? "1" : "0";
                    return Backend.ok("data", b.store.add("shop_addresses", row("uid", uid, "name", r.p("name"),
                            "phone", r.p("phone"), "address", r.p("address"), "sex", r.p("sex"), "tab", tab)));
                }
            }
        });

        // the neighbourhood of a user's address record (user_addr_id), to start a delivery address with
        b.on("/fth_core/address/get_user_address_Info/", r -> {
            Map<String, Object> ue = b.store.one("user_estates", "id", r.seg(1));
            Map<String, Object> e = ue == null ? null : b.store.one("estates", "id", ue.get("estateid"));
            return row("code", "200", "address", e == null ? "" : e.get("estate"));
        });

        // the province, city and area of the user's current neighbourhood (the goods search's region)
        b.on("/fth_core/userinfo/get_user_info", r -> {
            for (Map<String, Object> ue : b.store.all("user_estates", "userid", r.p("userid"))) {
                Map<String, Object> e = b.store.one("estates", "id", ue.get("estateid"));
                if ("1".equals(String.valueOf(ue.get("ison"))) && e != null) {
                    return Backend.ok("retvalue", row("address", row("provinceid", e.get("province"), "cityid", e.get("city"), "areaid", e.get("area"))));
                }
            }
            return Backend.code("201", "msg", "用户没有小区");
        });

        // ---------- store orders
        // order/user/up/1/{uid}: shopId, addressId, goods=[{"goods_id":..,"count":..}], type, tophone, take_time
        b.on("/fth_shop/order/user/up/", r -> saveOrder(r));
        b.on("/fth_shop/order/activity", r -> {
            Map<String, Object> o = b.store.one("shop_orders", "id", r.p("id"));
            if (o == null) {
                return Backend.code("201", "msg", "订单不存在");
            }
            return Backend.ok("data", row("total", o.get("total"), "activity", offer(String.valueOf(o.get("store_id"))) != null));
        });
        // order/pay/{wechat|ali}/1/{id}: keeps the form's note, address or pickup time and phone on the order
        b.on("/fth_shop/order/pay/", r -> {
            Map<String, Object> o = b.store.one("shop_orders", "id", r.seg(2));
            if (o == null || !"0".equals(o.get("payment"))) {
                return Backend.code("201", "msg", "订单不能支付");
            }
            for (String k : new String[]{"comment", "tophone", "take_time"}) {
                if (r.p.containsKey(k)) {
                    o.put(k, r.p(k));
                }
            }
            if (!r.p("addressId").isEmpty()) {
                o.put("address_id", r.p("addressId"));
            }
            if ("ali".equals(r.seg(0))) {
                // The Alipay order string here carries only out_trade_no and total_amount and has
                // no signature. Alipay's app payment expects a signed order string carrying
                // app_id, method, biz_content and sign.
                return Backend.ok("data", row("aliappPay", "out_trade_no=" + o.get("code") + "&total_amount=" + o.get("total")));
            }
            Map<String, Object> req = wxParams("shop" + o.get("id"));
            o.put("prepayid", req.get("prepayid"));
            return Backend.ok("data", req);
        });
        // WeChat's payment notice (from WeChat's servers, never from the app): the order is paid and waits for the shop
        b.on("/fth_shop/order/wx_notify", r -> {
            // The order is found by a plain prepayid request parameter, and no signature is
            // checked. WeChat Pay's real payment notices arrive as signed XML carrying
            // out_trade_no and transaction_id rather than the prepay id, and they expect an XML
            // reply. This route instead returns a map with return_code.
            Map<String, Object> o = b.store.one("shop_orders", "prepayid", r.p("prepayid"));
            if (o == null || !"0".equals(o.get("payment")) || Boolean.TRUE.equals(o.get("gone"))) {
                return row("return_code", "FAIL");
            }
            o.put("payment", "1");
            o.put("payType", "1");
            return row("return_code", "SUCCESS");
        });
        b.on("/fth_shop/order/user/list/", r -> orderList(r));
        Backend.Handler detail = r -> {
            Map<String, Object> o = visibleOrder(r.seg(1));
            return o == null ? Backend.code("201", "msg", "订单不存在") : Backend.ok("data", orderDetail(o));
        };
        b.on("/fth_shop/order/user/detail/", detail);
        b.on("/fth_shop_home/order/user/detail/", detail);
        // order/update/1/{id}/3 confirm receipt; /4 ask a refund (POST reason, explain)
        b.on("/fth_shop/order/update/", r -> {
            Map<String, Object> o = visibleOrder(r.seg(1));
            boolean paid = o != null && !"0".equals(o.get("payment"));
            if ("3".equals(r.seg(2)) && paid && ("1".equals(o.get("status")) || "2".equals(o.get("status")))) {
                o.put("status", "3");
                return Backend.code("200");
            }
            if ("4".equals(r.seg(2)) && paid && "0".equals(o.get("status"))) {
                o.put("status", "4");
                o.put("tuikuan_time", now());
                refundStep(o, "申请退款", r.p("reason") + " " + r.p("explain"));
                return Backend.code("200");
            }
            return Backend.code("201", "msg", "订单当前状态不能进行此操作");
        });
        b.on("/fth_shop/order/tuikuan/clear/", r -> {
            Map<String, Object> o = visibleOrder(r.seg(1));
            if (o == null || !"4".equals(o.get("status"))) {
                return Backend.code("201", "msg", "订单不在退款中");
            }
            o.put("status", "0");
            refundStep(o, "取消退款", "用户取消了退款申请");
            return Backend.code("200");
        });
        // order/clear/1/{id}?reason=: only an unpaid order can be cancelled; it leaves the lists
        b.on("/fth_shop/order/clear/", r -> {
            Map<String, Object> o = visibleOrder(r.seg(1));
            if (o == null || !"0".equals(o.get("payment"))) {
                return Backend.code("201", "msg", "订单不能取消");
            }
            o.put("cancel_reason", r.p("reason"));
            o.put("gone", true);
            return Backend.code("200");
        });
        // order/detele/1/{id}: finished or refunded orders only
        b.on("/fth_shop/order/detele/", r -> {
            Map<String, Object> o = visibleOrder(r.seg(1));
            if (o == null || "0".equals(o.get("payment")) || !("3".equals(o.get("status")) || "5".equals(o.get("status")))) {
                return Backend.code("201", "msg", "订单不能删除");
            }
            o.put("gone", true);
            return Backend.code("200");
        });

        // ---------- around (pershop): categories, shops, shop detail, goods
        b.on("/pershop/range/admin/all", r -> Backend.ok("data", b.store.all("around_ranges", "buluoid", r.p("buluoid"))));
        b.on("/pershop/store/get_range_store", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : b.store.all("around_stores", "buluoid", r.p("buluoid"))) {
                if ("0".equals(r.p("rangeid")) || String.valueOf(s.get("rangeid")).equals(r.p("rangeid"))) {
                    out.add(shopRow(s));
                }
            }
            return Backend.ok("data", out);
        });
        b.on("/pershop/store/get_name_store", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : b.store.all("around_stores", "buluoid", r.p("buluoid"))) {
                if (String.valueOf(s.get("name")).contains(r.p("name"))) {
                    out.add(shopRow(s));
                }
            }
            return Backend.ok("data", out);
        });
        b.on("/pershop/shop/selectshopname", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : b.store.table("around_goods")) {
                Map<String, Object> s = b.store.one("around_stores", "id", g.get("store_id"));
                if (s != null && String.valueOf(s.get("buluoid")).equals(r.p("buluoid")) && String.valueOf(g.get("name")).contains(r.p("name"))) {
                    // a group-buy goods (status 2) answers with its group activity, as the group-buy list has it
                    Map<String, Object> a = b.store.one("group_activities", "goods_id", g.get("id"));
                    out.add(row("fthShop", row("id", g.get("id"), "name", g.get("name"), "price", g.get("price")),
                            "imgUrl", g.get("image"), "status", g.get("status"),
                            "spellprice", a == null ? g.get("price") : money(Double.parseDouble(String.valueOf(a.get("spellprice")))),
                            "activity_id", a == null ? 0 : a.get("id")));
                }
            }
            return Backend.ok("data", row("list", page(out, r.p("page"), r.p("pagesize"))));
        });
        b.on("/pershop/shop/selectelectronics", r -> {
            Map<String, Object> s = b.store.one("around_stores", "id", r.p("storeid"));
            return s != null && Boolean.TRUE.equals(s.get("electronics")) ? Backend.code("200") : Backend.code("201", "msg", "未开通电子商城");
        });
        b.on("/pershop/store/get_id_yellowpages", r -> {
            Map<String, Object> s = b.store.one("around_stores", "id", r.p("store_id"));
            if (s == null) {
                return Backend.code("201", "msg", "店铺不存在");
            }
            Map<String, Object> d = new java.util.LinkedHashMap<>(s);
            d.put("store_id", s.get("id"));
            return Backend.ok("data", d);
        });
        b.on("/pershop/store/get_id_store", r -> {
            Map<String, Object> s = b.store.one("around_stores", "id", r.p("store_id"));
            return s == null ? Backend.code("201", "msg", "店铺不存在")
                    : Backend.ok("data", row("name", s.get("name"), "xx_address", s.get("xx_address"), "yy_time", s.get("yy_time")));
        });
        b.on("/pershop/shopclass/get_class_user_list", r -> Backend.ok("data", b.store.all("around_classes", "store_id", r.p("storeid"))));
        b.on("/pershop/shop/storeselectshop", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : b.store.all("around_goods", "store_id", r.p("storeid"))) {
                if (String.valueOf(g.get("class_id")).equals(r.p("classid"))) {
                    out.add(row("image", g.get("image"), "fthShop", row("type", g.get("type"), "id", g.get("id"), "name", g.get("name"), "price", g.get("price"))));
                }
            }
            return Backend.ok("data", row("list", page(out, r.p("page"), r.p("pagesize"))));
        });
        b.on("/pershop/shop/selectshopdetial", r -> {
            Map<String, Object> g = b.store.one("around_goods", "id", r.p("id"));
            if (g == null) {
                return Backend.code("201", "msg", "商品不存在");
            }
            return Backend.ok("data", row("status", g.get("status"),
                    "shop", row("id", g.get("id"), "name", g.get("name"), "price", g.get("price"), "content", g.get("content"), "store_id", g.get("store_id")),
                    "slideshow", imgs(g.get("slideshow")), "deailmap", imgs(g.get("deailmap"))));
        });
        // the neighbour shops' orders (pershop order/generate_order, pay_order, ...) are GroupBuyApi's
    }

    // ---------- helpers

    /** The running full-reduction offer of a convenience store, or null. */
    private Map<String, Object> offer(String storeId) {
        long t = System.currentTimeMillis();
        for (Map<String, Object> o : b.store.all("conv_offers", "store_id", storeId)) {
            if (num(o.get("start_time")) <= t && t < num(o.get("stop_time"))) {
                return o;
            }
        }
        return null;
    }

    private static List<Object> page(List<Object> all, String page, String size) {
        int p = Math.max(1, (int) num(page)), n = num(size) > 0 ? (int) num(size) : 10;
        return new ArrayList<>(all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n)));
    }

    private static Map<String, Object> paged(List<Object> all, String page, String size) {
        int n = num(size) > 0 ? (int) num(size) : 10;
        return row("totalPage", Math.max(1, (all.size() + n - 1) / n), "list", page(all, page, size));
    }

    /** A JSON array of goods as sent (keys may be unquoted). */
    private static JsonArray items(String json) {
        return json.isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    private static List<Object> imgs(Object urls) {
        List<Object> out = new ArrayList<>();
        if (urls instanceof List) {
            for (Object u : (List<?>) urls) {
                out.add(row("img", u));
            }
        }
        return out;
    }

    private static Map<String, Object> shopRow(Map<String, Object> s) {
        return row("id", s.get("id"), "store_img", s.get("store_img"), "name", s.get("name"), "yy_time", s.get("yy_time"), "address", s.get("address"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    /** WeChat's pay request fields; without the WeChat app the order stays unpaid. */
    private static Map<String, Object> wxParams(String prepay) {
        // The appid, partnerid, noncestr and sign are made up here, and the prepayid is just "wx"
        // plus the given text. WeChat Pay's app payment instead expects a prepayid issued by its
        // unified-order call and a sign computed over these fields with the merchant key. The
        // WeChat app will therefore not complete a payment from these fields, and the order stays
        // unpaid.
        return row("appid", WX, "partnerid", "1900000000", "prepayid", "wx" + prepay, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
    }

    /** A new unpaid store order; the shop must be open and the goods reach its minimum order amount. */
    private Object saveOrder(Backend.Req r) {
        Map<String, Object> s = b.store.one("conv_stores", "id", r.p("shopId"));
        if (s == null || num(s.get("show_status")) != 1 || num(s.get("ystatus")) != 2) {
            return Backend.code("201", "msg", "店铺未营业");
        }
        boolean delivery = "0".equals(r.p("type"));
        if (delivery ? b.store.one("shop_addresses", "id", r.p("addressId")) == null : r.p("take_time").isEmpty() || r.p("tophone").isEmpty()) {
            return Backend.code("201", "msg", delivery ? "请选择配送地址" : "请选择自提时间和电话");
        }
        JsonArray items = items(r.p("goods"));
        List<Object> goods = new ArrayList<>();
        double sum = 0, onOffer = 0;
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i).getAsJsonObject();
            int count = it.get("count").getAsInt();
            Map<String, Object> g = b.store.one("conv_goods", "id", it.get("goods_id").getAsInt());
            if (g == null || num(g.get("store_id")) != num(s.get("id")) || count <= 0) {
                return Backend.code("201", "msg", "商品信息有误");
            }
            double line = ((Number) g.get("price")).doubleValue() * count;
            sum += line;
            onOffer += "0".equals(g.get("activityid")) ? 0 : line;
            goods.add(row("goods_id", g.get("id"), "count", count, "price", g.get("price")));
        }
        if (goods.isEmpty()) {
            return Backend.code("201", "msg", "请选择商品");
        }
        Map<String, Object> offer = offer(String.valueOf(s.get("id")));
        double reduce = offer != null && onOffer >= ((Number) offer.get("full")).doubleValue() ? ((Number) offer.get("reduce")).doubleValue() : 0;
        if (sum - reduce < ((Number) s.get("sendprice")).doubleValue()) {
            return Backend.code("201", "msg", "未达到起送价");
        }
        String time = now();
        Map<String, Object> o = b.store.add("shop_orders", row("uid", r.seg(1), "store_id", s.get("id"), "type", delivery ? 0 : 1,
                "address_id", r.p("addressId"), "goods", goods, "order_total", money(sum), "activity_money", reduce > 0 ? money(reduce) : null,
                "total", money(sum - reduce), "payment", "0", "status", "0", "hedging", "0", "comment", "", "payType", "",
                "tophone", r.p("tophone"), "take_time", r.p("take_time"), "ordersTime", time, "tuikuan", new ArrayList<>()));
        o.put("code", time.replaceAll("\\D", "") + o.get("id"));
        return Backend.ok("data", o.get("id"));
    }

    private Map<String, Object> visibleOrder(String id) {
        Map<String, Object> o = b.store.one("shop_orders", "id", id);
        return o == null || Boolean.TRUE.equals(o.get("gone")) ? null : o;
    }

    private Object orderList(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = b.store.all("shop_orders", "uid", r.seg(1));
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> o = all.get(i);
            String st = String.valueOf(o.get("status"));
            boolean paid = !"0".equals(o.get("payment"));
            boolean match;
            switch (r.p("status")) {
                case "":
                    match = true;
                    break;
                case "0":
                    match = !paid;
                    break;
                case "110":
                    match = paid && "0".equals(st);
                    break;
                case "2":
                    match = paid && ("1".equals(st) || "2".equals(st));
                    break;
                case "3":
                    match = paid && "3".equals(st);
                    break;
                case "88": // the order hub's "to receive" / "to pick up": paid, not done yet
                    match = paid && ("0".equals(st) || "1".equals(st) || "2".equals(st));
                    break;
                default: // 99: after-sale
                    match = paid && ("4".equals(st) || "5".equals(st));
                    break;
            }
            if (match && !Boolean.TRUE.equals(o.get("gone")) && String.valueOf(o.get("type")).equals(r.p("type"))) {
                Map<String, Object> s = b.store.one("conv_stores", "id", o.get("store_id"));
                List<Object> lines = new ArrayList<>();
                for (Object l : (List<?>) o.get("goods")) {
                    Map<String, Object> g = b.store.one("conv_goods", "id", ((Map<?, ?>) l).get("goods_id"));
                    lines.add(row("eshopLib", row("thumbnail", g.get("thumbnail"))));
                }
                out.add(row("store_img", s.get("image"), "store_name", s.get("name"),
                        "order", row("id", o.get("id"), "payment", o.get("payment"), "status", st, "total", o.get("total")),
                        "order_detail", lines));
            }
        }
        return Backend.code("200", "data", paged(out, r.p("page"), r.p("pageSize")));
    }

    private Map<String, Object> orderDetail(Map<String, Object> o) {
        Map<String, Object> s = b.store.one("conv_stores", "id", o.get("store_id"));
        List<Object> lines = new ArrayList<>();
        for (Object l : (List<?>) o.get("goods")) {
            Map<?, ?> line = (Map<?, ?>) l;
            Map<String, Object> g = b.store.one("conv_goods", "id", line.get("goods_id"));
            lines.add(row("eshopLib", row("thumbnail", g.get("thumbnail"), "name", g.get("name")),
                    "eshopGoods", row("comment", g.get("comment")),
                    "details", row("count", line.get("count"), "price", line.get("price"))));
        }
        Map<String, Object> order = row("id", o.get("id"), "payment", o.get("payment"), "status", o.get("status"), "hedging", o.get("hedging"),
                "code", o.get("code"), "ordersTime", o.get("ordersTime"), "payType", o.get("payType"), "total", o.get("total"),
                "phone", s.get("phone"), "comment", o.get("comment"), "order_total", o.get("order_total"), "activity_money", o.get("activity_money"));
        if (o.get("deliveryTime") != null) {
            order.put("deliveryTime", o.get("deliveryTime"));
        }
        Map<String, Object> d = row("order", order, "detailList", lines, "tuikuanList", o.get("tuikuan"), "store", row("name", s.get("name")), "now_time", now());
        if (o.get("tuikuan_time") != null) {
            d.put("tuikuan", row("tuikuan_time", o.get("tuikuan_time")));
        }
        Map<String, Object> a = b.store.one("shop_addresses", "id", o.get("address_id"));
        if ("0".equals(String.valueOf(o.get("type")))) {
            d.put("address", row("address", a == null ? "" : a.get("address")));
        } else {
            d.put("orderSelf", row("phone", o.get("tophone"), "take_time", o.get("take_time")));
        }
        return d;
    }

    @SuppressWarnings("unchecked")
    private static void refundStep(Map<String, Object> o, String title, String detail) {
        ((List<Object>) o.get("tuikuan")).add(row("title", title, "detail", detail, "create_time", now()));
    }
}
