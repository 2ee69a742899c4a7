/*
 * Declares one operation that takes an Activity, a badge database helper, an open SQLiteDatabase
 * and a String response, and returns an int array.
 */
package com.s296267833.ybs.implementation.confirmAnOrder;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.database.neighborsCircle.BadgeSQLiteOpenHelper;

public interface MessageImp {
    int[] setUnreadMessagesList(Activity activity, BadgeSQLiteOpenHelper mHelper,
                                SQLiteDatabase db, String response);
}
