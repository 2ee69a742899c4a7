/*
 * Posts chat notifications. The constructor creates the "chat_msg" channel on Android 8.0 and
 * later before anything is sent. sendNotification then builds each notification on that channel
 * under one fixed id.
 */
package com.s296267833.ybs.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.s296267833.ybs.R;

/**
 * 聊天消息通知（Android 8.0 起先建通知渠道）。
 */
public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "chat_msg";
    /**
     * A single fixed id means each new notification replaces the previous one, so only the latest
     * message is shown.
     */
    private static final int NOTIFY_ID = 1;

    private final NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a duplicate, so constructing
            // this class for every message keeps one channel.
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** 发出通知，点击后执行 intent；新通知替换上一条 */
    public void sendNotification(String title, String content, PendingIntent intent) {
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        mManager.notify(NOTIFY_ID, builder.build());
    }
}
