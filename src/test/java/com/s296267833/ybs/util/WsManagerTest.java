/*
 * Starts a local Java-WebSocket server on a free port and points the WsManager singleton at it. It
 * checks that the handshake path gets the user id and device id, that the server's first frame
 * reaches the registered callback through the main looper, and that the status goes to
 * CONNECT_SUCCESS and then to CONNECT_FAIL on disconnect. The server records each handshake path
 * and greets each connection with one JSON frame. It is stopped in a finally block, so a failed
 * assertion does not leave the port bound.
 */
package com.s296267833.ybs.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WsManagerTest {

    @Test
    public void connectsWithUidAndDeliversFramesOnTheMainThread() throws Exception {
        final CountDownLatch opened = new CountDownLatch(1);
        final List<String> paths = new ArrayList<>();
        // Port 0 lets the system pick a free port; the actual one is read once the server has
        // bound.
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // The resource descriptor is the path plus query the client requested.
                paths.add(handshake.getResourceDescriptor());
                conn.send("{\"type\":\"sys_msg\",\"msg\":\"hi\"}");
                opened.countDown();
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        server.start();
        try {
            // start binds on another thread, so getPort stays 0 until binding is done.
            int port = waitForPort(server);
            final List<String> received = new ArrayList<>();
            // The callback is set before connecting, so the greeting, sent as soon as the server
            // opens the connection, has a receiver.
            WsManager.getInstance().setmCallback(new WsManager.IReceiverMsgCallback() {
                @Override
                public void receMsg(String msg) {
                    received.add(msg);
                }
            });
            // The URL ends in "userid=". Per the assert below, the manager appends 7 and then
            // "&deviceid=dev1", so the server sees /overallchat?userid=7&deviceid=dev1.
            WsManager.getInstance().initWs("ws://127.0.0.1:" + port + "/overallchat?userid=", 7, "dev1");
            // Only waits for the server side to open; its result is not checked.
            opened.await(5, TimeUnit.SECONDS);
            long end = System.currentTimeMillis() + 5000;
            // Both the frame and the status change arrive through the main looper, so it is idled
            // every 20 ms for up to 5 seconds until both are seen.
            while ((received.isEmpty() || WsManager.getInstance().getStatus() != WsStatus.CONNECT_SUCCESS)
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("/overallchat?userid=7&deviceid=dev1", paths.get(0));
            assertEquals(WsStatus.CONNECT_SUCCESS, WsManager.getInstance().getStatus());
            assertEquals("{\"type\":\"sys_msg\",\"msg\":\"hi\"}", received.get(0));

            WsManager.getInstance().disconnect();
            // No looper idling comes between disconnect and this check, so the status must change
            // during the disconnect call itself.
            assertEquals(WsStatus.CONNECT_FAIL, WsManager.getInstance().getStatus());
        } finally {
            server.stop();
        }
    }

    private static int waitForPort(WebSocketServer server) throws InterruptedException {
        // Up to 500 tries of 20 ms, about 10 seconds; if binding never finishes, 0 is returned.
        for (int i = 0; i < 500 && server.getPort() == 0; i++) {
            Thread.sleep(20);
        }
        return server.getPort();
    }
}
