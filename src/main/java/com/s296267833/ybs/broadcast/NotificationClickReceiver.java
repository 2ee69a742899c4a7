/*
 * Handles a tap on a chat notification: it opens the single chat screen for the sender named in
 * the intent extras, then broadcasts that this chat has been read.
 */
package com.s296267833.ybs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.activity.im.SingleChatActivity;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing chat_to_uid extra yields 0 from getInt.
        int uid = intent.getExtras().getInt("chat_to_uid");
        String nickname = intent.getExtras().getString("friendName");
        String imgUrl = intent.getExtras().getString("friendUrl");

        Intent intent0 = new Intent(MyApplication.getInstanse(), SingleChatActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent0.putExtra("enterFlag" , 100);
        Bundle bundle = new Bundle();
        bundle.putInt("chat_to_uid" , uid);
        bundle.putString("friendName", nickname);
        bundle.putString("friendUrl", imgUrl);
        intent0.putExtras(bundle);
        context.startActivity(intent0);

        //点击推送过来的消息后，刷新消息条数，并设成已读
        Intent i = new Intent();
        // The read broadcast carries the same uid under toid, for receivers of the
        // channel_single_chat_read_over action.
        i.putExtra("toid", uid);
        i.setAction("channel_single_chat_read_over");
        context.sendBroadcast(i);
    }
}
