/*
 * Declares callbacks for a refresh request, a share result, permission to post, deleted items, and
 * like and comment updates.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;

import java.util.List;
import java.util.Map;

public interface IRefreshDynamic {
    void refreshAllDynamic(boolean isNeedReFresh);

    void shareSuccess(Intent intent);

    void fragmentPermission(int isCanIssueDynamic);

    void deleteDynamic(List<String> isDelete);

    void changeLike(List<Map> list);

    void changeComment(List<Map> list);

}
