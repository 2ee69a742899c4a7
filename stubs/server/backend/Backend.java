/*
 * Stand-in for the app's backend (every host the app names: see stubs/server/hosts), for runs and
 * tests on this machine. One NanoHTTPD server answers HTTP and websocket upgrades on port 80, the
 * port the app's URLs use. Answers are computed from an in-memory store loaded from the seed files.
 * The endpoints live in the *Api classes beside this one, one per area; seed/ holds a seed file per area.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoWSD;

public class Backend extends NanoWSD {

    public static final int PORT = 80;
    /** The folder of this server's files (seed data, hosts file, seed pictures). */
    public static final File HOME = new File(System.getProperty("backend.home", "stubs/server"));

    private static Backend running;
    /** Stops the server started in this JVM: each Robolectric sandbox (one a graphics mode) has its own copy of this class. */
    private static final String STOP = "backend.stop";
    private static String lastTest = "";
    /** Requests being answered, and when the last answer went out: runs wait for the network to go quiet. */
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long lastAnswer;

    public final Store store;
    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, WsHandler> wsRoutes = new LinkedHashMap<>();
    private final Map<String, OpenHandler> openRoutes = new LinkedHashMap<>();
    /** Open sockets by "path?uid". */
    private final Map<String, List<Socket>> sockets = new ConcurrentHashMap<>();
    /** Files uploaded or served by path ("/key"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public interface WsHandler {
        void onMessage(Socket from, String text) throws Exception;
    }

    public interface OpenHandler {
        void onOpen(Socket opened) throws Exception;
    }

    /** One HTTP request as the handlers see it. */
    public static class Req {
        public String method;
        public String host;
        public String path;
        /** The path after the route's prefix, split at '/'. */
        public String[] seg;
        public Map<String, String> p = new HashMap<>();
        public byte[] body;

        public String seg(int i) {
            return i < seg.length ? seg[i] : "";
        }

        public String p(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }
    }

    /** The address the hosts file gives the backend's names (127.0.0.1 unless a run maps them elsewhere). */
    static String address() {
        try {
            return java.net.InetAddress.getByName("web.service.example").getHostAddress();
        } catch (java.net.UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    public Backend() {
        super(address(), PORT);
        store = Store.load(new File(HOME, "seed"));
        new CoreApi(this);
        new MeApi(this);
        new GroupBuyApi(this);
        new ShopApi(this);
        new FeedApi(this);
        new ChatApi(this);
        new ActivityApi(this);
    }

    /** Starts the server unless one already answers on the port; returns the one started here, or null. */
    public static synchronized Backend startIfNeeded() {
        if (running != null && !running.isAlive()) {
            running = null; // stopped for a test of another sandbox
        }
        if (running != null) {
            String test = callingTest();
            if (!test.equals(lastTest)) {
                running.reset(); // each test class starts from the seed
                lastTest = test;
            }
            return running;
        }
        lastTest = callingTest();
        // a server of another sandbox of this JVM hands the port over
        Object stop = System.getProperties().get(STOP);
        if (stop instanceof Runnable) {
            ((Runnable) stop).run();
        }
        try (java.net.Socket probe = new java.net.Socket()) {
            probe.connect(new InetSocketAddress(address(), PORT), 300);
            return null;
        } catch (IOException notRunning) {
            // nobody answers: start ours
        }
        try {
            Backend b = new Backend();
            b.start(0, true);
            running = b;
            System.getProperties().put(STOP, (Runnable) b::stop);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend: can't listen on port " + PORT, e);
        }
    }

    /** Drops what was stored since the start: the seed again, no uploaded files. */
    public void reset() {
        store.reload(new File(HOME, "seed"));
        files.clear();
    }

    /** The test class being run, if any: the outermost caller whose name ends in Test. */
    private static String callingTest() {
        String test = "";
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().endsWith("Test")) {
                test = e.getClassName();
            }
        }
        return test;
    }

    public void on(String prefix, Handler h) {
        if (routes.put(prefix, h) != null) {
            throw new IllegalStateException("backend: two handlers for " + prefix);
        }
    }

    public void onSocket(String path, WsHandler h) {
        wsRoutes.put(path, h);
    }

    /** Called when a socket opens on that path, with the user's other sockets there still open. */
    public void onSocketOpen(String path, OpenHandler h) {
        openRoutes.put(path, h);
    }

    // ---------- answers

    public static Map<String, Object> code(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }

    public static Map<String, Object> code(String code, String key, Object value) {
        Map<String, Object> m = code(code);
        m.put(key, value);
        return m;
    }

    public static Map<String, Object> ok(String key, Object value) {
        return code("200", key, value);
    }

    // ---------- HTTP

    /** True when no request is being answered and none was for the last {@code ms} milliseconds. */
    public static boolean quiet(long ms) {
        return answering.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms;
    }

    @Override
    protected Response serveHttp(IHTTPSession s) {
        answering.incrementAndGet();
        try {
            return answer(s);
        } finally {
            lastAnswer = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private Response answer(IHTTPSession s) {
        Req r = new Req();
        try {
            r.method = s.getMethod().name();
            r.host = s.getHeaders().get("host");
            r.path = s.getUri().replaceAll("//+", "/");
            String type = s.getHeaders().get("content-type");
            if (s.getMethod() == Method.POST || s.getMethod() == Method.PUT) {
                if (type != null && (type.startsWith("application/x-www-form-urlencoded")
                        || type.startsWith("multipart/form-data"))) {
                    Map<String, String> uploads = new HashMap<>();
                    s.parseBody(uploads);
                    for (Map.Entry<String, String> e : uploads.entrySet()) {
                        // multipart file parts arrive as temporary files
                        r.body = Files.readAllBytes(new File(e.getValue()).toPath());
                    }
                } else {
                    r.body = readBody(s);
                }
            }
            for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) {
                r.p.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String best = null;
            for (String prefix : routes.keySet()) {
                if (r.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            Object out = null;
            if (best != null) {
                String rest = r.path.substring(best.length());
                r.seg = rest.isEmpty() ? new String[0] : rest.replaceAll("^/", "").split("/", -1);
                out = routes.get(best).handle(r);
            } else if (files.containsKey(r.path)) {
                out = files.get(r.path);
            } else {
                // a folder's path (ending in /) is answered by its index.html
                File f = new File(HOME, "files" + r.path + (r.path.endsWith("/") ? "index.html" : ""));
                if (f.isFile()) {
                    out = Files.readAllBytes(f.toPath());
                }
            }
            if (out == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such path: " + r.path);
            }
            if (out instanceof byte[]) {
                byte[] b = (byte[]) out;
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(r.path.endsWith("/") ? "index.html" : r.path),
                        new java.io.ByteArrayInputStream(b), b.length);
            }
            String text = out instanceof String ? (String) out : gson.toJson(out);
            // a handler's page (text starting with a tag) is HTML, everything else JSON
            String mime = text.startsWith("<") ? "text/html;charset=utf-8" : "application/json;charset=utf-8";
            return newFixedLengthResponse(Response.Status.OK, mime, text);
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    private static byte[] readBody(IHTTPSession s) throws IOException {
        String len = s.getHeaders().get("content-length");
        int n = len == null ? 0 : Integer.parseInt(len);
        byte[] b = new byte[n];
        InputStream in = s.getInputStream();
        int off = 0;
        while (off < n) {
            int k = in.read(b, off, n - off);
            if (k < 0) {
                break;
            }
            off += k;
        }
        return b;
    }

    // ---------- websockets

    /** A connected websocket: its path, the user it belongs to and the device it says it is on. */
    public class Socket extends WebSocket {
        public final String path;
        public final String uid;
        public final String device;

        Socket(IHTTPSession s) {
            super(s);
            path = s.getUri().replaceAll("//+", "/");
            List<String> u = s.getParameters().get("userid");
            uid = u == null || u.isEmpty() ? "" : u.get(0);
            List<String> d = s.getParameters().get("deviceid");
            device = d == null || d.isEmpty() ? "" : d.get(0);
        }

        @Override
        protected void onOpen() {
            sockets.computeIfAbsent(path + "?" + uid, k -> new CopyOnWriteArrayList<>()).add(this);
            OpenHandler h = openRoutes.get(path);
            if (h != null) {
                try {
                    h.onOpen(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean byRemote) {
            List<Socket> l = sockets.get(path + "?" + uid);
            if (l != null) {
                l.remove(this);
            }
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            WsHandler h = wsRoutes.get(path);
            if (h != null) {
                try {
                    h.onMessage(this, frame.getTextPayload());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPong(WebSocketFrame frame) {
        }

        @Override
        protected void onException(IOException e) {
        }
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession s) {
        return new Socket(s);
    }

    /** Sends text to every open socket of that user on that path; returns how many got it. */
    public int push(String path, String uid, String text) {
        int n = 0;
        for (Socket s : sockets(path, uid)) {
            try {
                s.send(text);
                n++;
            } catch (IOException e) {
                // a socket that went away
            }
        }
        return n;
    }

    /** Closes every open socket of that user on that path; returns how many were closed. */
    public int close(String path, String uid) {
        int n = 0;
        for (Socket s : sockets(path, uid)) {
            try {
                s.close(WebSocketFrame.CloseCode.NormalClosure, "session closed", false);
                n++;
            } catch (IOException e) {
                // already gone
            }
        }
        return n;
    }

    /** The open sockets of that user on that path. */
    public List<Socket> sockets(String path, String uid) {
        return new ArrayList<>(sockets.getOrDefault(path + "?" + uid, new ArrayList<>()));
    }

    public boolean online(String path, String uid) {
        List<Socket> l = sockets.get(path + "?" + uid);
        return l != null && !l.isEmpty();
    }
}
