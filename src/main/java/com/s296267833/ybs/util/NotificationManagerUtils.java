/*
 * Turns a pushed chat message into a notification. It decodes the Base64 name and content and
 * chooses placeholder text from the status and content type. The intent becomes a
 * notification-opened broadcast limited to this app's package, and NotificationUtils posts it.
 */
package com.s296267833.ybs.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

/**
 * 把推送来的聊天消息显示到通知栏。点击通知时 intent 以“通知已打开”广播（本应用内）发出，
 * 由 push.MyReceiver 按 intent 里的 EXTRA_EXTRA 打开对应的聊天页。
 */
public class NotificationManagerUtils {

    /**
     * @param id          发送人 uid（单聊）或活动群 id（群聊）
     * @param name        Base64 编码的昵称或活动名
     * @param content     Base64 编码的消息内容
     * @param status      0 为已撤回的消息
     * @param contentType 1 文字，2 图片，3 语音，4 视频，5 撤回
     * @param type        "danliao" 或 "qunliao"
     */
    public static void setNotificationManager(Context context, Intent intent, int id, String name, String content,
                                              String addtime, int status, int contentType, String type) {
        // The decoded bytes become text through the platform default charset.
        String title = new String(Base64.decode(name, Base64.DEFAULT));
        String text;
        // Recall is checked first, so a recalled image or voice message shows the recall text.
        if (status == 0 || contentType == 5) {
            text = "此消息已被撤回";
        } else if (contentType == 2) {
            text = "[图片]";
        } else if (contentType == 3) {
            text = "[语音]";
        } else if (contentType == 4) {
            text = "[视频]";
        } else {
            text = new String(Base64.decode(content, Base64.DEFAULT));
        }
        intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        // Group ids are negated so that single chat 12 and group 12 get different request codes
        // (12 and -12). Otherwise, with FLAG_UPDATE_CURRENT, one PendingIntent would overwrite the
        // other's extras. The same chat reuses its code, so only the latest extras are kept.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ("qunliao".equals(type) ? -id : id), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        new NotificationUtils(context).sendNotification(title, text, pendingIntent);
    }
}
