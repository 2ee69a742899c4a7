/*
 * Hands out a MySQLiteHelper for the app's database and runs a single SQL statement on a given
 * database.
 */
package com.s296267833.ybs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 数据库管理类
 *
 */
public class DbManager
{
    private static MySQLiteHelper mHelper;

    public static MySQLiteHelper createDb(Context context)
    {
        // When mHelper is set it is returned; otherwise a new helper over fth.db is built and
        // returned.
        if (mHelper == null)
        {
            return new MySQLiteHelper(context);
        }
        else
        {
            return mHelper;
        }
    }

    public static void exeSql(SQLiteDatabase db, String sql)
    {
        // A null database or null or empty SQL makes this do nothing; otherwise execSQL runs the
        // statement, which must not be a query that returns rows.
        if (db != null)
        {
            if (!TextUtils.isEmpty(sql))
            {
                db.execSQL(sql);
            }
        }
    }
}
