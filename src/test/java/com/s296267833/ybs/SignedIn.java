/*
 * Puts the app into the state of a logged-in seeded user by reading that user's rows from the
 * run's backend and writing them to the application object and to preferences. It also hands the
 * backend to tests. Both methods go through Backend.startIfNeeded, so the first test class to call
 * either one starts the server and every later call reuses it.
 */
package com.s296267833.ybs;

import android.content.Context;

import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Tests: a seeded user stored as LoginActivity stores a login, and the server of the run. */
public final class SignedIn {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private SignedIn() {
    }

    /** Signs in the seeded user uid (its phone, WeChat/QQ binding and current neighbourhood as the server has them). */
    public static Map<String, Object> as(int uid) {
        Backend b = Backend.startIfNeeded();
        // The seeded user row supplies the phone and the WeChat and QQ binding flags stored below,
        // and it is returned to the caller.
        Map<String, Object> u = b.store.one("users", "id", uid);
        Context c = RuntimeEnvironment.getApplication();
        // The uid is set in the application object as well as in preferences, so code reading
        // either place sees the same user.
        MyApplication.getInstanse().setmUid(uid);
        SPUtils.put(c, "User_Id", uid);
        SPUtils.put(c, "User_Phone", String.valueOf(u.get("tel")));
        SPUtils.put(c, "has_bind_wx", String.valueOf(u.get("wx")));
        SPUtils.put(c, "has_bind_qq", String.valueOf(u.get("qq")));
        // Every estate row of the user is scanned, and String.valueOf lets a numeric or a text 1
        // in ison both match. If several rows are on, the last one wins. If none is on, the
        // address id and the tribe id are left as they were.
        for (Map<String, Object> ue : b.store.all("user_estates", "userid", uid)) {
            if ("1".equals(String.valueOf(ue.get("ison")))) {
                SPUtils.put(c, "user_addr_id", ((Number) ue.get("id")).intValue());
                RequestField.setTribeId(c, ((Number) ue.get("estateid")).intValue());
            }
        }
        return u;
    }

    /** The server of this run (started here or by an earlier test class). */
    public static Backend server() {
        return Backend.startIfNeeded();
    }
}
