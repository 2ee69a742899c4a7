/*
 * Plays the other side of a chat against the test backend. It opens a WebSocket on one of the chat
 * paths under its uid, queues every frame it gets, and calls the chat HTTP endpoints to send,
 * recall and read history. open records which server-side sockets existed before connecting and
 * waits until a new one appears, so a test can rely on the backend routing to it; close waits
 * until that server socket is gone. hangUp works on the app's own uid instead, ending sockets that
 * a test's screens left open.
 */
package com.s296267833.ybs.activity.im;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend;

/**
 * The other user of a chat, played by the test against the backend: a socket of its own on a
 * fth_socket path and the chat HTTP endpoints, as that user's phone would use them.
 */
public class ChatPeer {

    /**
     * The base of every HTTP call; paths are appended without a leading slash.
     */
    static final String HOST = "http://web.service.example/";

    final int uid;
    /**
     * Filled from the socket's thread; next and direct polls take frames in arrival order.
     */
    public final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
    private WebSocketClient socket;
    /** The server's end of the socket, once the backend lists it. */
    private Backend.Socket onServer;

    public ChatPeer(int uid) {
        this.uid = uid;
    }

    /** Opens this user's socket on a fth_socket path ("singlechat" or "overallchat"). */
    public ChatPeer connect(String path) throws Exception {
        // path must hold no '?', as open cuts the server path at the first one.
        return open("fth_socket/" + path + "?userid=" + uid);
    }

    /** Opens this user's app-wide socket from a device, as the app there does (WsManager). */
    public ChatPeer connectFrom(String deviceId) throws Exception {
        return open("fth_socket/overallchat?userid=" + uid + "&deviceid=" + deviceId);
    }

    /** Opens this user's group-chat socket, as a group chat screen does. */
    public ChatPeer enterGroupChat() throws Exception {
        return open("fth-groupsocket/group?userid=" + uid);
    }

    private ChatPeer open(String pathAndQuery) throws Exception {
        Backend backend = Backend.startIfNeeded();
        // The server-side path is the part before the query; every caller here passes a query, so
        // indexOf is never -1.
        String path = "/" + pathAndQuery.substring(0, pathAndQuery.indexOf('?'));
        // A snapshot of this uid's sockets on that path before connecting; null when no backend is
        // returned.
        List<Backend.Socket> before = backend == null ? null : backend.sockets(path, "" + uid);
        socket = new WebSocketClient(new URI("ws://web.service.example/" + pathAndQuery), new Draft_17()) {
            @Override
            public void onOpen(ServerHandshake h) {
            }

            @Override
            public void onMessage(String message) {
                frames.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits for the handshake and returns false when it fails.
        if (!socket.connectBlocking()) {
            throw new IllegalStateException("no socket for " + uid);
        }
        // the server takes the socket in only after it has answered the handshake
        for (int i = 0; before != null && before.containsAll(backend.sockets(path, "" + uid)) && i < 250; i++) {
            Thread.sleep(20);
        }
        if (backend != null) {
            List<Backend.Socket> added = backend.sockets(path, "" + uid);
            // What remains after removing the snapshot is the new socket; if the wait timed out
            // the list is empty and onServer stays null, so close then skips its wait.
            added.removeAll(before);
            onServer = added.isEmpty() ? null : added.get(0);
        }
        return this;
    }

    public void close() throws Exception {
        if (socket != null) {
            // closeBlocking returns once the client side has closed.
            socket.closeBlocking();
        }
        // the server lets the socket go only after it has answered the close
        for (int i = 0; onServer != null && Backend.startIfNeeded().sockets(onServer.path, onServer.uid).contains(onServer) && i < 250; i++) {
            Thread.sleep(20);
        }
    }

    /** The next frame this user's socket gets, or null after a few seconds. */
    public JSONObject next() throws Exception {
        // Waits up to 5 s; a null result means no frame came, which tests can assert as silence.
        String f = frames.poll(5, TimeUnit.SECONDS);
        return f == null ? null : new JSONObject(f);
    }

    /** Sends a chat message to another user the way the app does (chat/send_out); returns the answer. */
    public JSONObject send(int to, int contentType, String content) throws Exception {
        // content is encoded as UTF-8 and then Base64 DEFAULT, whose line breaks URLEncoder
        // escapes; the reply is the backend's JSON, and tests read retvalue.msgId from it to
        // recall.
        String msg = Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT);
        return new JSONObject(post(HOST + "fth_chat/chat/send_out?userid=" + uid + "&toid=" + to
                + "&content_type=" + contentType + "&appkey=1", "msg=" + URLEncoder.encode(msg, "UTF-8") + "&onlyid=123456"));
    }

    /** Says something in an activity's group chat the way the app does (groupchat/send). */
    public void say(String groupId, String words) throws Exception {
        // Unlike send, the answer is discarded, and encode uses the platform charset.
        post(HOST + "fth-activity/groupchat/send/1?qid=" + groupId + "&uid=" + uid + "&content_type=1",
                "content=" + URLEncoder.encode(encode(words), "UTF-8") + "&onlyid=123456");
    }

    /**
     * Ends a test's connections of the app's user on the server (the screens of a test are not
     * closed, so their sockets would outlive it and take the next test's messages).
     */
    public static void hangUp(int uid) {
        // Closes the app user's sockets on all three chat paths, so leftovers from one test cannot
        // take frames meant for the next.
        backend.Backend.startIfNeeded().close("/fth_socket/singlechat", "" + uid);
        backend.Backend.startIfNeeded().close("/fth_socket/overallchat", "" + uid);
        backend.Backend.startIfNeeded().close("/fth-groupsocket/group", "" + uid);
    }

    /** Recalls one of this user's messages (chat/mess_upd). */
    public void recall(int msgId) throws Exception {
        get(HOST + "fth_chat/chat/mess_upd?id=" + msgId + "&appkey=1");
    }

    /** This user's history with another user, oldest first (chat/sel_mess). */
    public JSONArray history(int with) throws Exception {
        return new JSONArray(get(HOST + "fth_chat/chat/sel_mess?uid=" + uid + "&toid=" + with + "&minid=0&appkey=1"));
    }

    /**
     * Base64.DEFAULT adds line breaks; decode accepts values with or without them.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    public static String decode(String b64) {
        return new String(Base64.decode(b64, Base64.DEFAULT));
    }

    /**
     * An error status makes getInputStream throw, which fails the calling test.
     */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return read(c.getInputStream());
    }

    /**
     * Setting doOutput makes this a POST; the body is written and closed before the answer is
     * read.
     */
    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return read(c.getInputStream());
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and decodes the whole as UTF-8 at once, so
     * characters split across chunks stay whole.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            b.write(buf, 0, n);
        }
        in.close();
        return b.toString("UTF-8");
    }
}
