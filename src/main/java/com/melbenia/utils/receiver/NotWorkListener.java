/*
 * Watches for connectivity changes through a broadcast receiver registered on the supplied
 * Context. begin stores the callback, registers the receiver for
 * ConnectivityManager.CONNECTIVITY_ACTION, then fires the callback once at once, so the caller
 * acts on the current state without waiting for a broadcast. Each later matching broadcast reaches
 * the inner receiver, which calls the same callback. The callback carries no arguments, so the
 * listener must query the network state itself.
 */
package com.melbenia.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melbenia.utils.log.LogUtils;

/**
 * 网络变化监听工具类
 */
public class NotWorkListener {
    private Context mContext;
    private NetworkBroadcastReceiver mNotWorkReceiver;
    private NetWorkStateListener netWorkStateListener;

    public NotWorkListener(Context mContext) {
        this.mContext = mContext;
        mNotWorkReceiver = new NetworkBroadcastReceiver();
    }

    public NetworkBroadcastReceiver getmNotWorkReceiver() {
        return mNotWorkReceiver;
    }

    /**
     * The listener must be stored before registering, because a broadcast can arrive as soon as
     * the receiver is registered.
     */
    public void begin(NetWorkStateListener mNetWorkStateListener) {
        this.netWorkStateListener = mNetWorkStateListener;
        registerListener();
        notifyNetworkState();
    }

    private void registerListener() {
        if (mNotWorkReceiver == null) {
            mNotWorkReceiver = new NetworkBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The instance registered here is the one getmNotWorkReceiver returns, so that object is
        // the one to pass when unregistering.
        mContext.registerReceiver(mNotWorkReceiver, filter);
        LogUtils.i("网络变化监听注册成功");
    }

    private void notifyNetworkState() {
        if (netWorkStateListener != null) {
            netWorkStateListener.onNetWorkState();
        }
    }


    public class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                netWorkStateListener.onNetWorkState();
            }
        }
    }

    /**
     * Single no-argument callback, used both for the initial call in begin and for every
     * connectivity broadcast.
     */
    public interface NetWorkStateListener {
        void onNetWorkState();
    }
}
