/*
 * Holds one process-wide WebSocket client and forwards each text message to one callback on the
 * main thread. initWs always closes the previous client before building a new one, and connection
 * happens in the background, so callers poll getStatus. mStatus is volatile because the socket
 * thread writes it while other threads read it. The status callbacks compare themselves with
 * mClient, so a replaced client cannot overwrite the state of the current one.
 */
package com.s296267833.ybs.util;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 全局 WebSocket（推送消息）：initWs 连接 url + uid（附设备号），收到的文本在主线程交给回调。
 * 断线不自动重连，由调用方根据 getStatus 决定。
 */
public class WsManager {

    private static WsManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient mClient;
    /**
     * Starts as CONNECT_FAIL, so getStatus before any initWs reports no connection.
     */
    private volatile WsStatus mStatus = WsStatus.CONNECT_FAIL;
    private IReceiverMsgCallback mCallback;

    public static synchronized WsManager getInstance() {
        if (sInstance == null) {
            sInstance = new WsManager();
        }
        return sInstance;
    }

    /**
     * 关闭旧连接后发起新连接，返回发起时的状态（连接在后台完成）。
     */
    public WsStatus initWs(String url, int uid, String deviceId) {
        // Clears mClient first, so close events from the old client fail the identity check below.
        disconnect();
        try {
            mStatus = WsStatus.CONNECTING;
            // The uid is appended straight to url, so url must end where the uid value begins; the
            // device id follows as a second query parameter.
            mClient = new WebSocketClient(new URI(url + uid + "&deviceid=" + deviceId), new Draft_17()) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    if (this == mClient) {
                        mStatus = WsStatus.CONNECT_SUCCESS;
                    }
                }

                @Override
                public void onMessage(final String message) {
                    // Text is posted to the main thread and reaches whatever callback is set when
                    // it runs; this path is not filtered by client, unlike the status callbacks.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.receMsg(message);
                            }
                        }
                    });
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    if (this == mClient) {
                        mStatus = WsStatus.CONNECT_FAIL;
                    }
                }

                @Override
                public void onError(Exception ex) {
                    if (this == mClient) {
                        mStatus = WsStatus.CONNECT_FAIL;
                    }
                }
            };
            // connect returns at once and opens the socket on its own thread, so the status
            // returned below is usually CONNECTING.
            mClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // An address that does not parse leaves no connection attempt, and the method reports
            // CONNECT_FAIL.
            mStatus = WsStatus.CONNECT_FAIL;
        }
        return mStatus;
    }

    public WsStatus getStatus() {
        return mStatus;
    }

    /** 当前连接，没有时为 null */
    public WebSocket getWs() {
        // Null before any initWs and after disconnect.
        return mClient == null ? null : mClient.getConnection();
    }

    public void setmCallback(IReceiverMsgCallback callback) {
        mCallback = callback;
    }

    /** 主动断开（退出登录等） */
    public void disconnect() {
        // Copied and nulled before close, so the closing client's onClose sees this != mClient and
        // does not touch mStatus.
        WebSocketClient client = mClient;
        mClient = null;
        mStatus = WsStatus.CONNECT_FAIL;
        if (client != null) {
            client.close();
        }
    }

    public interface IReceiverMsgCallback {
        void receMsg(String msg);
    }
}
