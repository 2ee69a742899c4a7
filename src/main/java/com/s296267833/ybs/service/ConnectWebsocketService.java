/*
 * Keeps websocket connections open for chat screens and relays incoming text messages to one
 * registered listener on the main thread. A client binds with a "wsUrl" extra and receives a
 * MyWsBind for that address. It calls initWs to open the connection and getService to register an
 * ISingleChatServiceActivityConn. Connections are kept in mClients, keyed by address, so opening
 * the same address again closes the older client. Unbinding with that address closes its client.
 * Socket callbacks run on the library's threads, so they are posted to mHandler, which updates
 * mStatus and delivers messages on the thread that created the service.
 */
package com.s296267833.ybs.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.s296267833.ybs.util.WsStatus;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class ConnectWebsocketService extends Service {

    /**
     * Text of the last message handled by mHandler; each incoming message overwrites it.
     */
    private String mMsgContent;

    /**
     * Most recently created client only; mClients is what tracks clients per address.
     */
    private WebSocketClient mSocketClient;

    /**
     * Connection object of the latest client; replaced on every initWs call.
     */
    private WebSocket ws;

    /** 每个地址（单聊、群聊）当前的连接 */
    private Map<String, WebSocketClient> mClients = new ConcurrentHashMap<>();

    /**
     * Stays null until the first connection opens, closes or fails; it is written only inside
     * runnables posted to mHandler.
     */
    private WsStatus mStatus;

    private ISingleChatServiceActivityConn mICommunity;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    mMsgContent = (String) msg.obj;
                    // A message that arrives before a listener is registered is not delivered; it
                    // only stays in mMsgContent until the next one replaces it.
                    if(null != mICommunity){
                        mICommunity.sendMsg(mMsgContent);
                    }
                    break;
            }
        }
    };

    /**
     *  把接口的实例传进来
     */
    public void setmICommunity(ISingleChatServiceActivityConn mICommunity) {
        this.mICommunity = mICommunity;
    }

    public ConnectWebsocketService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        String wsUrl = intent.getStringExtra("wsUrl");
        return new MyWsBind(wsUrl);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The key is the "wsUrl" extra of the unbinding intent, so a client is closed only when
        // that extra matches the address stored by initWebsocket.
        WebSocketClient client = mClients.remove(intent.getStringExtra("wsUrl"));
        if(client != null){
            //关闭websocket
            client.close();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 启动websocket连接并且返回连接状态
     */
    private WsStatus initWebsocket(final String wsUrl){
        // Creating and connecting the client happen on a new thread, so this method returns before
        // the connection has opened.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URI uri = null;
                try {
                    uri = new URI(wsUrl);
                    mSocketClient = new WebSocketClient(uri, new Draft_17()) {

                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            Log.e("FTH", "Service连接websocket成功");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setStatus(WsStatus.CONNECT_SUCCESS);
                                }
                            });
                        }

                        @Override
                        public void onMessage(String message) {
                            // Message.obtain takes a pooled message; what 100 is the code
                            // handleMessage switches on.
                            Message msg = Message.obtain();
                            msg.what = 100;
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            Log.e("FTH", "Service的websocket关闭  reason=" + reason + "是否远程=" + remote);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setStatus(WsStatus.CONNECT_FAIL);
                                }
                            });

                        }

                        @Override
                        public void onError(Exception ex) {
                            Log.e("FTH", "websocket 发生错误ex" + ex);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setStatus(WsStatus.CONNECT_FAIL);
                                }
                            });
                        }
                    };
                    ws = mSocketClient.getConnection();
                    // Storing under the address before connecting keeps one live client per
                    // address; a previous client for the same address is closed here.
                    WebSocketClient old = mClients.put(wsUrl, mSocketClient);
                    if (old != null) {
                        old.close();
                    }
                    mSocketClient.connect();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Returns mStatus as it stands at call time: null on the first call, or the outcome of an
        // earlier connection. The new connection reports its result later through mHandler.
        return getStatus();
    }

    private void setStatus(WsStatus status){
        mStatus = status;
    }

    public WsStatus getStatus(){
        return mStatus;
    }

    public class MyWsBind extends Binder{

        /**
         * Address taken from the bind intent; every initWs call on this binder connects to it.
         */
        private String wsUrl;

        public MyWsBind(String wsUrl){
            this.wsUrl = wsUrl;
        }

        public WsStatus initWs(){
            return initWebsocket(wsUrl);
        }

        public ConnectWebsocketService getService(){
            return ConnectWebsocketService.this;
        }
    }
}
