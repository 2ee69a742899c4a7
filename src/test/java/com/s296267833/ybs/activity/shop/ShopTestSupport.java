package com.s296267833.ybs.activity.shop;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.s296267833.ybs.AppConsole;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.util.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.Backend;

/** What the shop tests share: a logged-in user the way LoginActivity stores one, and row taps. */
public final class ShopTestSupport {

    private ShopTestSupport() {
    }

    /** Logs the user in as LoginActivity leaves it: SP User_Id, the app's uid and the neighbourhood. */
    public static Backend login(int uid, int tribeId) {
        Backend.startIfNeeded();
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "User_Id", uid);
        MyApplication.getInstanse().setmUid(uid);
        RequestField.setTribeId(app, tribeId);
        return Backend.startIfNeeded();
    }

    /** The text of a view found by id or text. */
    public static String text(AppConsole host, String idOrText) {
        View v = host.find(idOrText);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : null;
    }

    /** The text of the view with that id inside the view with the parent id. */
    public static String textIn(AppConsole host, String parentId, String id) {
        View v = findId(host.find(parentId), id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A request to the backend as the app sends it (form fields for a POST); the reply's body. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return b.toString("UTF-8");
        }
    }

    /** The stored store order of that id. */
    public static Map<String, Object> order(Object id) {
        return Backend.startIfNeeded().store.one("shop_orders", "id", id);
    }

    /** Taps the view with the given id inside the list row that shows the given text. */
    public static void tapInRow(AppConsole host, String rowText, String id) {
        View text = host.find(rowText);
        if (text == null) {
            throw new IllegalArgumentException("no row shows " + rowText);
        }
        for (View v = text; v.getParent() instanceof View; v = (View) v.getParent()) {
            View hit = findId((View) v.getParent(), id);
            if (hit != null) {
                hit.performClick();
                host.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + id + " beside " + rowText);
    }

    /** Taps the first page of a banner (its pages take taps, not the banner). */
    public static void tapBanner(AppConsole host, String id) {
        View v = host.find(id);
        while (v instanceof ViewGroup && !v.hasOnClickListeners()) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        v.performClick();
        host.settle();
    }

    private static View findId(View v, String id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() != View.NO_ID && id.equals(v.getResources().getResourceEntryName(v.getId()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
