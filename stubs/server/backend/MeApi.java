/*
 * Backend stand-in: the "me" tab and the personal centre: profile, settings, account, wallet, VIP, my neighbourhoods (fth_core user/wallet endpoints, fth_ads wallet records).
 */
package backend;

import static backend.Backend.code;
import static backend.Store.num;
import static backend.Store.row;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class MeApi {

    private static final String CORE = "/fth_core/";
    private static final String ADS = "/fth_ads/";

    private final Backend b;
    private final Store s;

    MeApi(Backend b) {
        this.b = b;
        this.s = b.store;
        profile();
        account();
        circles();
        wallet();
        vip();
    }

    private Map<String, Object> user(Object uid) {
        return s.one("users", "id", uid);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    // ---------- "me" tab, profile, labels, blacklist, feedback

    private void profile() {
        // user/query_user/{uid}/1: a bare object read into PersonalMessageBean (and "wx" by the withdrawal screen)
        b.on(CORE + "user/query_user/", r -> {
            Map<String, Object> u = user(r.seg(0));
            if (u == null) {
                return code("204");
            }
            return row("img", str(u.get("img")), "nickname", str(u.get("nickname")), "sex", u.get("sex") == null ? 0 : u.get("sex"),
                    "birthday", str(u.get("birthday")), "selfsign", u.get("selfsign"), "label", str(u.get("label")),
                    "taglib", str(u.get("taglib")), "wx", str(u.get("wx")), "qq", str(u.get("qq")));
        });
        b.on(CORE + "user/upd_user_img", r -> set(r.p("userid"), "img", r.p("img")));
        b.on(CORE + "user/upd_user_nickname/", r -> set(r.seg(0), "nickname", r.p("nickname")));
        b.on(CORE + "user/upd_user_selfsign/", r -> set(r.seg(0), "selfsign", r.p("selfsign")));
        b.on(CORE + "user/upd_user_sex/", r -> set(r.seg(0), "sex", num(r.seg(1))));
        b.on(CORE + "user/set_age_area/", r -> set(r.p("uid"), "birthday", r.p("birthday")));
        b.on(CORE + "user/upd_user_label", r -> {
            Map<String, Object> u = user(r.p("userid"));
            if (u == null) {
                return code("201");
            }
            u.put("label", r.p("label"));
            u.put("taglib", r.p("taglib"));
            return code("200");
        });
        // bare arrays: the label kinds, then the labels of one kind
        b.on(CORE + "user/sel_label_type/", r -> s.table("label_types"));
        b.on(CORE + "user/sel_label/", r -> s.all("labels", "type_id", r.seg(0)));

        // user/black/list/1/{uid}: one group holding the blocked users, data null when there are none
        b.on(CORE + "user/black/list/", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> x : s.all("blacklist", "uid", r.seg(1))) {
                Map<String, Object> t = user(x.get("target"));
                if (t != null) {
                    list.add(row("id", str(t.get("id")), "img", str(t.get("img")), "nickname", str(t.get("nickname")),
                            "selfsign", str(t.get("selfsign")), "sex", str(t.get("sex")), "label", str(t.get("label"))));
                }
            }
            return code("200", "data", list.isEmpty() ? null : java.util.Collections.singletonList(row("list", list)));
        });
        // user/black/update/1/{uid}/{target}/{1 block | 0 unblock}
        b.on(CORE + "user/black/update/", r -> {
            String uid = r.seg(1), target = r.seg(2);
            for (Map<String, Object> x : s.all("blacklist", "uid", uid)) {
                if (str(x.get("target")).equals(target)) {
                    s.remove("blacklist", x);
                }
            }
            if ("1".equals(r.seg(3))) {
                s.add("blacklist", row("uid", num(uid), "target", num(target)));
            }
            return code("200");
        });
        // userinfo/save_yjfk/1/2/{uid}: the screen sends the text's UTF-8 bytes as ISO-8859-1 characters
        b.on(CORE + "userinfo/save_yjfk/", r -> {
            String yj = new String(r.p("yj").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            s.add("feedback", row("uid", num(r.seg(2)), "type", num(r.seg(1)), "version", r.p("version"), "yj", yj, "time", now()));
            return code("200");
        });
        // the area manager of the neighbourhood's district: a bare object
        b.on(CORE + "webmaster/selectyyg/", r -> {
            Map<String, Object> e = s.one("estates", "id", r.seg(1));
            Map<String, Object> m = e == null ? null : s.one("webmasters", "area", e.get("area"));
            return row("tel", m == null ? "该地区暂无运营官" : str(m.get("tel")));
        });
    }

    private Map<String, Object> set(String uid, String key, Object value) {
        Map<String, Object> u = user(uid);
        if (u == null) {
            return code("201");
        }
        u.put(key, value);
        return code("200");
    }

    // ---------- account: passwords and phone (the SMS code is checked by the screens), WeChat/QQ

    private void account() {
        // api/password/savepassword/1/{denglu|zhifu|phone}/{uid}?newPwd=
        b.on(CORE + "api/password/savepassword/", r -> {
            Map<String, Object> u = user(r.seg(2));
            String kind = r.seg(1), value = r.p("newPwd");
            if (u == null || value.isEmpty()) {
                return code("201");
            }
            if ("phone".equals(kind)) {
                if (s.one("users", "tel", value) != null) {
                    return code("300");
                }
                u.put("tel", value);
            } else {
                u.put("zhifu".equals(kind) ? "paypass" : "password", value);
            }
            return code("200");
        });
        // api/socialaccount/save_social/1/{uid}/{wx|qq}/{openid}, remove_social/1/{uid}/{wx|qq}/
        b.on(CORE + "api/socialaccount/save_social/", r -> {
            String kind = r.seg(2), openid = r.seg(3);
            Map<String, Object> other = s.one("users", kind, openid);
            if (other != null && !str(other.get("id")).equals(r.seg(1))) {
                return code("300");
            }
            return set(r.seg(1), kind, openid);
        });
        b.on(CORE + "api/socialaccount/remove_social/", r -> set(r.seg(1), r.seg(2), ""));
    }

    // ---------- my neighbourhoods: list, switch, details, leave, housekeeper

    private Map<String, Object> guanjia(Object estateid) {
        Map<String, Object> pending = null;
        for (Map<String, Object> h : s.all("housekeepers", "estateid", estateid)) {
            if (num(h.get("status")) == 1) {
                return h;
            }
            pending = h;
        }
        return pending;
    }

    private void circles() {
        // address/get_user_address_list/1/{uid}: a bare array, the current neighbourhood first
        b.on(CORE + "address/get_user_address_list/", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.all("user_estates", "userid", r.seg(1))) {
                Map<String, Object> e = s.one("estates", "id", a.get("estateid"));
                Map<String, Object> item = row("status", a.get("status"), "id", a.get("id"), "ison", a.get("ison"),
                        "img", e == null ? "" : str(e.get("img")), "estate", e == null ? "" : str(e.get("estate")),
                        "msg", e == null ? "" : str(e.get("msg")), "address", e == null ? "" : str(e.get("address")));
                out.add(num(a.get("ison")) == 1 ? 0 : out.size(), item);
            }
            return out;
        });
        // address/set_default_tribe_2_4_8/1?uid=&id={addressId}
        b.on(CORE + "address/set_default_tribe_2_4_8/", r -> {
            Map<String, Object> a = s.one("user_estates", "id", r.p("id"));
            if (a == null || !str(a.get("userid")).equals(r.p("uid")) || num(a.get("status")) != 1) {
                return code("201");
            }
            for (Map<String, Object> x : s.all("user_estates", "userid", r.p("uid"))) {
                x.put("ison", x == a ? 1 : 0);
            }
            Map<String, Object> e = s.one("estates", "id", a.get("estateid"));
            Map<String, Object> u = user(r.p("uid"));
            return code("200", "retvalue", row("newMsgNum", FeedApi.unread(s, r.p("uid")), "estatename", e == null ? "" : str(e.get("estate")),
                    "count", s.all("user_estates", "estateid", a.get("estateid")).size(), "estateid", a.get("estateid"),
                    "url", u == null ? "" : str(u.get("bg_img"))));
        });
        // address/get_user_address_info_2_4_8/1?addressid=&userid=
        b.on(CORE + "address/get_user_address_info_2_4_8/", r -> {
            Map<String, Object> a = s.one("user_estates", "id", r.p("addressid"));
            Map<String, Object> e = a == null ? null : s.one("estates", "id", a.get("estateid"));
            if (e == null) {
                return code("201");
            }
            Map<String, Object> h = guanjia(e.get("id"));
            int gj = h == null ? 0 : num(h.get("status")) == 1 ? 1 : 2;
            return code("200", "retvalue", row("img", str(e.get("img")), "estate", str(e.get("estate")),
                    "num", String.valueOf(s.all("user_estates", "estateid", e.get("id")).size()), "msg", str(e.get("msg")),
                    "address", str(e.get("address")), "status", a.get("status"), "guanjia", gj,
                    "phone", gj == 1 ? str(h.get("tel")) : ""));
        });
        // address/delete_user_address/1/{uid}/{addressId}: 201 the last one, 202 still under review
        b.on(CORE + "address/delete_user_address/", r -> {
            Map<String, Object> a = s.one("user_estates", "id", r.seg(2));
            if (a == null || !str(a.get("userid")).equals(r.seg(1))) {
                return code("203");
            }
            if (s.all("user_estates", "userid", r.seg(1)).size() <= 1) {
                return code("201");
            }
            if (num(a.get("status")) != 1) {
                return code("202");
            }
            s.remove("user_estates", a);
            return code("200");
        });
        // address/ins_buluo_2_4_8/1?id={addressId}&userid=&tel=&uname=&community=: an application to review
        b.on(CORE + "address/ins_buluo_2_4_8/", r -> {
            Map<String, Object> a = s.one("user_estates", "id", r.p("id"));
            if (a == null || r.p("tel").isEmpty() || r.p("uname").isEmpty() || guanjia(a.get("estateid")) != null) {
                return code("201");
            }
            s.add("housekeepers", row("estateid", a.get("estateid"), "uid", num(r.p("userid")), "tel", r.p("tel"),
                    "uname", r.p("uname"), "community", r.p("community"), "status", 0));
            return code("200");
        });
    }

    // ---------- wallet: real name, pay password, bank cards, withdrawal, records

    private Map<String, Object> card(String uid, String cardNo) {
        for (Map<String, Object> c : s.all("bank_cards", "uid", uid)) {
            if (str(c.get("bankId")).equals(cardNo)) {
                return c;
            }
        }
        return null;
    }

    private void wallet() {
        // api/user/proof/pf/1/{uid}: 200 when the user has given a real name
        b.on(ADS + "api/user/proof/pf/", r -> {
            Map<String, Object> u = user(r.seg(1));
            return code(u != null && !str(u.get("realname")).isEmpty() ? "200" : "201");
        });
        b.on(ADS + "api/user/proof/bang/", r -> {
            Map<String, Object> u = user(r.seg(1));
            if (u == null || r.p("name").isEmpty() || r.p("num").isEmpty()) {
                return code("201");
            }
            u.put("realname", r.p("name"));
            u.put("idnum", r.p("num"));
            return code("200");
        });
        // api/usercard/get_pay_password/1/{uid}/{pwd}: 200 right, 400 wrong
        b.on(CORE + "api/usercard/get_pay_password/", r -> {
            Map<String, Object> u = user(r.seg(1));
            return code(u != null && !str(u.get("paypass")).isEmpty() && str(u.get("paypass")).equals(r.seg(2)) ? "200" : "400");
        });
        b.on(CORE + "api/usercard/get_card_type", r -> s.table("bank_types"));
        b.on(CORE + "api/usercard/get_user_card/", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.all("bank_cards", "uid", r.seg(1))) {
                out.add(row("id", c.get("id"), "bankOpen", c.get("bankOpen"), "bankId", c.get("bankId")));
            }
            return out.isEmpty() ? code("300") : code("200", "retvalue", out);
        });
        // api/usercard/is_exist_user_card/1/{uid}/{cardNo}: 300 when the user has that card already
        b.on(CORE + "api/usercard/is_exist_user_card/", r -> code(card(r.seg(1), r.seg(2)) != null ? "300" : "200"));
        // api/usercard/save_user_card/1/{uid}/{cardNo}/{bankTypeId}?bankname={holder}
        b.on(CORE + "api/usercard/save_user_card/", r -> {
            Map<String, Object> u = user(r.seg(1));
            Map<String, Object> type = s.one("bank_types", "id", r.seg(3));
            if (u == null || type == null || card(r.seg(1), r.seg(2)) != null) {
                return code("204");
            }
            if (r.p("bankname").isEmpty()) {
                return code("201");
            }
            if (str(u.get("realname")).isEmpty()) {
                return code("202");
            }
            if (!str(u.get("realname")).equals(r.p("bankname"))) {
                return code("203");
            }
            s.add("bank_cards", row("uid", u.get("id"), "bankId", r.seg(2), "bankOpen", type.get("bank"),
                    "typeId", type.get("id"), "bankname", r.p("bankname")));
            return code("200");
        });
        b.on(CORE + "api/usercard/remove_user_card/", r -> {
            Map<String, Object> c = s.one("bank_cards", "id", r.seg(2));
            if (c == null || !str(c.get("uid")).equals(r.seg(1))) {
                return code("201");
            }
            s.remove("bank_cards", c);
            return code("200");
        });
        // user/tixian/put/1/{uid} (POST openid, type 0 = WeChat, money, paypass = MD5 of the pay password)
        b.on(ADS + "user/tixian/put/", r -> {
            Map<String, Object> u = user(r.seg(1));
            if (u == null) {
                return code("201", "msg", "用户不存在");
            }
            if (str(u.get("wx")).isEmpty() || !str(u.get("wx")).equals(r.p("openid"))) {
                return code("110");
            }
            if (str(u.get("paypass")).isEmpty() || !md5(str(u.get("paypass"))).equals(r.p("paypass"))) {
                return code("202", "msg", "支付密码错误");
            }
            double money, balance = u.get("money") == null ? 0 : ((Number) u.get("money")).doubleValue();
            try {
                money = Double.parseDouble(r.p("money"));
            } catch (NumberFormatException e) {
                return code("203", "msg", "提现金额有误");
            }
            if (money <= 0 || money > balance) {
                return code("203", "msg", "余额不足");
            }
            u.put("money", Math.round((balance - money) * 100) / 100.0);
            s.add("wallet_records", row("uid", u.get("id"), "type", "4", "detail", "提现到微信", "state", "0",
                    "time", now(), "money", String.format("%.2f", money), "reason", ""));
            return code("200");
        });
        // api/user/mingxi/list/1/{uid}: newest first
        b.on(ADS + "api/user/mingxi/list/", r -> {
            List<Map<String, Object>> out = new ArrayList<>(s.all("wallet_records", "uid", r.seg(1)));
            java.util.Collections.reverse(out);
            return code("200", "data", out);
        });
        b.on(ADS + "api/user/mingxi/detail/", r -> {
            Map<String, Object> t = s.one("wallet_records", "id", r.seg(1));
            return t == null ? code("201") : code("200", "data", t);
        });
    }

    // ---------- my VIP cards (pershop)

    private void vip() {
        b.on("/pershop/range/shop/list", r -> code("200", "data", s.table("vip_ranges")));
        // member/get_user_member?uid=&type={range id, 0 = all}
        b.on("/pershop/member/get_user_member", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : s.all("vip_members", "uid", r.p("uid"))) {
                if ("0".equals(r.p("type")) || str(m.get("type")).equals(r.p("type"))) {
                    out.add(row("name", m.get("name"), "endTime", m.get("endTime"), "integral", m.get("integral")));
                }
            }
            return code("200", "data", out);
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
