/*
 * Backend stand-in: the neighbourhood feed (tab 2): posts, comments, likes, profiles, neighbours, message centre (fth_chat issue/like/loading/sysmsg, fth_core userinfo).
 *
 * Tables (seed/feed.json): issues {id, uid, buluo_id, type 1-5, content (Base64 as sent), label (Base64),
 * status "0" public / "3" visible to / "2" hidden from, visual_range, reminding_who (comma uids),
 * activities_json (Base64), keys (comma upload keys), addtime, iszhiding "2" pinned, jhstatus "2" featured,
 * deleted}; issue_types {id, type, pvAddress}; issue_likes {issue_id, uid}; loadings {id, issue_id, uid,
 * reuser_id, f_id (top comment or 0), content (Base64), addtime}; loading_likes {loading_id, uid};
 * dynamic_msgs {id, to_uid, from_uid, type "1" comment / "2" like / "3" mention, issue_id, loading_id,
 * addtime, read}; notices {id, uid, up_type "1" system / "2" service, mkey, title, addtime, detail (JSON
 * text), read}; user_notes {uid, tuid, blid, note}; blacklist {uid, target}; reports; sensitive_words {word};
 * ads {id, buluo_id, name, msg, head_img_url, img_url}. Users and neighbourhoods come from the start
 * area's tables (users, user_estates).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.code;
import static backend.Backend.ok;
import static backend.Store.num;
import static backend.Store.row;

class FeedApi {

    static final String CDN = "http://cdn.example/";

    private final Backend b;
    private final Store s;

    FeedApi(Backend b) {
        this.b = b;
        this.s = b.store;

        // ---------- posts
        b.on("/fth_chat/issue/mgc", r -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> w : s.table("sensitive_words")) {
                words.add(w.get("word"));
            }
            return ok("data", words);
        });
        b.on("/fth_chat/type/set_type", r -> {
            Map<String, Object> t = s.add("issue_types", row("type", r.p("type"), "pvAddress", r.p("pvAddress")));
            return ok("retvalue", row("", String.valueOf(t.get("id"))));
        });
        b.on("/fth_chat/issue/set_issue_248/", r -> {
            Map<String, Object> t = s.one("issue_types", "id", r.p("type_id"));
            if (t == null) {
                return code("201", "errdes", "类型不存在");
            }
            String text = decode(r.p("content"));
            for (Map<String, Object> w : s.table("sensitive_words")) {
                if (text.contains(String.valueOf(w.get("word")))) {
                    return code("202", "errdes", "内容含有敏感词");
                }
            }
            Map<String, Object> issue = s.add("issues", row("uid", r.p("uid"), "buluo_id", r.p("buluo_id"),
                    "type", num(t.get("type")), "content", r.p("content"), "label", r.p("label"),
                    "status", r.p("status"), "visual_range", r.p("visual_range"), "reminding_who", r.p("reminding_who"),
                    "activities_json", r.p("activities_json"), "keys", t.get("pvAddress"), "addtime", now(),
                    "iszhiding", "1", "jhstatus", "1", "deleted", false));
            for (String to : split(r.p("reminding_who"))) {
                message(to, r.p("uid"), "3", issue.get("id"), 0, "tixing");
            }
            return ok("data", String.valueOf(issue.get("id")));
        });
        b.on("/fth_chat/issue/get_issue_248/", r -> page(r, r.p("uid"), null));
        b.on("/fth_chat/issue/get_my_issue_248/", r -> page(r, r.p("user_id"), r.p("uid")));
        b.on("/fth_chat/issue/get_issue_id_248/", r -> {
            Map<String, Object> i = s.one("issues", "id", r.p("issue_id"));
            if (i == null || Boolean.TRUE.equals(i.get("deleted"))) {
                return code("201", "errdes", "动态已删除");
            }
            return ok("data", item(i));
        });
        b.on("/fth_chat/issue/del_issue/", r -> {
            Map<String, Object> i = s.one("issues", "id", r.seg(0));
            if (i == null) {
                return code("201");
            }
            i.put("deleted", true);
            return code("200");
        });
        // the post's range: who may see it (status "3") or who may not (status "2"), as the detail labels it
        b.on("/fth_chat/issue/get_issue_static_users_248/", r -> {
            Map<String, Object> i = s.one("issues", "id", r.p("issue_id"));
            List<Object> out = new ArrayList<>();
            for (String uid : i == null || "0".equals(i.get("status")) ? new ArrayList<String>() : split(String.valueOf(i.get("visual_range")))) {
                if (!uid.equals(String.valueOf(i.get("uid")))) {
                    Map<String, Object> u = user(uid);
                    out.add(row("uid", uid, "nickname", u.get("nickname"), "user_img", u.get("img")));
                }
            }
            return ok("data", out);
        });
        b.on("/fth_chat/issue/get_related_activities_248/", r -> {
            Map<String, Object> i = s.one("issues", "id", r.p("issue_id"));
            List<Object> out = new ArrayList<>();
            String json = i == null ? "" : decode(String.valueOf(i.get("activities_json")));
            if (json.startsWith("[")) {
                for (Map<?, ?> a : b.gson.fromJson(json, Map[].class)) {
                    out.add(row("type", a.get("type"), "title", a.get("title"), "biz_id", a.get("")));
                }
            }
            return ok("data", out);
        });
        b.on("/fth_chat/issue/report_issue_248/", r -> {
            if (s.one("issues", "id", r.p("issue_id")) == null) {
                return code("201");
            }
            s.add("reports", row("issue_id", r.p("issue_id"), "uid", r.p("uid"), "jb_type", r.p("jb_type"),
                    "content", r.p("content"), "addtime", now()));
            return code("200");
        });

        // ---------- likes
        b.on("/fth_chat/like/set_like/", r -> {
            String uid = r.seg(0);
            Map<String, Object> i = s.one("issues", "id", r.seg(1));
            if (i == null || Boolean.TRUE.equals(i.get("deleted"))) {
                return code("201");
            }
            if (like(i.get("id"), uid) == null) {
                s.add("issue_likes", row("issue_id", i.get("id"), "uid", uid));
                message(String.valueOf(i.get("uid")), uid, "2", i.get("id"), 0, "dianzan");
            }
            return ok("retvalue", row("name", user(uid).get("nickname"), "user_id", uid));
        });
        b.on("/fth_chat/like/del_like/", r -> {
            Map<String, Object> l = like(r.seg(0), r.seg(1));
            if (l != null) {
                s.remove("issue_likes", l);
            }
            return code("200");
        });

        // ---------- comments
        b.on("/fth_chat/loading/set_loading_248/", r -> {
            Map<String, Object> i = s.one("issues", "id", r.p("issue_id"));
            if (i == null || Boolean.TRUE.equals(i.get("deleted"))) {
                return code("202", "errdes", "动态已删除");
            }
            String text = decode(r.p("content"));
            if (text.trim().isEmpty()) {
                return code("201", "errdes", "评论内容不能为空");
            }
            String uid = r.p("uid"), to = r.p("reuser_id");
            Map<String, Object> l = s.add("loadings", row("issue_id", i.get("id"), "uid", uid, "reuser_id", to,
                    "f_id", r.p("f_id").isEmpty() ? "0" : r.p("f_id"), "content", r.p("content"), "addtime", now()));
            Map<String, Object> u = user(uid);
            Set<String> notify = new LinkedHashSet<>(Arrays.asList(String.valueOf(i.get("uid")), to));
            for (String n : notify) {
                message(n, uid, "1", i.get("id"), l.get("id"), "pinglun");
            }
            notice(String.valueOf(i.get("uid")), uid, "1", String.valueOf(i.get("id")), "评论通知", "", row(
                    "评论人", row("type", "0", "content", u.get("nickname")),
                    "内容", row("type", "0", "content", text)));
            return ok("data", row("id", String.valueOf(l.get("id")), "user_id", uid, "name", u.get("nickname"),
                    "user_img", u.get("img"), "content", l.get("content"), "loadingTime", l.get("addtime"),
                    "to_name", "0".equals(to) ? "" : user(to).get("nickname"), "reuser_id", to));
        });
        b.on("/fth_chat/loading/del_loading/", r -> {
            Map<String, Object> l = s.one("loadings", "id", r.seg(0));
            if (l == null) {
                return code("201");
            }
            s.remove("loadings", l);
            for (Map<String, Object> reply : s.all("loadings", "f_id", l.get("id"))) {
                s.remove("loadings", reply);
            }
            return code("200");
        });
        b.on("/fth_chat/loading/get_loadings_248/", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : comments(r.p("issue_id"), "0")) {
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> reply : comments(r.p("issue_id"), String.valueOf(l.get("id")))) {
                    replies.add(reply(reply));
                }
                Map<String, Object> u = user(l.get("uid"));
                int likes = s.all("loading_likes", "loading_id", l.get("id")).size();
                out.add(row("loading_id", String.valueOf(l.get("id")), "uid", l.get("uid"), "user_img", u.get("img"),
                        "nickname", u.get("nickname"), "loading_content", l.get("content"), "loading_time", l.get("addtime"),
                        "like_size", String.valueOf(likes), "this_like_status", loadingLike(l.get("id"), r.p("uid")) == null ? "0" : "1",
                        "subgrade_loading", replies.isEmpty() ? "" : replies));
            }
            return ok("data", out);
        });
        b.on("/fth_chat/loading/set_loading_like_248/", r -> {
            Map<String, Object> l = loadingLike(r.p("loading_id"), r.p("uid"));
            if ("1".equals(r.p("type")) && l == null) {
                s.add("loading_likes", row("loading_id", r.p("loading_id"), "uid", r.p("uid")));
            } else if (!"1".equals(r.p("type")) && l != null) {
                s.remove("loading_likes", l);
            }
            return code("200");
        });

        // ---------- likes/comments inbox (a bare object, no code)
        b.on("/fth_chat/isback/newdongtai/", r -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.all("dynamic_msgs", "to_uid", r.seg(0)));
            Collections.reverse(mine);
            int size = (int) Math.max(1, num(r.seg(1))), pageNo = (int) Math.max(1, num(r.seg(2)));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : mine.subList(Math.min(mine.size(), (pageNo - 1) * size), Math.min(mine.size(), pageNo * size))) {
                Map<String, Object> u = user(m.get("from_uid"));
                Map<String, Object> i = s.one("issues", "id", m.get("issue_id"));
                Map<String, Object> l = s.one("loadings", "id", m.get("loading_id"));
                list.add(row("user", row("img", u.get("img"), "nickname", u.get("nickname")), "likeTime", m.get("addtime"),
                        "type", m.get("type"), "loading", row("content", l == null ? "该评论已删除" : l.get("content")),
                        "leixing", Collections.singletonList(row("type", String.valueOf(i.get("type")), "pvAddress", urls(i))),
                        "issus", row("id", String.valueOf(i.get("id")), "content", i.get("content")),
                        "chatid", String.valueOf(m.get("id"))));
            }
            return row("totalPage", Math.max(1, (mine.size() + size - 1) / size), "list", list);
        });
        b.on("/fth_chat/isback/updatereadchat/", r -> {
            for (Map<String, Object> m : s.all("dynamic_msgs", "to_uid", r.seg(1))) {
                m.put("read", true);
            }
            return code("200");
        });
        b.on("/fth_chat/dychat/del_dychat/", r -> {
            Map<String, Object> m = s.one("dynamic_msgs", "id", r.seg(1));
            return code(m != null && s.remove("dynamic_msgs", m) ? "200" : "201");
        });
        b.on("/fth_chat/isback/deletechat/", r -> {
            for (Map<String, Object> m : s.all("dynamic_msgs", "to_uid", r.seg(1))) {
                s.remove("dynamic_msgs", m);
            }
            return code("200");
        });

        // ---------- message centre
        b.on("/fth_chat/sysmsg/get_sysmsg/", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : notices(r.p("uid"), r.p("up_type"))) {
                if (list.size() < num(r.seg(1))) {
                    list.add(row("id", String.valueOf(n.get("id")), "mkey", n.get("mkey"), "title", n.get("title"),
                            "addtime", n.get("addtime"), "detail", n.get("detail")));
                }
            }
            return ok("retvalue", row("list", list));
        });
        b.on("/fth_chat/sysmsg/set_is_read/", r -> {
            for (Map<String, Object> n : notices(r.p("uid"), r.p("up_type"))) {
                n.put("read", true);
            }
            return code("200");
        });
        b.on("/fth_chat/sysmsg/del_sysmsg/", r -> {
            Map<String, Object> n = s.one("notices", "id", r.p("id"));
            return code(n != null && s.remove("notices", n) ? "200" : "201");
        });
        b.on("/fth_chat/sysmsg/empty_sysmsg_249/", r -> {
            for (Map<String, Object> n : notices(r.p("uid"), r.p("up_type"))) {
                s.remove("notices", n);
            }
            return code("200");
        });

        // ---------- profiles, remark names, blocking, neighbours, album background, ads
        b.on("/fth_core/usernote/get_user_note_list_2_4_8/", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : s.all("user_notes", "uid", r.p("uid"))) {
                out.add(row("tuid", String.valueOf(n.get("tuid")), "note", n.get("note")));
            }
            return ok("retvalue", out);
        });
        b.on("/fth_core/usernote/set_user_note_2_4_8/", r -> {
            Map<String, Object> n = note(r.p("uid"), r.p("tuid"));
            if (n == null) {
                s.add("user_notes", row("uid", r.p("uid"), "tuid", r.p("tuid"), "blid", r.p("blid"), "note", r.p("note")));
            } else {
                n.put("note", r.p("note"));
            }
            return code("200");
        });
        b.on("/fth_core/userinfo/query_personal_card_user_info_2_4_8/", r -> {
            Map<String, Object> u = s.one("users", "id", r.p("tuid"));
            if (u == null) {
                return code("201", "errdes", "用户不存在");
            }
            Map<String, Object> n = note(r.p("uid"), r.p("tuid"));
            boolean mine = blocked(r.p("uid"), r.p("tuid")), theirs = blocked(r.p("tuid"), r.p("uid"));
            return ok("retvalue", row("bg_img", u.get("bg_img"), "img", u.get("img"), "nickname", u.get("nickname"),
                    "note", n == null ? "" : n.get("note"), "sex", String.valueOf(num(u.get("sex"))), "birthday", u.get("birthday"),
                    "selfsign", u.get("selfsign"), "state", mine && theirs ? "2" : mine ? "1" : theirs ? "-1" : "0"));
        });
        // blocking and unblocking (user/black/update/) is MeApi's; the feed reads the same rows
        b.on("/fth_core/userinfo/get_neighbor_list_2_4_7/", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ue : s.all("user_estates", "estateid", r.p("estateid"))) {
                Map<String, Object> u = s.one("users", "id", ue.get("userid"));
                if (u != null && !"0".equals(String.valueOf(ue.get("status")))) {
                    out.add(row("id", num(u.get("id")), "nickname", u.get("nickname"), "img", u.get("img"), "msg", u.get("selfsign")));
                }
            }
            return ok("data", out);
        });
        b.on("/fth_core/uBgImg/add_bgImg/", r -> {
            Map<String, Object> u = s.one("users", "id", r.seg(1));
            if (u == null) {
                return code("201");
            }
            u.put("bg_img", r.p("url"));
            return code("200");
        });
        b.on("/fth_ads/api/ads/buluo/", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : s.all("ads", "buluo_id", r.seg(1))) {
                if (r.p("length").isEmpty() || out.size() < num(r.p("length"))) {
                    out.add(row("id", String.valueOf(a.get("id")), "name", a.get("name"), "msg", a.get("msg"),
                            "head_img_url", a.get("head_img_url"), "img_url", a.get("img_url")));
                }
            }
            return ok("data", out);
        });
        // the gold ad's page (H5RobMoneyActivity): api/ads/detail/html/{id}?uid=
        b.on("/fth_ads/api/ads/detail/html/", r -> {
            Map<String, Object> a = s.one("ads", "id", r.seg(0));
            return a == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + a.get("name") + "</title></head><body><h3>"
                    + a.get("name") + "</h3><img src=\"" + a.get("img_url") + "\"><p>" + a.get("msg") + "</p></body></html>";
        });
    }

    /**
     * A page of posts for a viewer, newest first below minid: the neighbourhood's posts (owner null) or
     * one user's. totalPage counts the pages left from minid, so the last one answers 1.
     */
    private Map<String, Object> page(Backend.Req r, String viewer, String owner) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> i : s.all("issues", "buluo_id", r.p("buluo_id"))) {
            if (!Boolean.TRUE.equals(i.get("deleted")) && visible(i, viewer)
                    && (owner == null || owner.equals(String.valueOf(i.get("uid"))))) {
                all.add(i);
            }
        }
        all.sort((x, y) -> Long.compare(num(y.get("id")), num(x.get("id"))));
        long minid = num(r.p("minid"));
        int size = (int) Math.max(1, num(r.p("pagesize")));
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Map<String, Object> i : all) {
            if (minid == 0 || num(i.get("id")) < minid) {
                rest.add(i);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> i : rest.subList(0, Math.min(size, rest.size()))) {
            list.add(item(i));
        }
        return ok("data", row("allRow", all.size(), "totalPage", Math.max(1, (rest.size() + size - 1) / size), "list", list));
    }

    /** Who may see a post: its author; else by status, and not when the author blocked the viewer. */
    private boolean visible(Map<String, Object> i, String viewer) {
        String author = String.valueOf(i.get("uid"));
        if (author.equals(viewer)) {
            return true;
        }
        boolean listed = split(String.valueOf(i.get("visual_range"))).contains(viewer);
        String status = String.valueOf(i.get("status"));
        return !blocked(author, viewer) && ("3".equals(status) ? listed : !"2".equals(status) || !listed);
    }

    /** One post as the feed reads it, with its likes and its newest top comment with up to 3 replies. */
    private Map<String, Object> item(Map<String, Object> i) {
        Map<String, Object> u = user(i.get("uid"));
        List<Object> likes = new ArrayList<>();
        for (Map<String, Object> l : s.all("issue_likes", "issue_id", i.get("id"))) {
            likes.add(row("user_id", String.valueOf(l.get("uid")), "name", user(l.get("uid")).get("nickname")));
        }
        String id = String.valueOf(i.get("id"));
        List<Map<String, Object>> tops = comments(id, "0");
        Map<String, Object> loading = row("loading_total", String.valueOf(s.all("loadings", "issue_id", id).size()), "uid", "0");
        if (!tops.isEmpty()) {
            Map<String, Object> top = tops.get(tops.size() - 1);
            Map<String, Object> tu = user(top.get("uid"));
            List<Map<String, Object>> replies = comments(id, String.valueOf(top.get("id")));
            List<Object> shown = new ArrayList<>();
            for (Map<String, Object> reply : replies.subList(0, Math.min(3, replies.size()))) {
                shown.add(reply(reply));
            }
            loading.put("uid", String.valueOf(top.get("uid")));
            loading.put("loading_id", String.valueOf(top.get("id")));
            loading.put("user_img", tu.get("img"));
            loading.put("nickname", tu.get("nickname"));
            loading.put("loading_content", top.get("content"));
            loading.put("loading_size", String.valueOf(tops.size() - 1));
            loading.put("subgrade_loading_size", String.valueOf(Math.max(0, replies.size() - 3)));
            loading.put("subgrade_loading", shown.isEmpty() ? "[]" : shown);
        }
        return row("issue_type", num(i.get("type")), "uid", String.valueOf(i.get("uid")), "nickname", u.get("nickname"),
                "user_img", u.get("img"), "issue_id", id, "issue_label", i.get("label"), "issue_addtime", i.get("addtime"),
                "issue_content", i.get("content"), "issue_status", i.get("status"), "issue_iszhiding", i.get("iszhiding"),
                "issue_jhstatus", i.get("jhstatus"), "issue_imgaddress", urls(i), "like_user", likes, "loading", loading);
    }

    private Map<String, Object> reply(Map<String, Object> l) {
        return row("uid", String.valueOf(l.get("uid")), "username", user(l.get("uid")).get("nickname"),
                "loading_content", l.get("content"), "toname", user(l.get("reuser_id")).get("nickname"),
                "toid", String.valueOf(l.get("reuser_id")), "loading_id", String.valueOf(l.get("id")), "addtime", l.get("addtime"));
    }

    /** A post's comments under one top comment ("0": the top comments), oldest first. */
    private List<Map<String, Object>> comments(Object issueId, String fid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.all("loadings", "issue_id", issueId)) {
            if (String.valueOf(l.get("f_id")).equals(fid)) {
                out.add(l);
            }
        }
        return out;
    }

    /** The post's uploads as addresses, comma-joined. */
    private static String urls(Map<String, Object> i) {
        List<String> out = new ArrayList<>();
        for (String k : split(String.valueOf(i.get("keys")))) {
            out.add(k.startsWith("http") ? k : CDN + k);
        }
        return String.join(",", out);
    }

    /** An inbox entry for another user, and the live signal with that user's unread count. */
    private void message(String to, String from, String type, Object issueId, Object loadingId, String signal) {
        if (to.isEmpty() || "0".equals(to) || to.equals(from)) {
            return;
        }
        s.add("dynamic_msgs", row("to_uid", to, "from_uid", from, "type", type, "issue_id", issueId,
                "loading_id", loadingId, "addtime", now(), "read", false));
        push(to, signal, from + "," + unread(s, to));
    }

    /** How many likes, comments and reminders a user has not read yet (the feed's "new messages"). */
    static int unread(Store s, Object uid) {
        int n = 0;
        for (Map<String, Object> m : s.all("dynamic_msgs", "to_uid", uid)) {
            n += Boolean.TRUE.equals(m.get("read")) ? 0 : 1;
        }
        return n;
    }

    /** A message-centre notice for a user (up_type "1" system, "2" service), announced on the socket. */
    private void notice(String to, String from, String upType, String mkey, String title, String onclickType,
                        Map<String, Object> datajson) {
        if (to.equals(from)) {
            return;
        }
        Map<String, Object> detail = row("onclick", onclickType.isEmpty() ? "0" : "1", "onclick_type", onclickType, "datajson", datajson);
        s.add("notices", row("uid", to, "up_type", upType, "mkey", mkey, "title", title, "addtime", now(),
                "detail", b.gson.toJson(detail), "read", false));
        push(to, "sys_msg", title);
    }

    private void push(String to, String type, String text) {
        b.push(CoreApi.WS_GLOBAL, to, b.gson.toJson(row("type", type,
                "msg", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)))));
    }

    private List<Map<String, Object>> notices(String uid, String upType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : s.all("notices", "uid", uid)) {
            if (String.valueOf(n.get("up_type")).equals(upType)) {
                out.add(0, n);
            }
        }
        return out;
    }

    private Map<String, Object> like(Object issueId, String uid) {
        for (Map<String, Object> l : s.all("issue_likes", "issue_id", issueId)) {
            if (String.valueOf(l.get("uid")).equals(uid)) {
                return l;
            }
        }
        return null;
    }

    private Map<String, Object> loadingLike(Object loadingId, String uid) {
        for (Map<String, Object> l : s.all("loading_likes", "loading_id", loadingId)) {
            if (String.valueOf(l.get("uid")).equals(uid)) {
                return l;
            }
        }
        return null;
    }

    private Map<String, Object> note(String uid, String tuid) {
        for (Map<String, Object> n : s.all("user_notes", "uid", uid)) {
            if (String.valueOf(n.get("tuid")).equals(tuid)) {
                return n;
            }
        }
        return null;
    }

    /** Whether uid has put tuid on the blacklist (the me area's table, kept by user/black/update). */
    private boolean blocked(String uid, String tuid) {
        for (Map<String, Object> x : s.all("blacklist", "uid", uid)) {
            if (String.valueOf(x.get("target")).equals(tuid)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> user(Object id) {
        Map<String, Object> u = s.one("users", "id", id);
        return u != null ? u : row("nickname", "", "img", "");
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String p : csv == null ? new String[0] : csv.split(",")) {
            if (!p.trim().isEmpty() && !"null".equals(p.trim())) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private static String decode(String b64) {
        try {
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return b64;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
