/*
 * Backend stand-in: community activities and their group chats (fth-activity, fth-groupsocket).
 * Tables: activities, activity_members, activity_reports, city_activities, group_messages,
 * group_msg_deleted, group_msg_read. Users, estates and places are the start area's tables.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ActivityApi {

    static final String GROUP_SOCKET = "/fth-groupsocket/group";
    private static final String API = "/fth-activity/api/community/";
    private static final String CHAT = "/fth-activity/groupchat/";

    private final Backend b;

    ActivityApi(Backend b) {
        this.b = b;
        b.on(API + "set_activity/", this::publish);
        b.on(API + "get_activity_list/", this::list);
        b.on(API + "get_activity_info/", this::info);
        b.on(API + "join_activity/", this::join);
        b.on(API + "exit_activity/", this::exit);
        b.on(API + "inform_activity/", r -> {
            if (r.p("type").isEmpty() || activity(r.p("activityid")) == null) {
                return Backend.code("201", "errdes", "请选择举报类型");
            }
            b.store.add("activity_reports", Store.row("activity_id", r.p("activityid"), "type", r.p("type"),
                    "content", r.p("content")));
            return Backend.code("200");
        });
        b.on(API + "dissolve_activity/", r -> {
            Map<String, Object> a = activity(r.p("activityid"));
            if (a == null) {
                return Backend.code("201", "errdes", "活动不存在");
            }
            a.put("dissolved", true);
            a.put("dissvloe_content", r.p("content"));
            return Backend.code("200");
        });
        b.on(API + "get_activity_member/", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object uid : members(r.p("activityid"))) {
                Map<String, Object> u = user(uid);
                out.add(Store.row("id", Store.num(uid), "nickname", str(u, "nickname"), "img", str(u, "img")));
            }
            return Backend.ok("retvalue", out);
        });
        // 城市活动：列表与详情（link 为活动网页）
        b.on("/fth-activity/city/selectactivityqt", r -> Backend.ok("retvalue", b.store.table("city_activities")));
        b.on("/fth-activity/city/selectactivityid", r -> {
            Map<String, Object> c = b.store.one("city_activities", "id", r.p("id"));
            return c == null ? Backend.code("201", "errdes", "活动不存在")
                    : Backend.ok("retvalue", Store.row("activityCity", c));
        });
        // 小区默认地址（发布活动选地址时用）
        b.on("/fth_admin/address/estate/getbuluoid", r -> {
            Map<String, Object> e = b.store.one("estates", "id", r.p("id"));
            return e == null ? Backend.code("201", "errdes", "小区不存在") : Backend.ok("data", Store.row(
                    "provinceid", e.get("province"), "cityid", e.get("city"), "areaid", e.get("area"), "address", e.get("address")));
        });
        b.on(CHAT + "get_chat/", this::history);
        b.on(CHAT + "send/", this::send);
        b.on(CHAT + "withdraw/", r -> {
            Map<String, Object> m = b.store.one("group_messages", "id", r.p("chat_id"));
            if (m == null || !String.valueOf(m.get("qbid")).equals(r.p("qid"))) {
                return Backend.code("201", "errdes", "消息不存在");
            }
            m.put("status", 1);
            String frame = b.gson.toJson(frame(m));
            for (Object uid : members(r.p("qid"))) {
                if (!String.valueOf(uid).equals(String.valueOf(m.get("uid")))) {
                    b.push(GROUP_SOCKET, String.valueOf(uid), frame);
                }
            }
            return Backend.code("200");
        });
        b.on(CHAT + "del_msg/", r -> {
            b.store.add("group_msg_deleted", Store.row("chat_id", r.p("chat_id"), "uid", r.p("uid")));
            return Backend.code("200");
        });
        // set_chat_isread/1/<gid>/<msgId>/<uid>
        b.on(CHAT + "set_chat_isread/", r -> {
            b.store.add("group_msg_read", Store.row("qbid", r.seg(1), "chat_id", r.seg(2), "uid", r.seg(3)));
            return Backend.code("200");
        });
    }

    /** 发布活动：发布者即第一位成员 */
    private Object publish(Backend.Req r) {
        String[] required = {"title", "type", "deadline", "begin", "end", "content"};
        for (String k : required) {
            if (r.p(k).trim().isEmpty()) {
                return Backend.code("201", "errdes", "活动信息不完整：" + k);
            }
        }
        Map<String, Object> a = b.store.add("activities", Store.row("blid", r.p("blid"), "user_id", Store.num(r.p("userid")),
                "title", r.p("title"), "type", r.p("type"), "acount", Store.num(r.p("count")),
                "deadline_time", r.p("deadline"), "begin", r.p("begin"), "end", r.p("end"),
                "provinceid", r.p("province"), "cityid", r.p("city"), "areaid", r.p("area"),
                "address", r.p("address"), "content", r.p("content").replace("\n", ""),
                "visible", Store.num(r.p("status")), "users", r.p("users")));
        b.store.add("activity_members", Store.row("activity_id", a.get("id"), "uid", a.get("user_id")));
        for (Map<String, Object> ue : b.store.all("user_estates", "estateid", a.get("blid"))) {
            if (!String.valueOf(ue.get("userid")).equals(r.p("userid")) && sees(a, String.valueOf(ue.get("userid")))) {
                notice(ue.get("userid"), a, "邻居发布了新活动", null);
            }
        }
        return Backend.code("200");
    }

    /** 小区里当前用户看得到的活动，新的在前；lastid 之前的一页 */
    private Object list(Backend.Req r) {
        String uid = r.p("uid");
        long lastId = Store.num(r.p("lastid"));
        long size = Math.max(1, Store.num(r.p("pagesize").isEmpty() ? "10" : r.p("pagesize")));
        List<Map<String, Object>> seen = new ArrayList<>();
        for (Map<String, Object> a : b.store.all("activities", "blid", r.p("blid"))) {
            if (sees(a, uid)) {
                seen.add(0, a);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> a : seen) {
            if ((lastId == 0 || Store.num(a.get("id")) < lastId) && page.size() < size) {
                List<Object> m = members(a.get("id"));
                page.add(Store.row("id", a.get("id"), "title", a.get("title"), "type", a.get("type"),
                        "status", status(a), "begin", a.get("begin"), "end", a.get("end"), "address", a.get("address"),
                        "count", m.size(), "url", avatars(m)));
            }
        }
        return Backend.ok("retvalue", Store.row("totalPage", (seen.size() + size - 1) / size, "list", page));
    }

    private Object info(Backend.Req r) {
        Map<String, Object> a = activity(r.p("activityid"));
        if (a == null) {
            return Backend.code("201", "errdes", "活动不存在");
        }
        List<Object> m = members(a.get("id"));
        Map<String, Object> out = Store.row("title", a.get("title"), "content", a.get("content"), "type", a.get("type"),
                "acount", a.get("acount"), "count", m.size(), "deadline_time", a.get("deadline_time"),
                "begin", a.get("begin"), "end", a.get("end"), "address", a.get("address"), "url", avatars(m),
                "user_id", a.get("user_id"), "status", status(a), "dissvloe_content", a.get("dissvloe_content"),
                "province", place("provinces", a.get("provinceid")), "city", place("cities", a.get("cityid")),
                "area", place("areas", a.get("areaid")),
                "provinceid", str(a, "provinceid"), "cityid", str(a, "cityid"), "areaid", str(a, "areaid"));
        boolean joined = m.stream().anyMatch(u -> String.valueOf(u).equals(r.p("uid")));
        return Backend.ok("retvalue", Store.row("status", joined ? 0 : 1, "activity", out));
    }

    /** 报名：200 成功，201 人数已满，202 已解散，203 报名已截止 */
    private Object join(Backend.Req r) {
        Map<String, Object> a = activity(r.p("activityid"));
        if (a == null) {
            return Backend.code("204", "errdes", "活动不存在");
        }
        if (Boolean.TRUE.equals(a.get("dissolved"))) {
            return Backend.code("202", "errdes", "活动已解散");
        }
        if (!"报名中".equals(status(a))) {
            return Backend.code("203", "errdes", "报名已截止");
        }
        List<Object> m = members(a.get("id"));
        if (!m.stream().anyMatch(u -> String.valueOf(u).equals(r.p("uid")))) {
            if (Store.num(a.get("acount")) > 0 && m.size() >= Store.num(a.get("acount"))) {
                return Backend.code("201", "errdes", "人数已满");
            }
            b.store.add("activity_members", Store.row("activity_id", a.get("id"), "uid", Store.num(r.p("uid"))));
            notice(a.get("user_id"), a, "有邻居报名了你的活动", str(user(r.p("uid")), "nickname"));
        }
        return Backend.ok("retvalue", summary(a));
    }

    private Object exit(Backend.Req r) {
        Map<String, Object> a = activity(r.p("activityid"));
        if (a == null) {
            return Backend.code("201", "errdes", "活动不存在");
        }
        for (Map<String, Object> row : b.store.all("activity_members", "activity_id", a.get("id"))) {
            if (String.valueOf(row.get("uid")).equals(r.p("uid"))) {
                b.store.remove("activity_members", row);
            }
        }
        return Backend.ok("retvalue", summary(a));
    }

    private Map<String, Object> summary(Map<String, Object> a) {
        List<Object> m = members(a.get("id"));
        return Store.row("id", a.get("id"), "img", str(user(a.get("user_id")), "img"), "count", m.size(),
                "status", status(a), "url", avatars(m));
    }

    // ---------- group chat

    private Object history(Backend.Req r) {
        String uid = r.p("uid");
        long minId = Store.num(r.p("minid"));
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = b.store.all("group_messages", "qbid", r.p("qid"));
        for (int i = all.size() - 1; i >= 0 && out.size() < 20; i--) {
            Map<String, Object> m = all.get(i);
            boolean deleted = b.store.all("group_msg_deleted", "chat_id", m.get("id")).stream()
                    .anyMatch(d -> String.valueOf(d.get("uid")).equals(uid));
            if ((minId == 0 || Store.num(m.get("id")) < minId) && !deleted) {
                out.add(0, frame(m));
            }
        }
        return Backend.ok("retvalue", out);
    }

    /** 群成员才能发言；消息推给其他成员的群聊 socket，不在群聊里的推到全局 socket（qunliao，msg 为消息的 Base64） */
    private Object send(Backend.Req r) {
        String uid = r.p("uid");
        List<Object> m = members(r.p("qid"));
        if (!m.stream().anyMatch(u -> String.valueOf(u).equals(uid))) {
            return Backend.code("500", "errdes", "不是群成员");
        }
        List<String> toids = new ArrayList<>();
        for (Object u : m) {
            if (!String.valueOf(u).equals(uid)) {
                toids.add(String.valueOf(u));
            }
        }
        Date now = new Date();
        Map<String, Object> msg = b.store.add("group_messages", Store.row("qbid", Store.num(r.p("qid")),
                "uid", Store.num(uid), "content", r.p("content").replace("\n", ""),
                "content_type", Store.num(r.p("content_type")), "status", 0, "newaddtime", String.valueOf(now.getTime()),
                "addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), "onlyid", r.p("onlyid"),
                "toids", toids));
        String frame = b.gson.toJson(frame(msg));
        String outside = b.gson.toJson(Store.row("type", "qunliao", "msg", b64(frame)));
        for (String to : toids) {
            if (b.push(GROUP_SOCKET, to, frame) == 0) {
                b.push(CoreApi.WS_GLOBAL, to, outside);
            }
        }
        return Backend.ok("retvalue", Store.row("onlyid", msg.get("onlyid"), "toids", toids, "id", msg.get("id"),
                "status", 0, "addtime", msg.get("addtime")));
    }

    /** 一条消息，历史记录与 websocket 推送同一形状 */
    private Map<String, Object> frame(Map<String, Object> m) {
        Map<String, Object> u = user(m.get("uid"));
        Map<String, Object> a = activity(m.get("qbid"));
        Map<String, Object> f = Store.row("id", m.get("id"), "uid", m.get("uid"), "qbid", m.get("qbid"),
                "content", m.get("content"), "content_type", m.get("content_type"), "status", m.get("status"),
                "newaddtime", m.get("newaddtime"), "addtime", m.get("addtime"), "nickname", b64(str(u, "nickname")),
                "img", str(u, "img"), "onlyid", m.get("onlyid"), "toids", m.get("toids"));
        f.put("activity_name", b64(str(a, "title")));
        return f;
    }

    // ---------- helpers

    /** 谁看得到：发布者、公开的，部分可见时名单里的，不给谁看时名单外的 */
    private static boolean sees(Map<String, Object> a, String uid) {
        boolean listed = ("," + a.get("users") + ",").contains("," + uid + ",");
        long visible = Store.num(a.get("visible"));
        return String.valueOf(a.get("user_id")).equals(uid) || visible == 0 || (visible == 1 && listed) || (visible == 2 && !listed);
    }

    /** 消息中心的活动通知（feed 区 notices 表的系统消息，点开进活动详情），并在全局 socket 上提示 */
    private void notice(Object to, Map<String, Object> a, String title, String who) {
        Map<String, Object> data = Store.row("活动", Store.row("type", "0", "content", a.get("title")));
        if (who != null) {
            data.put("报名人", Store.row("type", "0", "content", who));
        }
        b.store.add("notices", Store.row("uid", text(to), "up_type", "1", "mkey", str(a, "id"),
                "title", title, "addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "detail", b.gson.toJson(Store.row("onclick", "1", "onclick_type", "activity_click", "datajson", data)),
                "read", false));
        b.push(CoreApi.WS_GLOBAL, text(to), b.gson.toJson(Store.row("type", "sys_msg", "msg", b64(title))));
    }

    private Map<String, Object> activity(Object id) {
        return b.store.one("activities", "id", id);
    }

    /** 成员 uid，按报名先后（发布者在前） */
    private List<Object> members(Object activityId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : b.store.all("activity_members", "activity_id", activityId)) {
            out.add(row.get("uid"));
        }
        return out;
    }

    private String avatars(List<Object> uids) {
        StringBuilder sb = new StringBuilder();
        for (Object uid : uids) {
            sb.append(sb.length() == 0 ? "" : ",").append(str(user(uid), "img"));
        }
        return sb.toString();
    }

    private Map<String, Object> user(Object uid) {
        return b.store.one("users", "id", uid);
    }

    /** 报名中 / 进行中 / 已完成 / 已解散，按当前时间与截止、结束时间 */
    static String status(Map<String, Object> a) {
        if (Boolean.TRUE.equals(a.get("dissolved"))) {
            return "已解散";
        }
        long now = System.currentTimeMillis();
        if (now < time(a.get("deadline_time"))) {
            return "报名中";
        }
        return now < time(a.get("end")) ? "进行中" : "已完成";
    }

    private static long time(Object text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(text)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 省市区名称（start 区的 provinces、cities、areas 表） */
    private String place(String table, Object id) {
        return str(b.store.one(table, "id", id), "name");
    }

    private static String str(Map<String, Object> row, String key) {
        return row == null || row.get(key) == null ? "" : text(row.get(key));
    }

    /** 数字按整数写（表里的数可能读成 7.0） */
    private static String text(Object v) {
        return v instanceof Number ? String.valueOf(Store.num(v)) : String.valueOf(v);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
