/*
 * Wraps one SQLite database that the constructor opens, or creates, in app-private storage. Each
 * method runs a SQL string or a SQLiteDatabase helper and reports the outcome as a status string
 * or as a list of string rows. Errors are caught: lists come back as null and strings keep their
 * error text. The query, update and delete methods close the handle when they finish, while
 * createTable, insert01, inser02 and deleteTable leave it open. So any number of open-leaving
 * calls can precede at most one closing call on the same instance.
 */
package com.melbenia.utils.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melbenia.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SQLUtil {

	/**
	 * Each SQLUtil holds its own handle, pointing to the database named in its constructor.
	 */
	SQLiteDatabase sdb;

	public SQLUtil(Context mContext, String SQLname) {
		sdb = mContext.openOrCreateDatabase(SQLname, Context.MODE_PRIVATE,null);
	}

	/**创建表*/
	public String createTable(String strSql) {
		// If execSQL throws, the error text is returned and the exception is dropped.
		String str = "table create error!";
		try {
			sdb.execSQL(strSql);
			str = "table create ok!";
		} catch (Exception e) {}
		return str;
	}

	/**插入数据*/
	public String insert01(String srtSql) {
		String str;
		try {
			sdb.execSQL(srtSql);
			str = "data insert ok";
		} catch (Exception e) {
			e.printStackTrace();
			str = "data insert error";
		}
		return str;
	}

	/**插入数据*/
	public String inser02(String tableName, HashMap datahashmap) {
		String str = "insert error";
		try {
			ContentValues dataValues = new ContentValues();// 实例化一个ContentValues用来装载待插入的数据
			// 开始组装数据
			Set set1 = datahashmap.entrySet();
			Iterator iter1 = set1.iterator();
			while (iter1.hasNext()) {
				Map.Entry ent1 = (Map.Entry) iter1.next();
				// Every value is stored as text through String.valueOf, so a null value becomes
				// the string "null".
				dataValues.put(String.valueOf(ent1.getKey()), String.valueOf(ent1.getValue()));
				LogUtils.i(ent1.getKey() + ":" + ent1.getValue() + ":" + ent1.hashCode() + "\n");
			}
			// insert returns the new row id, or -1 when the row was not added.
			long resultcode = sdb.insert(tableName,null,dataValues);// 开始插入记录
			str = resultcode != -1 ? "insert ok" : "insert error";// 根据返回的结果能知道插入是成功还是失败
		} catch (Exception ex) {}
		return str;
	}

	/**查询所有数据*/
	public List<String[]> queryAll01(String srtSql,int Field) {
		List valuelist = null;
		try {
			// A query with no rows gives an empty list, not null; null signals a failure.
			valuelist = new ArrayList<String[]>();
			Cursor cusor = sdb.rawQuery(srtSql, null);
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop does not run.
			cusor.moveToFirst();
			while (!cusor.isAfterLast()) {
				// Field is the number of leading columns read by position; a value above the
				// column count makes getString throw, and the whole result becomes null.
				String[] value = new String[Field];
				for (int i=0;i<Field;i++) {
					value[i] = cusor.getString(i);
				}
				valuelist.add(value);
				cusor.moveToNext();
			}
			cusor.close();
			// This object's database is closed after reading; a later call needs a new SQLUtil to
			// reopen it.
			sdb.close();
		} catch (Exception e) {
			LogUtils.i("查询失败");
			valuelist = null;
		}
		return valuelist;
	}

	/**查询数据*/
	public List<String[]> query02(String strSql, String[] column,
			String[] selectionArgs) {
		List valuelist = null;
		try {
			valuelist = new ArrayList<String[]>();
			Cursor cusor = sdb.rawQuery(strSql, selectionArgs);// 执行查询
			cusor.moveToFirst();
			while (!cusor.isAfterLast()) {
				String[] value = new String[column.length];
				for (int i=0;i<column.length;i++) {
					// getColumnIndex gives -1 for a name absent from the result, which makes
					// getString throw and the method return null.
					value[i] = cusor.getString(cusor.getColumnIndex(column[i]));// 获取column项并保存到value数组
				}
				valuelist.add(value);// 将value数组保存到list里
				cusor.moveToNext();
			}
			cusor.close();
			sdb.close();
		} catch (Exception e) {
			LogUtils.i("查询失败");
			valuelist = null;
		}
		return valuelist;
	}

	/**查询数据*/
	public List<String[]> query03(String tableName, String[] column,
			String conditions, String[] selectionArgs, String csorting) {
		List valuelist = null;
		try {
			valuelist = new ArrayList<String[]>();
			// No GROUP BY or HAVING; csorting is the ORDER BY clause, and null leaves the order
			// unspecified.
			Cursor cusor = sdb.query(tableName, column, conditions,selectionArgs, null, null, csorting);
			cusor.moveToFirst();
			while (!cusor.isAfterLast()) {
				String[] value = new String[column.length];
				for (int i=0;i<column.length;i++) {
					value[i] = cusor.getString(cusor.getColumnIndex(column[i]));
				}
				valuelist.add(value);
				cusor.moveToNext();
			}
			cusor.close();
			sdb.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("查询失败");
			valuelist = null;
		}
		return valuelist;
	}

	/**修改数据*/
	public String alterData(String tableName, HashMap paramHashMap,String conditions, String[] selectionArgs) {
		String str = "更新错误";
		try {
			ContentValues dataValues = new ContentValues();// 实例化一个ContentValues用来装载待更改的数据
			// 开始组装数据
			Set set1 = paramHashMap.entrySet(); // 将paramHashMap解析到到iterator里
			Iterator iter1 = set1.iterator();
			while (iter1.hasNext()) {
				Map.Entry ent1 = (Map.Entry) iter1.next();
				dataValues.put(String.valueOf(ent1.getKey()), String.valueOf(ent1.getValue()));
				LogUtils.i(ent1.getKey() + ":" + ent1.getValue() + ":" + ent1.hashCode() + "\n");
			}
			// update returns the number of rows changed; with 3 rows changed the message reads
			// 成功修改3行.
			int i = sdb.update(tableName, dataValues, conditions,selectionArgs);
			sdb.close();
			str = "成功修改" + String.valueOf(i) + "行";
		} catch (Exception localException) {
		}
		return str;
	}

	/**删除数据*/
	public String deleteData(String tableName, String conditions,String[] selectionArgs) {
		String str = "条件删除错误";
		try {
			// delete returns the number of rows removed; null conditions remove every row.
			int i = sdb.delete(tableName, conditions, selectionArgs);// 执行删除
			sdb.close();// 关闭数据库
			str = "成功删除" + String.valueOf(i) + "行";
		} catch (Exception localException) {
		}
		return str;
	}

	/**修改数据 成功返回修改后的数据*/
	public List<String[]> update(String tableName, String[] column,String conditions, String[] selectionArgs) {
		List valuelist = null;
		try {
			// Returns the rows matching conditions, unordered, through query03, which also closes
			// the database.
			valuelist = query03(tableName, column, conditions, selectionArgs,null);
		} catch (Exception ex) {
			LogUtils.i("更新错误");
		}
		return valuelist;
	}

	/**删除表*/
	public String deleteTable(String strSql) {
		String str = "删除错误";
		try {
			// Runs whatever statement is passed, not only DROP TABLE.
			sdb.execSQL(strSql);
			str = "删除成功";
		} catch (Exception e) {
		}
		return str;
	}
}
