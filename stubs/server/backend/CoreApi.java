/*
 * Backend stand-in: start path, login, register, user and neighbourhood endpoints (fth_core and
 * the update host), the device record, unread list and online status of the chat host, the
 * app-wide socket (opened from another device, it logs the user's older devices out), the
 * province/city/area file, and the upload host (the Qiniu stand-in's target).
 *
 * Tables (seed/core.json): users {id, tel, password, nickname, img, bg_img, selfsign, sex, birthday,
 * label, taglib, money, wx, qq, status "1" / "0" disabled}; estates {id, estate, address, province,
 * city, area, img, msg, status "1" / "0" under review}; user_estates {id, userid, estateid, ison 1 =
 * current, status}; provinces {id, name}; cities {id, name, province}; areas {id, name, city};
 * sms {tel, code}; devices {uid, ...}; unread {uid, type, otherid, img, nickname, content_type,
 * content, addtime} (handed out once by get_chat_isread). newMsgNum counts the feed's unread notices.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Backend.code;
import static backend.Backend.ok;
import static backend.Store.row;

class CoreApi {

    /** The app-wide websocket (UrlConfig.wsGlobalMsg). */
    static final String WS_GLOBAL = "/fth_socket/overallchat";

    private final Backend b;
    private final Store s;
    private final Random random = new Random();

    CoreApi(Backend b) {
        this.b = b;
        this.s = b.store;
        // the update check: a bare array whose first item describes the newest release
        b.on("/core/version/typeversion/", r -> {
            return Collections.singletonList(s.table("versions").get(0));
        });

        // ---------- user info
        b.on("/fth_core/userinfo/get_user_info_2_4_8", r -> {
            Map<String, Object> u = s.one("users", "id", r.p("userid"));
            if (u == null) {
                return code("204", "errdes", "用户不存在");
            }
            Map<String, Object> ret = row("user", userJson(u), "newMsgNum", String.valueOf(FeedApi.unread(s, u.get("id"))));
            Map<String, Object> ue = current(u);
            if (ue != null) {
                ret.put("address", addressJson(ue));
            }
            return ok("retvalue", ret);
        });
        // bare object for the "me" tab
        b.on("/fth_core/api/user/get_user_info", r -> {
            Map<String, Object> u = s.one("users", "id", r.p("userid"));
            if (u == null) {
                return code("204", "errdes", "用户不存在");
            }
            Map<String, Object> m = userJson(u);
            Map<String, Object> ue = current(u);
            m.put("estate", ue == null ? "" : estate(ue).get("estate"));
            return m;
        });
        // bare array of the user's neighbourhoods
        // the user's neighbourhood list (address/get_user_address_list/) is MeApi's

        // ---------- chat host: device record, unread list, online status, app-wide socket
        b.on("/fth_chat/login/set_record", r -> {
            s.table("devices").removeAll(s.all("devices", "uid", r.p("uid")));
            s.add("devices", new java.util.LinkedHashMap<String, Object>(r.p));
            return ok("retvalue", "");
        });
        b.on("/fth_chat/login/del_record", r -> {
            s.table("devices").removeAll(s.all("devices", "uid", r.p("uid")));
            return ok("retvalue", "");
        });
        b.on("/fth_chat/chat/get_chat_isread", r -> {
            List<Map<String, Object>> l = s.all("unread", "uid", r.p("uid"));
            s.table("unread").removeAll(l);
            return ok("data", l);
        });
        b.on("/fth_socket/overall/get_user_online_status", r ->
                ok("data", row("status", b.online(WS_GLOBAL, r.p("uid")) ? 1 : 0)));
        b.on("/fth_socket/overall/close_session/", r -> ok("retvalue", b.close(WS_GLOBAL, r.p("uid"))));
        // the user signed in on another device: the devices signed in before are logged out
        b.onSocketOpen(WS_GLOBAL, opened -> {
            for (Backend.Socket older : b.sockets(WS_GLOBAL, opened.uid)) {
                if (!older.device.equals(opened.device)) {
                    older.send(b.gson.toJson(row("type", "login_out", "msg", "1")));
                }
            }
        });

        // ---------- province / city / area file
        b.on("/fth-area/api/area/version", r -> ok("data", Integer.toHexString(b.gson.toJson(pca()).hashCode())));
        b.on("/web/json/area/pca.json", r -> pca());

        // ---------- uploads (Qiniu stand-in), served back at http://cdn.example/<key>
        b.on("/upload", r -> {
            b.files.put("/" + r.p("key"), r.body == null ? new byte[0] : r.body);
            return row("key", r.p("key"));
        });

        // ---------- SMS code, login, register
        b.on("/fth_core/api/sms/sendsms/", r -> {
            String tel = r.seg(1);
            String c = String.format("%06d", random.nextInt(1000000));
            s.table("sms").removeAll(s.all("sms", "tel", tel));
            s.add("sms", row("id", tel, "tel", tel, "code", c));
            // the text message the phone would get
            System.out.println("backend: SMS to " + tel + ": " + c);
            return ok("retvalue", c);
        });
        b.on("/fth_core/api/user/login/", r -> {
            Map<String, Object> u = s.one("users", "tel", r.seg(1));
            if (u == null) {
                return code("204", "errdes", "手机号未注册");
            }
            Object pwd = u.get("password");
            if (pwd == null || pwd.toString().isEmpty()) {
                return code("206", "errdes", "未设置密码");
            }
            if (!pwd.toString().equals(r.p("password"))) {
                return code("207", "errdes", "密码错误");
            }
            return login(u);
        });
        b.on("/fth_core/api/user/login_yzm/", r -> {
            Map<String, Object> u = s.one("users", "tel", r.seg(1));
            if (u == null) {
                return code("204", "errdes", "手机号未注册");
            }
            if (!smsOk(r.seg(1), r.seg(2))) {
                return code("207", "errdes", "验证码错误");
            }
            return login(u);
        });
        b.on("/fth_core/api/user/regist/", r -> {
            String tel = r.seg(1);
            Map<String, Object> u = s.one("users", "tel", tel);
            if (u != null) {
                return "0".equals(u.get("status")) ? code("204", "errdes", "手机号已被禁用") : code("203", "errdes", "账号已存在");
            }
            if (!smsOk(tel, r.seg(3))) {
                return code("207", "errdes", "验证码错误");
            }
            return ok("retvalue", newUser(tel, r.seg(2), tel.substring(0, 3) + "****" + tel.substring(7), "", 1).get("id"));
        });
        // third-party sign-in: is the openid bound to a phone (204 not yet), then bind one
        b.on("/fth_core/api/otherlogin/is_exist_openid", r -> {
            for (Map<String, Object> u : s.table("users")) {
                if (!r.p("openid").isEmpty() && (r.p("openid").equals(u.get("qq")) || r.p("openid").equals(u.get("wx")))) {
                    return login(u);
                }
            }
            return code("204", "errdes", "未绑定手机号");
        });
        b.on("/fth_core/api/otherlogin/qq_login", r -> bindPhone("qq", r));
        b.on("/fth_core/api/otherlogin/wx_login", r -> bindPhone("wx", r));
        // ---------- neighbourhoods: ids of a place, estates of an area, search, join or create
        b.on("/fth_core/address/get_address_id", r -> {
            Map<String, Object> city = s.one("cities", "name", r.p("city"));
            Map<String, Object> area = null;
            for (Map<String, Object> a : s.all("areas", "name", r.p("area"))) {
                if (city != null && Store.num(a.get("city")) == Store.num(city.get("id"))) {
                    area = a;
                }
            }
            if (area == null) {
                return code("201", "errdes", "没有该地区");
            }
            return ok("retvalue", row("shen", city.get("province"), "shi", city.get("id"), "qu", area.get("id")));
        });
        b.on("/fth_core/address/get_address_list/", r -> estates(r.seg(2), ""));
        b.on("/fth_core/address/mohu_address/", r -> ok("retvalue", estates(r.seg(3), r.p("str"))));
        b.on("/fth_core/relation/selectyyg", r -> code(estates(r.p("areaid"), "").isEmpty() ? "2" : "1"));
        // join (index 1: the first one, right after sign-up; 0: one more) or, with a note, create
        b.on("/fth_core/address/save_user_address", r -> {
            Map<String, Object> u = s.one("users", "id", r.seg(1));
            if (u == null) {
                return code("203", "errdes", "用户不存在");
            }
            Map<String, Object> e = null;
            for (Map<String, Object> x : s.all("estates", "area", r.seg(4))) {
                if (x.get("estate").equals(r.p("estate"))) {
                    e = x;
                }
            }
            boolean create = r.p.containsKey("note");
            if (e == null && create) {
                s.add("estates", row("estate", r.p("estate"), "address", r.p("address"), "province", Store.num(r.seg(2)),
                        "city", Store.num(r.seg(3)), "area", Store.num(r.seg(4)), "img", r.p("img"), "msg", r.p("note"),
                        "status", "0", "creator", u.get("id")));
                return code("206", "errdes", "等待审核");
            }
            if (e == null) {
                return code("204", "errdes", "没有该小区");
            }
            if ("0".equals(e.get("status"))) {
                return String.valueOf(u.get("id")).equals(String.valueOf(e.get("creator")))
                        ? code("207", "errdes", "已经提交过地址") : code("204", "errdes", "地址审核中");
            }
            if (create) {
                return code("201", "errdes", "小区已存在");
            }
            List<Map<String, Object>> mine = s.all("user_estates", "userid", u.get("id"));
            Map<String, Object> ue = null;
            for (Map<String, Object> x : mine) {
                if (Store.num(x.get("estateid")) == Store.num(e.get("id"))) {
                    ue = x;
                }
            }
            String c = "200";
            if (ue != null) {
                c = "201";
            } else if (mine.size() >= 5) {
                return code("202", "errdes", "地址最多添加五个");
            } else {
                ue = s.add("user_estates", row("userid", u.get("id"), "estateid", e.get("id"), "ison", mine.isEmpty() ? 1 : 0, "status", "1"));
            }
            return code(c, "retvalue", row("user", userJson(u), "useraddress", row("id", ue.get("id")), "estateid", e.get("id")));
        });

        b.on("/fth_core/jsp/user_protocol.jsp", r -> "<html><head><meta charset=\"utf-8\"><title>用户服务协议</title></head>"
                + "<body><h3>用户服务协议</h3><p>使用本应用即表示您同意遵守本协议。</p></body></html>");
    }

    /** The login answer: 205 disabled, 203 (with the user's id) before a neighbourhood is chosen, else 200. */
    private Map<String, Object> login(Map<String, Object> u) {
        if ("0".equals(u.get("status"))) {
            return code("205", "errdes", "账号已被禁用");
        }
        Map<String, Object> ue = current(u);
        if (ue == null) {
            return code("203", "retvalue", row("id", u.get("id")));
        }
        return ok("retvalue", row("user", userJson(u), "address", addressJson(ue)));
    }

    /** A new user; the profile screen shows the decade of the birthday, so one is set until the user picks theirs. */
    private Map<String, Object> newUser(String tel, String pwd, String nickname, String img, int sex) {
        return s.add("users", row("tel", tel, "password", pwd, "nickname", nickname, "img", img, "bg_img", "",
                "selfsign", "", "sex", sex, "birthday", "2000-01-01", "label", "", "taglib", "", "money", 0.0, "wx", "", "qq", "",
                "status", "1"));
    }

    /** Binds a QQ / WeChat openid to the phone: 200 (user id) to choose a neighbourhood, 203 logged in, 201 phone bound to another. */
    private Map<String, Object> bindPhone(String kind, Backend.Req r) {
        Map<String, Object> u = s.one("users", "tel", r.p("tel"));
        if (u == null) {
            u = newUser(r.p("tel"), "", r.p("nickname"), r.p("figureurl"), "女".equals(r.p("gender")) ? 2 : 1);
        } else if (!String.valueOf(u.get(kind)).isEmpty() && !r.p("openid").equals(u.get(kind))) {
            return code("201", "errdes", "该手机号已绑定");
        }
        u.put(kind, r.p("openid"));
        Map<String, Object> in = login(u);
        if ("200".equals(in.get("code"))) {
            in.put("code", "203");
        } else if ("203".equals(in.get("code"))) {
            return ok("retvalue", u.get("id"));
        }
        return in;
    }

    /** Whether code is the last one issued to tel; a used code is spent. */
    private boolean smsOk(String tel, String c) {
        Map<String, Object> sms = s.one("sms", "tel", tel);
        if (sms == null || !sms.get("code").equals(c)) {
            return false;
        }
        s.remove("sms", sms);
        return true;
    }

    /** The user's current neighbourhood (ison 1), else the first joined one, else null. */
    Map<String, Object> current(Map<String, Object> u) {
        List<Map<String, Object>> l = s.all("user_estates", "userid", u.get("id"));
        for (Map<String, Object> ue : l) {
            if (Store.num(ue.get("ison")) == 1) {
                return ue;
            }
        }
        return l.isEmpty() ? null : l.get(0);
    }

    /** The approved estates of an area whose name holds str, as {id, estate, address}. */
    private List<Map<String, Object>> estates(String area, String str) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : s.all("estates", "area", area)) {
            if ("1".equals(e.get("status")) && String.valueOf(e.get("estate")).contains(str)) {
                out.add(row("id", e.get("id"), "estate", e.get("estate"), "address", e.get("address")));
            }
        }
        return out;
    }

    Map<String, Object> estate(Map<String, Object> ue) {
        return s.one("estates", "id", ue.get("estateid"));
    }

    static Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(u);
        m.remove("password");
        return m;
    }

    private Map<String, Object> addressJson(Map<String, Object> ue) {
        Map<String, Object> e = estate(ue);
        return row("id", ue.get("id"), "estateid", e.get("id"), "estate", e.get("estate"),
                "areaid", String.valueOf(e.get("area")), "address", e.get("address"));
    }

    /** The province/city/area file in the shape bean.PCA reads. */
    private List<Map<String, Object>> pca() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.table("provinces")) {
            List<Map<String, Object>> citys = new ArrayList<>();
            for (Map<String, Object> c : s.all("cities", "province", p.get("id"))) {
                List<Map<String, Object>> areas = new ArrayList<>();
                for (Map<String, Object> a : s.all("areas", "city", c.get("id"))) {
                    areas.add(row("area", a.get("name"), "cityId", a.get("id")));
                }
                citys.add(row("cname", c.get("name"), "cid", c.get("id"), "areas", areas));
            }
            out.add(row("pname", p.get("name"), "pid", p.get("id"), "citys", citys));
        }
        return out;
    }
}
