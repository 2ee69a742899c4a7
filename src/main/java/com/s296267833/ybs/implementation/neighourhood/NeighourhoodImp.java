package com.s296267833.ybs.implementation.neighourhood;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.bean.neighbourCircle.RelatedContentBean;
import com.s296267833.ybs.database.neighborsCircle.RelatedContentSQLiteOpenHelper;

import java.util.List;

/**
 * Loads related content for the neighbourhood screen; the caller passes the helper and an open
 * database for local storage.
 */
public interface NeighourhoodImp {
    List<RelatedContentBean> setAdvertisement(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String circleId);

    List<RelatedContentBean> setCityActivityList(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String cityId);

    List<RelatedContentBean> setCommunityActivityList(Activity activity, RelatedContentSQLiteOpenHelper helper, SQLiteDatabase db, String cityId);

    /**
     * Returns the sensitive word list for the given circle.
     */
    String[] getSensitive(Activity activity, String circleId);
}
