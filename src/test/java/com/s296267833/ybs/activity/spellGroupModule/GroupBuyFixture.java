/*
 * Lets the group-buy tests drive the backend without the UI. as writes one user id, neighbourhood
 * and region into the application singleton and the shared preferences. placeDirect, placeGroup
 * and pay post to the backend's HTTP endpoints, so orders exist before a screen opens. Every
 * request goes through request, which starts the Backend first, so tests need no other setup step.
 * order reads the backend's store directly, without HTTP, so a test can check what a UI action
 * saved.
 */
package com.s296267833.ybs.activity.spellGroupModule;

import android.content.Context;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.surrounding.activity.search.SearchHelper;
import com.s296267833.ybs.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * For the group-buy tests: signs in a user of the seed (seed/groupbuy.json) the way LoginActivity
 * stores one, and places or pays orders on the backend the way other users and WeChat's payment
 * notice do.
 */
public final class GroupBuyFixture {

    /** The neighbourhood of the seed's shops (core's 阳光花园) and its province, city and area. */
    public static final int TRIBE = 1;
    public static final int[] PCA = {44, 4403, 440305};
    public static final String PERSHOP = "http://web.service.example/pershop/";

    private GroupBuyFixture() {
    }

    /**
     * Sets the uid in both the application singleton and the User_Id preference, then the tribe
     * and region, so any screen that reads either source sees the same signed-in user. Call it
     * before launching the screen under test.
     */
    public static void as(int uid) {
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.getInstanse().setmUid(uid);
        SPUtils.put(app, "User_Id", uid);
        RequestField.setTribeId(app, TRIBE);
        SearchHelper.saveToSp(app, PCA);
    }

    /** An unpaid direct order of one item of the goods; returns its id. */
    public static int placeDirect(int uid, int storeId, int goodsId) throws Exception {
        // The data array is written unquoted, with one entry of count 1. The order id is read from
        // the response's integer data field, and getInt throws if the answer has none.
        return call("order/generate_order", "uid=" + uid + "&storeid=" + storeId + "&note=&data=[{id:" + goodsId + ",count:1}]").getInt("data");
    }

    /** An unpaid group order on the activity: gid 0 starts a group, else joins the group of that order. */
    public static int placeGroup(int uid, int activityId, int gid) throws Exception {
        return call("order/group_order", "uid=" + uid + "&gid=" + gid + "&note=&sid=" + activityId).getInt("data");
    }

    /** Asks for the WeChat pay request and has WeChat's notice report it paid. */
    public static void pay(int orderId, int type) throws Exception {
        // pay_order takes its parameters on the query string and is sent as a GET. The prepayid
        // from its data object goes straight to wx_notify, so the order is reported paid without
        // any WeChat client.
        String prepay = call("order/pay_order?id=" + orderId + "&type=" + type, null).getJSONObject("data").getString("prepayid");
        call("order/wx_notify?prepayid=" + prepay, null);
    }

    /** The order as the backend stores it. */
    public static Map<String, Object> order(int id) {
        // Returns the pershop_orders row whose id column matches, read straight from the store
        // rather than over HTTP.
        return Backend.startIfNeeded().store.one("pershop_orders", "id", id);
    }

    /** A request to the group-buy backend: a GET, or a form POST when form is given. */
    public static JSONObject call(String path, String form) throws Exception {
        return request(PERSHOP + path, form);
    }

    /** A request to the backend at that address: a GET, or a form POST when form is given. */
    public static JSONObject request(String url, String form) throws Exception {
        // Started first so the URL has a server behind it even when no earlier call has touched
        // the backend.
        Backend.startIfNeeded();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any non-null form, even an empty one, makes this a POST, because setDoOutput sends a
        // body. With null the connection stays a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a failed call fails the test instead
        // of returning an error body.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at end of stream. The
            // result is decoded as UTF-8 and must parse as a JSON object.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }
}
