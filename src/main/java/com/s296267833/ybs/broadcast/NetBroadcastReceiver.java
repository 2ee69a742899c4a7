/*
 * Relays connectivity-change broadcasts to two listeners, one held statically by BaseActivity and
 * one by MyApplication. Each listener receives the state computed by NetUtils.getNetWorkState.
 */
package com.s296267833.ybs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.NetUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {

    public INetEvent mEvent;
    public INetEventForAPP mEventApp;

    /**
     * The listeners are read from those static fields once, when the receiver is built; assigning
     * the fields later does not reach an existing receiver.
     */
    public NetBroadcastReceiver() {
        mEvent = BaseActivity.mBaseEvent;
        mEventApp = MyApplication.mINetEventForApp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and either listener is skipped when it is null.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            int netWrokState = NetUtils.getNetWorkState(context);
            //调用BaseActivity的onNetChange
            if(mEvent != null){
                mEvent.onNetChange(netWrokState);
            }
            if(mEventApp != null){
                mEventApp.onNetChangeForApp(netWrokState);
            }
        }

    }

    //网络事件应用层的接口
    public interface INetEventForAPP{
        void onNetChangeForApp(int netMobile);
    }

    //网络事件的接口
    public interface INetEvent{
        void onNetChange(int netMobile);
    }

}
