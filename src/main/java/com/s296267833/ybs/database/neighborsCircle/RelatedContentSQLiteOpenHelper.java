package com.s296267833.ybs.database.neighborsCircle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态可关联的内容（dbRelatedContent.db 的 relatedContent 表）及其出现次数，供按名称搜索；
 * 调用方传入数据库，自己负责打开和关闭。
 */
public class RelatedContentSQLiteOpenHelper extends SQLiteOpenHelper {

    public RelatedContentSQLiteOpenHelper(Context context) {
        super(context, "dbRelatedContent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //title 类别，content 名称，identifying 内容 id，amount 次数
        db.execSQL("create table relatedContent(_id integer primary key autoincrement, title varchar(50),"
                + " content varchar(100), identifying integer, amount integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 已有该内容（同类别、同名称、同 id）时次数 +1，没有时新增
     */
    public void tagsNumberCumulativ(SQLiteDatabase db, RelatedContentBean bean) {
        String[] args = {bean.getTitle(), bean.getContent(), String.valueOf(bean.getIdentifying())};
        Cursor cursor = db.rawQuery("select amount from relatedContent where title = ? and content = ? and identifying = ?", args);
        if (cursor.moveToFirst()) {
            db.execSQL("update relatedContent set amount = ? where title = ? and content = ? and identifying = ?",
                    new Object[]{cursor.getInt(0) + 1, bean.getTitle(), bean.getContent(), bean.getIdentifying()});
        } else {
            db.execSQL("insert into relatedContent (title, content, identifying, amount) values (?, ?, ?, 1)",
                    new Object[]{bean.getTitle(), bean.getContent(), bean.getIdentifying()});
        }
        cursor.close();
    }

    /**
     * 名称包含 keyword 的内容，次数多的在前
     */
    public List<RelatedContentBean> query(SQLiteDatabase db, String keyword) {
        List<RelatedContentBean> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from relatedContent where content like ? order by amount desc",
                new String[]{"%" + keyword + "%"});
        while (cursor.moveToNext()) {
            list.add(new RelatedContentBean(cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("identifying"))));
        }
        cursor.close();
        return list;
    }
}
