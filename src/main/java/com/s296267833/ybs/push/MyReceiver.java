/*
 * Handles JPush broadcasts for two actions. For a delivered custom message it unwraps the payload
 * under "message extras key" and branches on its type. Single-chat messages are stored as
 * conversation rows and badge counts, and group-chat messages update group badge counts; both
 * kinds refresh screens through package-restricted broadcasts and post a notification. Group-buy
 * messages only rebroadcast the initiator's nickname. For an opened notification it uses
 * isAppRunning and getTopActivity to decide whether to notify the open chat screen by broadcast,
 * start the matching chat activity, or launch the app.
 */
package com.s296267833.ybs.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatActivity;
import com.s296267833.ybs.activity.im.SingleChatActivity;
import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;
import com.s296267833.ybs.bean.im.ChatMsgBean;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.listitem.neighborCiecle.NeighborMsgRvItem;
import com.s296267833.ybs.util.BadgeUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NotificationManagerUtils;
import com.s296267833.ybs.util.http.HttpLogger;

import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    private int intnotifyId;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = null;
        // Everything runs inside one try, so missing extras, malformed JSON or a failed decode
        // ends handling of the whole broadcast and is only logged in the outer catch.
        try {
            bundle = intent.getExtras();
            HttpLogger.i("推送getAction:" + intent.getAction());
            // The delivered-message and opened-notification checks are two separate ifs on the
            // action; an intent matches at most one, and other actions pass through untouched.
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                //送达
                HttpLogger.i("推送222:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                JSONObject pushJSON = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Only payloads that carry a nested JSON string under "message extras key" are
                // handled; that string is parsed again and replaces pushJSON for the rest of this
                // branch.
                if (pushJSON.has("message extras key")) {
                    HttpLogger.i("推送：" + pushJSON.toString());
                    try {
                        // If the inner string is not JSON, the inner catch below prints the error,
                        // so the outer logger never sees it.
                        pushJSON = new JSONObject(pushJSON.getString("message extras key"));
                        // The badge database is opened for writing once here and shared by both
                        // chat branches for the add-up, query and bubble steps.
                        BadgeSQLiteOpenHelper helper = new BadgeSQLiteOpenHelper(context);
                        SQLiteDatabase db = helper.getWritableDatabase();
                        if ("danliao".equals(pushJSON.getString("type"))) {
                            // For single chat, msg is Base64 text whose decoded bytes are JSON for
                            // ChatMsgBean; new String uses the platform default charset.
                            byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                            String strContent = new String(bytes);
                            HttpLogger.i("单聊：" + strContent);
                            ChatMsgBean chatmsg = JsonUtil.fastBean(strContent, ChatMsgBean.class);

                            // This broadcast goes out before the sender checks below, so open chat
                            // screens receive the bean even for messages that are then dropped;
                            // setPackage keeps delivery inside this app.
                            Intent closeIntent = new Intent();
                            closeIntent.setAction("com.prisanor.singlechat");
                            closeIntent.setPackage(context.getPackageName());
                            closeIntent.putExtra("who_send_msg", 1);
                            closeIntent.putExtra("single_chat_quit_msg", chatmsg);
                            context.sendBroadcast(closeIntent);

                            int sendId = chatmsg.getUid();
                            // A zero sender uid, or a message sent by the logged-in user, stops
                            // here with no row, badge, refresh or notification.
                            if (sendId == 0) {
                                return;
                            }
                            //如果发消息的人是当前登录人，则不弹出
                            if (sendId == MyApplication.getInstanse().getmUid()) {
                                return;
                            }

                            // Loads the logged-in user's stored conversation rows; a row whose
                            // user id equals the sender triggers one deleteAll of rows with that
                            // senduid, and then the loop stops.
                            List<NeighborMsgRvItem> userChatList = DataSupport.where
                                    ("userid = ?", String.valueOf(MyApplication.getInstanse().getmUid()))
                                    .find(NeighborMsgRvItem.class);
                            for (int i = 0; i < userChatList.size(); i++) {
                                if (sendId == userChatList.get(i).getUserId()) {
                                    DataSupport.deleteAll(NeighborMsgRvItem.class,
                                            "senduid = ?", String.valueOf(sendId));
                                    break;
                                }
                            }
                            NeighborMsgRvItem item = new NeighborMsgRvItem();

                            item.setUserId(MyApplication.getInstanse().getmUid());
                            item.setSendUid(chatmsg.getUid());
                            item.setUserHeader(chatmsg.getImgUrl());
                            item.setUserName(chatmsg.getNickname());
                            int type;
                            // Status 0 overrides the content type with 5: status 0 with
                            // content_type 1 stores conType 5, while status 1 with content_type 1
                            // stores 1. The same type goes to the badge and to the notification.
                            if (chatmsg.getStatus() == 0) {
                                type = 5;
                            } else {
                                type = chatmsg.getContent_type();
                            }
                            item.setConType(type);
                            item.setMsgContent(chatmsg.getContent());

                            // Multiplying by the long literal 1000L keeps the product in long
                            // arithmetic, so a value of 1500 is stored as the string "1500000".
                            item.setMsgTime(chatmsg.getNewaddtime() * 1000L + "");
                            // Each saved row starts with a count of "1" and the unseen flag set.
                            item.setMsgNum("1");
                            item.setMsgIfNoSee(true);
                            item.save();

                            // The second BadgeBean argument is 0 here and 1 in the group branch,
                            // and the id slot holds the sender uid here and qbid there. The helper
                            // adds up or saves the count, and then the bubble is redrawn from the
                            // current user's query result.
                            helper.singleChatTagsNumberAddUpOrSave(db, new BadgeBean
                                    (MyApplication.getInstanse().getmUid(), 0, chatmsg.getUid(),
                                            chatmsg.getImgUrl(), chatmsg.getNickname(), type,
                                            chatmsg.getContent(), chatmsg.getAddtime()));
                            BadgeUtil.showBubble(context, helper.query(db, MyApplication.getInstanse().getmUid()));

                            // Signals single-chat screens to refresh after the row and badge are
                            // written.
                            Intent refreshIntent = new Intent();
                            refreshIntent.setAction("com.ybs.singleChat");
                            refreshIntent.setPackage(context.getPackageName());
                            context.sendBroadcast(refreshIntent);
                            // The unwrapped inner JSON, with type and msg at top level, is written
                            // back into EXTRA_EXTRA before the intent goes to the notification
                            // helper; that is the flat shape the opened-notification branch reads.
                            bundle.putString(JPushInterface.EXTRA_EXTRA, pushJSON.toString());
                            intent.putExtras(bundle);
                            NotificationManagerUtils.setNotificationManager(context, intent, chatmsg.getUid(),
                                    chatmsg.getNickname(), chatmsg.getContent(),
                                    chatmsg.getAddtime(), chatmsg.getStatus(), type, "danliao");
                        } else if ("qunliao".equals(pushJSON.get("type"))) {
                            String decodeMessageQunliao = pushJSON.getString("msg");
                            if (decodeMessageQunliao != null) {
                                byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                String strContent = new String(bytes);
                                JSONObject json = new JSONObject(strContent);
                                HttpLogger.i("群聊：" + json.toString());
                                int status = json.getInt("status");
                                // Status 1 ends group handling before any badge, broadcast or
                                // notification; the opened branch applies the same check.
                                if (status == 1) {
                                    return;
                                }
                                int qbid = JsonUtil.getInt(json, "qbid");
                                String img = JsonUtil.getString(json, "img");
                                String content = JsonUtil.getString(json, "content");
                                String addtime = JsonUtil.getString(json, "addtime");
                                String activityName = JsonUtil.getString(json, "activity_name");
                                int content_type = JsonUtil.getInt(json, "content_type");
                                // activity_name is itself Base64: the decoded name goes into the
                                // badge, while the notification receives the still-encoded value.
                                String atyName = new String(Base64.decode(activityName, Base64.DEFAULT));
                                // A qbid of -1 skips the badge update and group refresh, but the
                                // notification below is still posted with that id.
                                if (qbid != -1) {
                                    helper.groupTagsNumberAddUpOrSave(db, new BadgeBean
                                            (MyApplication.getInstanse().getmUid(), 1, qbid,
                                                    img, atyName, content_type, content, addtime));
                                    BadgeUtil.showBubble(context, helper.query(db, MyApplication.getInstanse().getmUid()));

                                    Intent groupIntent = new Intent();
                                    groupIntent.setAction("com.ybs.group");
                                    groupIntent.setPackage(context.getPackageName());
                                    context.sendBroadcast(groupIntent);
                                }
                                bundle.putString(JPushInterface.EXTRA_EXTRA, pushJSON.toString());
                                intent.putExtras(bundle);
                                // The notification gets a fixed status of 2 and the "qunliao" kind
                                // instead of the message's own status.
                                NotificationManagerUtils.setNotificationManager(context, intent, qbid,
                                        activityName, content, addtime, 2, content_type, "qunliao");
                            }
                        } else if ("pintuan".equals(pushJSON.get("type"))) {
                            // For group-buy pushes, msg is a plain JSON object rather than Base64,
                            // and only its nickname is forwarded in a package-restricted
                            // push_spell_msg broadcast.
                            JSONObject tuanObj = pushJSON.getJSONObject("msg");
                            String pushUserName = tuanObj.getString("nickname");
                            Log.i("aaaa", pushUserName + "发起了拼团");
                            Intent pushIntent = new Intent();
                            pushIntent.setAction("push_spell_msg");
                            pushIntent.setPackage(context.getPackageName());
                            pushIntent.putExtra("pushUserName", pushUserName);
                            context.sendBroadcast(pushIntent);
                        }
                    } catch (Exception e) {
                        // An error in any inner branch is printed here and does not reach the
                        // outer catch.
                        e.printStackTrace();
                    }
                }
            }
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //点击打开推送
                HttpLogger.i("推送点击打开Action：" + intent.getAction());
                HttpLogger.i("推送点击打开：" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                // No "message extras key" unwrapping happens here; type and msg are taken from the
                // top level of EXTRA_EXTRA.
                JSONObject pushJSON = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // A running app task selects handling by the class name of the top activity; with
                // no task the app's launch intent is started and the payload is not used.
                if (isAppRunning(context, "com.s296267833.ybs")) {

                    // dengluIntent holds whichever chat activity intent a case starts; cases that
                    // only broadcast leave it null.
                    Intent dengluIntent = null;
                    String topActivity = getTopActivity(context);
                    switch (topActivity) {
                        // With group chat on top, a group message is sent to that screen by
                        // broadcast with groupId and the decoded activity_name, while a
                        // single-chat message opens SingleChatActivity.
                        case "com.s296267833.ybs.activity.find.myactivities.groupChat.GroupChatActivity":
                            HttpLogger.i("群聊页面");
                            if ("qunliao".equals(pushJSON.get("type"))) {
                                String decodeMessageQunliao = pushJSON.getString("msg");
                                if (decodeMessageQunliao != null) {

                                    byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                    String strContent = new String(bytes);
                                    JSONObject json = new JSONObject(strContent);
                                    HttpLogger.i("群聊：" + json.toString());
                                    int status = json.getInt("status");
                                    if (status == 1) {
                                        return;
                                    }
                                    String activityName = new String(Base64.decode(JsonUtil.getString(json, "activity_name"), Base64.DEFAULT));
                                    int qbid = JsonUtil.getInt(json, "qbid");
                                    //发消息的广播，底部消息栏
                                    Intent messageBarGCIntent = new Intent();
                                    messageBarGCIntent.setAction("com.ybs.messageBarGroupChat");
                                    messageBarGCIntent.setPackage(context.getPackageName());
                                    Bundle messageBarGCBundle = new Bundle();
                                    messageBarGCBundle.putString("groupId", qbid + "");
                                    messageBarGCBundle.putString("activity_name", activityName);
                                    messageBarGCIntent.putExtras(messageBarGCBundle);
                                    context.sendBroadcast(messageBarGCIntent);
                                }
                            } else if ("danliao".equals(pushJSON.get("type"))) {
                                byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                String strContent = new String(bytes);
                                ChatMsgBean chatMsgBean = JsonUtil.fastBean(strContent, ChatMsgBean.class);
                                dengluIntent = new Intent(MyApplication.getInstanse(), SingleChatActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is
                                // not an activity; enterFlag 100, the sender uid, the
                                // Base64-decoded nickname and the avatar URL go to the chat
                                // screen.
                                dengluIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                dengluIntent.putExtra("enterFlag", 100);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("chat_to_uid", chatMsgBean.getUid());
                                bundle1.putString("friendName", new String(Base64.decode(chatMsgBean.getNickname(), Base64.DEFAULT)));
                                bundle1.putString("friendUrl", chatMsgBean.getImgUrl());
                                dengluIntent.putExtras(bundle1);
                                context.startActivity(dengluIntent);
                            }
                            break;
                        // With single chat on top the roles swap: a single-chat message is
                        // broadcast to its message bar with the same extras, while a group message
                        // starts GroupChatActivity.
                        case "com.s296267833.ybs.activity.im.SingleChatActivity":
                            HttpLogger.i("单聊页面");
                            if ("danliao".equals(pushJSON.getString("type"))) {
                                byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                String strContent = new String(bytes);
                                ChatMsgBean chatMsgBean = JsonUtil.fastBean(strContent, ChatMsgBean.class);
                                //发消息的广播，底部消息栏
                                Intent messageBarSCIntent = new Intent();
                                messageBarSCIntent.setAction("com.ybs.singleChatMessageBar");
                                messageBarSCIntent.setPackage(context.getPackageName());
                                messageBarSCIntent.putExtra("enterFlag", 100);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("chat_to_uid", chatMsgBean.getUid());
                                bundle1.putString("friendName", new String(Base64.decode(chatMsgBean.getNickname(), Base64.DEFAULT)));
                                bundle1.putString("friendUrl", chatMsgBean.getImgUrl());
                                messageBarSCIntent.putExtras(bundle1);
                                context.sendBroadcast(messageBarSCIntent);
                            } else if ("qunliao".equals(pushJSON.get("type"))) {
                                String decodeMessageQunliao = pushJSON.getString("msg");
                                if (decodeMessageQunliao != null) {

                                    byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                    String strContent = new String(bytes);
                                    JSONObject json = new JSONObject(strContent);
                                    HttpLogger.i("群聊：" + json.toString());
                                    int status = json.getInt("status");
                                    if (status == 1) {
                                        return;
                                    }
                                    String activityName = new String(Base64.decode(JsonUtil.getString(json, "activity_name"), Base64.DEFAULT));
                                    int qbid = JsonUtil.getInt(json, "qbid");
                                    Bundle messageBarGCBundle = new Bundle();
                                    messageBarGCBundle.putString("groupId", qbid + "");
                                    messageBarGCBundle.putString("activity_name", activityName);
                                    // addFlags here and setFlags in the single-chat starts both
                                    // leave only FLAG_ACTIVITY_NEW_TASK set on a fresh intent.
                                    dengluIntent = new Intent(MyApplication.getInstanse(), GroupChatActivity.class);
                                    dengluIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    dengluIntent.putExtras(messageBarGCBundle);
                                    context.startActivity(dengluIntent);
                                }
                            }
                            break;
                        default:
                            // Any other top activity starts the matching chat screen for both
                            // message types, with the same extras as above.
                            if ("danliao".equals(pushJSON.getString("type"))) {
                                byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                String strContent = new String(bytes);
                                ChatMsgBean chatMsgBean = JsonUtil.fastBean(strContent, ChatMsgBean.class);
                                dengluIntent = new Intent(MyApplication.getInstanse(), SingleChatActivity.class);
                                dengluIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                dengluIntent.putExtra("enterFlag", 100);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("chat_to_uid", chatMsgBean.getUid());
                                bundle1.putString("friendName", new String(Base64.decode(chatMsgBean.getNickname(), Base64.DEFAULT)));
                                bundle1.putString("friendUrl", chatMsgBean.getImgUrl());
                                dengluIntent.putExtras(bundle1);
                                context.startActivity(dengluIntent);
                            } else if ("qunliao".equals(pushJSON.get("type"))) {
                                String decodeMessageQunliao = pushJSON.getString("msg");
                                if (decodeMessageQunliao != null) {
                                    byte[] bytes = Base64.decode(pushJSON.getString("msg"), Base64.DEFAULT);
                                    String strContent = new String(bytes);
                                    JSONObject json = new JSONObject(strContent);
                                    HttpLogger.i("群聊：" + json.toString());
                                    int status = json.getInt("status");
                                    if (status == 1) {
                                        return;
                                    }
                                    String activityName = new String(Base64.decode(JsonUtil.getString(json, "activity_name"), Base64.DEFAULT));
                                    int qbid = JsonUtil.getInt(json, "qbid");
                                    Bundle messageBarGCBundle = new Bundle();
                                    messageBarGCBundle.putString("groupId", qbid + "");
                                    messageBarGCBundle.putString("activity_name", activityName);
                                    dengluIntent = new Intent(MyApplication.getInstanse(), GroupChatActivity.class);
                                    dengluIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    dengluIntent.putExtras(messageBarGCBundle);
                                    context.startActivity(dengluIntent);
                                }
                            }
                            // Logged after either start, and also when the type matches neither
                            // chat kind.
                            HttpLogger.i("其它页面");
                            break;
                    }
                } else {
                    // getLaunchIntentForPackage gives the package's launcher intent, so a tap with
                    // no running task only opens the app at its start screen.
                    Intent LaunchIntent = context.getPackageManager().
                            getLaunchIntentForPackage("com.s296267833.ybs");
                    context.startActivity(LaunchIntent);
                }
            }
        } catch (Exception e) {
            HttpLogger.i("异常" + e.getMessage());
        }
    }

    public static String getTopActivity(Context context) {
        // Returns the class name of the top activity of the first task from getRunningTasks(1);
        // the switch above compares it with full class names, and get(0) needs that list to be
        // non-empty.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        return cn.getClassName();
    }


    // 判断应用是不是在运行
    public static boolean isAppRunning(Context context, String packageName) {
        // Scans up to 100 tasks and returns true at the first whose base activity belongs to
        // packageName; an empty list yields false.
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getPackageName().equals(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }
}
