/*
 * Seeds activities and their member rows straight into the test backend's store, in community 1,
 * and answers whether a user is a member, so screen tests start from known rows instead of going
 * through the app.
 */
package com.s296267833.ybs.activity.find.myactivities;

import java.util.Map;

import backend.Backend;
import backend.Store;

/** 测试用的活动：直接放进后端的表（小区 1，成员是 start 区的用户） */
public class ActivityRows {

    /**
     * Starts the backend on first use; every helper here reads and writes that one store.
     */
    public static Store store() {
        return Backend.startIfNeeded().store;
    }

    /** 一个活动，members 的第一位是发布者；返回活动 id */
    public static String activity(String title, String deadline, int acount, int... members) {
        // members[0] becomes the publisher (user_id); calling with no members throws on that
        // index.
        Map<String, Object> a = store().add("activities", Store.row("blid", 1, "user_id", members[0], "title", title,
                "type", "运动类", "acount", acount, "deadline_time", deadline, "begin", "2099-06-01 09:00",
                "end", "2099-06-01 11:00", "provinceid", "44", "cityid", "4403", "areaid", "440305", "address", "会所",
                "content", "5LiA6LW3", "visible", 0, "users", ""));
        // Every uid, the publisher included, gets a member row: activity(t, d, 0, 1, 3) yields two
        // members.
        for (int uid : members) {
            store().add("activity_members", Store.row("activity_id", a.get("id"), "uid", uid));
        }
        return String.valueOf(a.get("id"));
    }

    public static boolean member(String activityId, int uid) {
        // True when any member row of that activity has this uid; uid is compared through
        // Store.num.
        return store().all("activity_members", "activity_id", activityId).stream()
                .anyMatch(m -> Store.num(m.get("uid")) == uid);
    }
}
