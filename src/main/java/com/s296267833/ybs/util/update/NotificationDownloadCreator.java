/*
 * Turns a download's progress into one ongoing notification, updating it as percentages change and
 * removing it when the download ends or fails. The channel, manager and builder are set up once in
 * create and captured by the callback, which reuses the same builder for every update.
 */
package com.s296267833.ybs.util.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.s296267833.ybs.R;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 在通知栏显示新版本的下载进度，下载结束后移除通知。
 */
public class NotificationDownloadCreator implements DownloadNotifier {

    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 2018;

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        Context context = activity.getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification must name an existing channel; low importance posts
            // it without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本 " + update.getVersionName())
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        return new DownloadCallback() {
            // Starts at -1 so the first progress call always posts, even at 0 percent.
            private int mPercent = -1;

            @Override
            public void onDownloadStart() {
                // Starts as an indeterminate bar until the first progress report arrives.
                manager.notify(NOTIFY_ID, builder.setProgress(100, 0, true).build());
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                // Worked in long before the int cast, for example 512000 of 2048000 bytes gives
                // 25.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                // Posting only when the percentage changes caps updates at about 101 per download.
                if (percent != mPercent) {
                    mPercent = percent;
                    // An unknown total (0 or less) keeps the bar indeterminate.
                    manager.notify(NOTIFY_ID, builder.setProgress(100, percent, total <= 0).build());
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                // The same id is cancelled on completion and on error, so the ongoing notification
                // never stays behind.
                manager.cancel(NOTIFY_ID);
            }

            @Override
            public void onDownloadError(Throwable t) {
                manager.cancel(NOTIFY_ID);
            }
        };
    }
}
