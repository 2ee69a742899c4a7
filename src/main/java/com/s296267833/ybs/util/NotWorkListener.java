/*
 * Watches connectivity broadcasts and forwards each one to a single listener. begin stores the
 * listener, registers the receiver, and fires the listener once immediately so the caller can
 * check the current state. unregisterListener must follow a matching begin, because Android throws
 * when unregistering a receiver that is not registered.
 */
package com.s296267833.ybs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NotWorkListener {
    private NetworkBroadcastReceiver mNotWorkReceiver;
    private Context mContext;
    private NetWorkStateListener netWorkStateListener;
    public NotWorkListener(Context context) {
        this.mContext = context;
        mNotWorkReceiver = new NetworkBroadcastReceiver();
    }
    public NetworkBroadcastReceiver getmNotWorkReceiver() {
        return mNotWorkReceiver;
    }
    /**
     * Calling begin twice registers the same receiver again without unregistering it first.
     */
    public void begin(final NetWorkStateListener listener) {
        this.netWorkStateListener = listener;
        registerListener();
        notifyNetworkState();
    }
    //解绑的广播
    public void unregisterListener() {
        mContext.unregisterReceiver(mNotWorkReceiver);
    }
    //注册的广播
    private void registerListener() {
        if (mNotWorkReceiver == null)
            mNotWorkReceiver = new NetworkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNotWorkReceiver, intentFilter);
    }
    public class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Fires for every connectivity change, including Wi-Fi or mobile data turning on or
            // off. The listener is told only that something changed, not the new state.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
                // No null check is done here. The receiver is registered only through begin, which
                // sets the listener first.
                netWorkStateListener.onNetWorkState();
            }
        }
    }

    private void notifyNetworkState() {
        if (netWorkStateListener != null)
            netWorkStateListener.onNetWorkState();
    }
    public interface NetWorkStateListener {
        void onNetWorkState();
    }

}
