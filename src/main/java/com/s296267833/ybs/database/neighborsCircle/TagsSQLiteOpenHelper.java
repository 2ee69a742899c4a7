/*
 * Keeps a local SQLite table of tag strings with a usage count for each tag. tagsNumberCumulativ
 * looks a tag up by its text and either raises its count or inserts it, query returns the five
 * most used tags, and delete empties the table. Every method takes its SQLiteDatabase from the
 * caller, so opening and closing the database is left to the caller.
 */
package com.s296267833.ybs.database.neighborsCircle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.s296267833.ybs.bean.neighbourCircle.TagsBean;

import java.util.ArrayList;
import java.util.List;

public class TagsSQLiteOpenHelper extends SQLiteOpenHelper {

    public TagsSQLiteOpenHelper(Context context) {
        // Opens the database file dbTags.db at schema version 2, with the default cursor factory.
        super(context, "dbTags.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //1.id 自增主键
        /*
         2.content 标签
         3.amount 标签使用次数
         */
        db.execSQL("create table tagsBean(_id integer primary key autoincrement,content varchar(50),amount integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 每点击一次标签，标签使用次数+1
     *
     * @param db
     * @param mTagsBean
     */
    public void tagsNumberCumulativ(SQLiteDatabase db, TagsBean mTagsBean) {

        boolean isExist = false;
        int amount = 0;
        //1.查询当前数据库中是否存在该标签
        Cursor cursor = db.rawQuery("select * from tagsBean where content = ?", new String[]{mTagsBean.getContent()});
        // If several rows hold the same text, the loop keeps the amount of the last row read, and
        // the update below writes that value plus one into every matching row; with no match,
        // amount stays 0.
        while (cursor.moveToNext()) {
            isExist = true;
            int energy = cursor.getInt(cursor.getColumnIndex("amount"));
            amount = energy;
        }
        cursor.close();


        // Example: a stored tag with amount 3 becomes 4. A tag not yet stored is inserted with
        // whatever amount the bean carries.
        if (isExist) {
            //存在直接更新该标签的使用次数，使用次数+1
            db.execSQL("update tagsBean set amount =? where content = ?", new Object[]{amount + 1, mTagsBean.getContent()});
        } else {
            //不存在，就新增标签
            db.execSQL("insert into tagsBean (content,amount) values (?,?)", new Object[]{mTagsBean.getContent(), mTagsBean.getAmount()});
        }


    }

    /**
     * 清空数据库
     *
     * @param db
     */
    public void delete(SQLiteDatabase db) {
        db.execSQL("delete from tagsBean");
    }


    /**
     * 查询标签前5的数据
     *
     * @param db
     * @return
     */
    public List<TagsBean> query(SQLiteDatabase db) {

        List<TagsBean> tagsBeans = new ArrayList<>();
        try {
            // Rows come highest amount first, at most five of them. With an empty table, or when
            // an exception is thrown, the method returns the list built so far, which may be
            // empty.
            Cursor cursor = db.rawQuery("select * from tagsBean ORDER BY amount DESC limit 5 offset 0", new String[]{});


            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex("content"));
                int amount = cursor.getInt(cursor.getColumnIndex("amount"));

                TagsBean mTagsBean = new TagsBean(content, amount);
                tagsBeans.add(mTagsBean);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagsBeans;

    }


}
