/*
 * Declares the neighborhood model: three methods each take an Activity, a related-content database
 * helper, an open SQLiteDatabase and a response String, and return a RelatedContentBean list for
 * advertisements, city activities or community activities. A fourth method takes only the Activity
 * and the response and returns a String array.
 */
package com.s296267833.ybs.implementation.neighourhood;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;
import com.s296267833.ybs.database.neighborsCircle.RelatedContentSQLiteOpenHelper;

import java.util.List;

public interface NeighourhoodImp {
    List<RelatedContentBean> setAdvertisement(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String response);

    List<RelatedContentBean> setCityActivityList(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String response);

    List<RelatedContentBean> setCommunityActivityList(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String response);

    /**
     * Returns the sensitive word list the response holds.
     */
    String[] getSensitive(Activity activity, String response);
}
