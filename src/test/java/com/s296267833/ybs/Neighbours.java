/*
 * Helpers for the feed tests. login writes a user id and neighbourhood the way the app keeps a
 * login. mainTab and open always call login before they launch a screen through AppConsole, then
 * wait. post and call reach the test backend over HTTP, starting it on demand. row, tapIn and byId
 * find list rows by their text and views by their id name, so a test can tap inside one row.
 */
package com.s296267833.ybs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Two neighbours of neighbourhood 1 (seed/feed.json) for the feed's tests: the one using the app, logged
 * in the way the app stores a login, and the other acting through the server as another phone would.
 */
public final class Neighbours {

    /**
     * The user ids of the two neighbours: ME is the one using the app, NEIGHBOUR acts through the
     * server.
     */
    public static final int ME = 501;
    public static final int NEIGHBOUR = 502;

    private Neighbours() {
    }

    /** Stores a login the way LoginActivity does. */
    public static void login(int uid, int tribeId) {
        // The cast assumes the test runs with MyApplication as its application.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The uid is kept twice, in shared preferences under "User_Id" and in the application
        // object.
        SPUtils.put(app, "User_Id", uid);
        app.setmUid(uid);
        RequestField.setTribeId(app, tribeId);
    }

    /** The main screen of a logged-in user of neighbourhood 1 on one tab (2: the feed). */
    public static AppConsole mainTab(int uid, int tab) {
        return mainTab(uid, 1, tab);
    }

    /**
     * The tab is switched before the wait, so the wait also covers the selected page.
     */
    public static AppConsole mainTab(int uid, int tribeId, int tab) {
        login(uid, tribeId);
        AppConsole host = AppConsole.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) host.top().findViewById(R.id.vp_content)).setCurrentItem(tab);
        host.waitMs(1500);
        return host;
    }

    /** A screen opened with its caller's extras for a logged-in user. */
    public static AppConsole open(int uid, Intent intent) {
        login(uid, 1);
        AppConsole host = AppConsole.launch(intent);
        host.waitMs(1000);
        return host;
    }

    /** A public text post of a user in a neighbourhood, made through the server; returns its id. */
    public static String post(int uid, int tribeId, String text) throws Exception {
        String typeId = call("/fth_chat/type/set_type", "type=1&key_id=0&pvAddress=&appkey=1")
                .getJSONObject("retvalue").getString("");
        // The text travels Base64-encoded and then URL-encoded (see b64); the reply's "data" field
        // is handed back as the post id.
        return call("/fth_chat/issue/set_issue_248/1", "uid=" + uid + "&content=" + b64(text) + "&label=&status=0&visual_range="
                + "&type_id=" + typeId + "&reminding_who=&activities_json=&buluo_id=" + tribeId).getString("data");
    }

    /** One request to the backend (POST when a form is given), answered as JSON. */
    public static JSONObject call(String path, String form) throws Exception {
        // Called on every request, so a test may call the server before any screen has started the
        // backend.
        Backend.startIfNeeded();
        HttpURLConnection c = (HttpURLConnection) new URL("http://web.service.example" + path).openConnection();
        // A null form sends a GET; any non-null form, even an empty one, turns on output, which
        // makes HttpURLConnection send a POST.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for an HTTP error status, so a failed request ends the test with
        // an exception instead of returning JSON.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                b.write(buf, 0, n);
            }
            // The body must be a single JSON object; a reply that is a JSON array or plain text
            // throws JSONException.
            return new JSONObject(b.toString("UTF-8"));
        }
    }

    /**
     * Example: "hi" is the bytes 0x68 0x69, which Base64 turns into aGk=, and URL encoding then
     * gives aGk%3D.
     */
    public static String b64(String text) throws Exception {
        return URLEncoder.encode(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }

    /** The row of a list that shows the text. */
    public static View row(AppConsole host, String text) {
        View v = host.find(text);
        if (v == null) {
            throw new IllegalArgumentException("no row shows " + text);
        }
        // Climbs from the text's view to the ancestor whose parent is the RecyclerView, which is
        // the whole item view of that row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view with that id in the row that shows the text. */
    public static void tapIn(AppConsole host, String text, String id) {
        View v = byId(row(host, text), id);
        if (v == null) {
            throw new IllegalArgumentException("no " + id + " in the row of " + text);
        }
        // settle runs after the click so the test sees what the tap caused.
        v.performClick();
        host.settle();
    }

    public static View byId(View v, String id) {
        // Searches depth first in pre-order and returns the first match that is itself VISIBLE; a
        // hidden match is skipped but its children are still searched, and the visibility of
        // ancestors is not checked.
        if (id.equals(AppConsole.idName(v)) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byId(((ViewGroup) v).getChildAt(i), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
