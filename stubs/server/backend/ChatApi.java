/*
 * Backend stand-in: one-to-one chat and the websockets (fth_chat chat/*, fth_socket).
 *
 * Table chat_msgs: one row a message, in the shape the app reads (ChatMsgBean): msgId, uid (sender),
 * toid, content (Base64, as sent), content_type (1 text, 2 picture or "bq_N" sticker, 3 voice, 4 video),
 * onlyid, status (1 normal, 0 recalled), type (the sender's: 1 delivered, 2 blacklisted; the receiver's copy,
 * live and in history, has 0, so that a recalled one reads as recalled by the other side), newaddtime (seconds),
 * addtime, nickname (sender's, Base64), imgUrl (sender's avatar), is_du (1 read by toid), uiddel;
 * plus deleted_by (the users who deleted it from their own history), not sent.
 * A sent or recalled message goes to the receiver's chat sockets as the bare message; when the
 * receiver has no chat socket open, to the app-wide socket as {type: "danliao", msg: Base64(message)},
 * and when neither is open it is kept in the unread list handed out by get_chat_isread.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.code;
import static backend.Backend.ok;
import static backend.Store.num;
import static backend.Store.row;

class ChatApi {

    /** The chat socket (UrlConfig.singleChatServiceAddress). */
    static final String WS_CHAT = "/fth_socket/singlechat";
    /** History page size. */
    static final int PAGE = 20;

    private final Backend b;
    private final Store s;

    ChatApi(Backend b) {
        this.b = b;
        this.s = b.store;
        b.on("/fth_chat/chat/send_out", r -> {
            String msg = r.p("msg").replaceAll("\\s", "");
            if (msg.isEmpty() || s.one("users", "id", r.p("userid")) == null) {
                return code("500");
            }
            return ok("retvalue", bean(send(num(r.p("userid")), num(r.p("toid")), (int) num(r.p("content_type")),
                    msg, r.p("onlyid")), num(r.p("userid"))));
        });
        // bare array, oldest first: the page before minid (0 = the newest page)
        b.on("/fth_chat/chat/sel_mess", r -> {
            long me = num(r.p("uid")), peer = num(r.p("toid")), minid = num(r.p("minid"));
            List<Map<String, Object>> page = new ArrayList<>();
            List<Map<String, Object>> all = s.table("chat_msgs");
            synchronized (s) {
                for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    Map<String, Object> m = all.get(i);
                    if (between(m, me, peer) && (minid == 0 || num(m.get("msgId")) < minid) && !deleted(m, me)) {
                        if (num(m.get("toid")) == me) {
                            m.put("is_du", 1);
                        }
                        page.add(0, bean(m, me));
                    }
                }
            }
            return page;
        });
        // recall: the message shows as recalled on both sides
        b.on("/fth_chat/chat/mess_upd", r -> {
            Map<String, Object> m = s.one("chat_msgs", "msgId", r.p("id"));
            if (m == null) {
                return code("500");
            }
            m.put("status", 0);
            deliver(m);
            return code("200");
        });
        // delete from this user's own history
        b.on("/fth_chat/chat/mess_del", r -> {
            Map<String, Object> m = s.one("chat_msgs", "msgId", r.p("id"));
            if (m == null) {
                return code("500");
            }
            synchronized (s) {
                deletedBy(m).add(r.p("uid"));
            }
            return code("200");
        });
        // messages from the peer not read yet: chat/get_is_du/{me}/{peer}/{appkey}
        b.on("/fth_chat/chat/get_is_du/", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : s.all("chat_msgs", "toid", r.seg(0))) {
                if (String.valueOf(m.get("uid")).equals(r.seg(1)) && num(m.get("is_du")) == 0) {
                    m.put("is_du", 1);
                    out.add(bean(m, num(r.seg(0))));
                }
            }
            return ok("retvalue", out);
        });
    }

    /** Stores a message from one user to another and delivers it; returns the stored row. */
    private Map<String, Object> send(long from, long to, int contentType, String content, String onlyid) {
        Map<String, Object> u = s.one("users", "id", from);
        long now = System.currentTimeMillis();
        Map<String, Object> m = row("uid", from, "toid", to, "content", content, "content_type", contentType,
                "onlyid", onlyid, "status", 1, "type", blocked(from, to) ? 2 : 1, "newaddtime", now / 1000,
                "addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)),
                "nickname", b64(u == null ? "" : String.valueOf(u.get("nickname"))),
                "imgUrl", u == null ? "" : String.valueOf(u.get("img")), "is_du", 0, "uiddel", 0);
        synchronized (s) {
            long max = 0;
            for (Map<String, Object> r : s.table("chat_msgs")) {
                max = Math.max(max, num(r.get("msgId")));
            }
            m.put("msgId", max + 1);
            s.add("chat_msgs", m);
        }
        if (num(m.get("type")) == 1) {
            deliver(m);
        }
        return m;
    }

    /** To the receiver's chat sockets, else the app-wide socket, else the unread list. */
    private void deliver(Map<String, Object> m) {
        String to = String.valueOf(m.get("toid"));
        String json = b.gson.toJson(bean(m, num(to)));
        if (b.push(WS_CHAT, to, json) > 0) {
            return;
        }
        if (b.push(CoreApi.WS_GLOBAL, to, b.gson.toJson(row("type", "danliao", "msg", b64(json)))) > 0) {
            return;
        }
        s.add("unread", row("uid", m.get("toid"), "type", 0, "otherid", m.get("uid"), "img", m.get("imgUrl"),
                "nickname", m.get("nickname"), "content_type", num(m.get("status")) == 0 ? 5 : m.get("content_type"),
                "content", m.get("content"), "addtime", m.get("addtime")));
    }

    /** Whether either user has blocked the other (table blacklist {uid, target}; "tuid" in the feed area's rows). */
    private boolean blocked(long a, long c) {
        for (Map<String, Object> r : s.table("blacklist")) {
            long x = num(r.get("uid")), y = num(r.containsKey("target") ? r.get("target") : r.get("tuid"));
            if (x == a && y == c || x == c && y == a) {
                return true;
            }
        }
        return false;
    }

    private static boolean between(Map<String, Object> m, long me, long peer) {
        long u = num(m.get("uid")), t = num(m.get("toid"));
        return u == me && t == peer || u == peer && t == me;
    }

    private static boolean deleted(Map<String, Object> m, long uid) {
        return deletedBy(m).contains(String.valueOf(uid));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> deletedBy(Map<String, Object> m) {
        return (List<Object>) m.computeIfAbsent("deleted_by", k -> new ArrayList<Object>());
    }

    /** The message as that user's app reads it: the receiver's copy has type 0 (the chat says "对方撤回了一条消息" unless type is 1 or 2). */
    private static Map<String, Object> bean(Map<String, Object> m, long viewer) {
        Map<String, Object> out = new LinkedHashMap<>(m);
        out.remove("deleted_by");
        if (num(m.get("toid")) == viewer) {
            out.put("type", 0);
        }
        return out;
    }

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
