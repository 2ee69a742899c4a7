/*
 * Opens the SQLite file fth.db at schema version 1. When that file is first created, it builds a
 * shop_car_goods table of cart lines, each holding a goods id, name, total price and count, keyed
 * by an auto-increment _id.
 */
package com.s296267833.ybs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 自定义的SQLiteOpenHelper
 * 
 * 
 */
public class MySQLiteHelper extends SQLiteOpenHelper
{

	public MySQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	public MySQLiteHelper(Context context)
	{
		this(context, "fth.db", null, 1);

	}

	/**
	 * Runs only when fth.db does not yet exist, so changing this table definition has no effect on
	 * installs that already have the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.i("FTH", "------- 数据库onCreate--------------------");
		String shopCar = "CREATE TABLE shop_car_goods(" 
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "goods_id INTEGER," 
				+ "name TEXT," 
				+ "total_price INTEGER," 
				+ "sum INTEGER" + ")";
		db.execSQL(shopCar);

	}

	/**
	 * Runs when the version given to the constructor is above the stored one; it only logs, so the
	 * schema stays as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i("FTH", "------- 数据库onUpgrade--------------------");
	}

}
