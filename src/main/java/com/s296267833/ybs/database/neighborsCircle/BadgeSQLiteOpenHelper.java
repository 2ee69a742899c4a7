package com.s296267833.ybs.database.neighborsCircle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天未读数（dbBadge.db 的 badge 表）：每个会话一行（uid, type 0 单聊 / 1 群聊, otherid），
 * 保存最后一条消息和未读条数 amount。调用方传入数据库，自己负责打开和关闭。
 */
public class BadgeSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String WHERE = "uid = ? and type = ? and otherid = ?";

    public BadgeSQLiteOpenHelper(Context context) {
        super(context, "dbBadge.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table badge(_id integer primary key autoincrement, uid integer, type integer, otherid integer,"
                + " imgurl text, nickname text, contentType integer, content text, addtime text, amount integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /** 收到单聊消息：未读数 +1 并记下最后一条消息，没有该会话时新增 */
    public void singleChatTagsNumberAddUpOrSave(SQLiteDatabase db, BadgeBean bean) {
        save(db, bean, 1);
    }

    /** 收到群聊消息：未读数 +1 并记下最后一条消息，没有该群时新增 */
    public void groupTagsNumberAddUpOrSave(SQLiteDatabase db, BadgeBean bean) {
        save(db, bean, 1);
    }

    /** 单聊自己发了（或撤回了）消息：只更新最后一条消息，未读数不变 */
    public void singleChatModifyTheMessage(SQLiteDatabase db, BadgeBean bean) {
        save(db, bean, 0);
    }

    /** 群聊：只更新最后一条消息，未读数不变 */
    public void groupModifyTheMessage(SQLiteDatabase db, BadgeBean bean) {
        save(db, bean, 0);
    }

    /** 加入群（活动）时保存该群，未读数不变 */
    public void groupSave(SQLiteDatabase db, BadgeBean bean) {
        save(db, bean, 0);
    }

    /** 会话已读：未读数清零 */
    public void queryEmpty(SQLiteDatabase db, BadgeBean bean) {
        ContentValues values = new ContentValues();
        values.put("amount", 0);
        db.update("badge", values, WHERE, args(bean.getUid(), bean.getType(), bean.getOtherid()));
    }

    /** 该用户全部会话的未读总数 */
    public int query(SQLiteDatabase db, int uid) {
        Cursor cursor = db.rawQuery("select sum(amount) from badge where uid = ?", new String[]{String.valueOf(uid)});
        int sum = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return sum;
    }

    /** 该用户的全部会话，最后消息时间倒序 */
    public List<BadgeBean> queryReturnList(SQLiteDatabase db, int uid) {
        List<BadgeBean> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from badge where uid = ? order by addtime desc", new String[]{String.valueOf(uid)});
        while (cursor.moveToNext()) {
            BadgeBean bean = new BadgeBean(uid, cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getInt(cursor.getColumnIndex("otherid")), cursor.getString(cursor.getColumnIndex("imgurl")),
                    cursor.getString(cursor.getColumnIndex("nickname")), cursor.getInt(cursor.getColumnIndex("contentType")),
                    cursor.getString(cursor.getColumnIndex("content")), cursor.getString(cursor.getColumnIndex("addtime")));
            bean.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /** 删除一个会话（type 0 单聊 / 1 群聊） */
    public void deletebyOtherid(SQLiteDatabase db, int uid, int otherid, int type) {
        db.delete("badge", WHERE, args(uid, type, otherid));
    }

    /** 有该会话时更新最后一条消息并把未读数加 add，没有时新增（未读数 add） */
    private void save(SQLiteDatabase db, BadgeBean bean, int add) {
        String[] whereArgs = args(bean.getUid(), bean.getType(), bean.getOtherid());
        ContentValues values = new ContentValues();
        values.put("imgurl", bean.getImgurl());
        values.put("nickname", bean.getNickname());
        values.put("contentType", bean.getContentType());
        values.put("content", bean.getContent());
        values.put("addtime", bean.getAddtime());
        Cursor cursor = db.rawQuery("select amount from badge where " + WHERE, whereArgs);
        if (cursor.moveToFirst()) {
            values.put("amount", cursor.getInt(0) + add);
            db.update("badge", values, WHERE, whereArgs);
        } else {
            values.put("uid", bean.getUid());
            values.put("type", bean.getType());
            values.put("otherid", bean.getOtherid());
            values.put("amount", add);
            db.insert("badge", null, values);
        }
        cursor.close();
    }

    private static String[] args(int uid, int type, int otherid) {
        return new String[]{String.valueOf(uid), String.valueOf(type), String.valueOf(otherid)};
    }
}
