package com.s296267833.ybs.bean.conFirmAnOrder;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageImp;
import com.s296267833.ybs.util.BadgeUtil;
import com.s296267833.ybs.util.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析聊天服务的未读消息和在线状态。传入的是 OkHttp_FTHUtil 已经取出的内容（data 或 retvalue）
 */
public class Message implements MessageImp {

    /**
     * 离线期间收到、还没有送达的未读消息（服务端每条只给一次），每条一项：{type (0 单聊 / 1 群聊),
     * otherid (对方用户 id 或群 id), img, nickname, content_type, content, addtime}。逐条记入徽标
     * 数据库，标出有新的单聊 / 群聊消息，并通知主页显示群聊未读数（"com.ybs.main_activity"，key 10）。
     *
     * @return {单聊条数, 群聊条数}
     */
    @Override
    public int[] setUnreadMessagesList(Activity activity, BadgeSQLiteOpenHelper mHelper, SQLiteDatabase db, String response) {
        int[] counts = new int[2];
        try {
            JSONArray list = new JSONArray(response);
            int uid = MyApplication.getInstanse().getmUid();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                int type = item.getInt("type");
                BadgeBean badgeBean = new BadgeBean(uid, type, item.getInt("otherid"), item.getString("img"),
                        item.getString("nickname"), item.getInt("content_type"), item.getString("content"),
                        item.getString("addtime"));
                if (type == 1) {
                    mHelper.groupTagsNumberAddUpOrSave(db, badgeBean);
                } else {
                    mHelper.singleChatTagsNumberAddUpOrSave(db, badgeBean);
                }
                counts[type == 1 ? 1 : 0]++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return counts;
        }
        if (counts[0] > 0) {
            SPUtils.put(activity, "get_if_have_singlechat_chat_msg", true);
        }
        if (counts[1] > 0) {
            SPUtils.put(activity, "get_if_have_group_chat_msg", true);
        }
        BadgeUtil.showBubble(activity, mHelper.query(db, MyApplication.getInstanse().getmUid()));
        Intent intent = new Intent("com.ybs.main_activity");
        intent.putExtra("key", 10);
        intent.putExtra("qunliaoSum", counts[1]);
        activity.sendBroadcast(intent);
        return counts;
    }

    /**
     * 服务端看到的在线状态 {status: 1 在线 / 0 不在线}；不在线时通知主页重新连接 WebSocket（key 11）
     */
    public void setSocket(Activity activity, String response) {
        try {
            if (new JSONObject(response).getInt("status") != 1) {
                Intent intent = new Intent("com.ybs.main_activity");
                intent.putExtra("key", 11);
                activity.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
