/*
 * Loads the neighbourhood screen's data from the server in a fixed chain: community activities,
 * then city activities, then advertisements. Each request starts only from the success callback of
 * the one before. Every raw response goes through the shared NeighbourCircleRelease parser
 * together with the passed SQLite helper and database, and the parsed result is handed to the view
 * implementation. A separate call fetches the sensitive-word list and stores it in shared
 * preferences. The loading dialog is shown at the start of each request and dismissed on any
 * failure, after the advertisement step, or after the sensitive list is handled.
 */
package com.s296267833.ybs.biz;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.bean.neighbourCircle.NeighbourCircleRelease;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.neighborsCircle.RelatedContentSQLiteOpenHelper;
import com.s296267833.ybs.implementation.neighourhood.NeighourhoodViewImp;
import com.s296267833.ybs.util.LogUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.util.HashMap;

public class NeighbourhoodBiz {

    /**
     * Single parser created in the constructor and reused for every response this object receives.
     */
    NeighbourCircleRelease neighbourCircleRelease ;
    /**
     * Receives the parsed results; the two dialog helpers at the bottom do nothing when it is
     * null.
     */
    NeighourhoodViewImp neighourhoodViewImp ;
    Activity activity;

    public NeighbourhoodBiz(Activity activity, NeighourhoodViewImp neighourhoodViewImp) {
        this.neighourhoodViewImp = neighourhoodViewImp;
        this.activity = activity;
        neighbourCircleRelease = new NeighbourCircleRelease();
    }


    /**
     * Entry point of the chain, with tribeId and uid sent both in the form and in the URL. On
     * success it continues with getCityActivityList using the same arguments. On failure it toasts
     * and logs the error and ends there, so city activities and advertisements are not requested.
     */
    public void getCommunityActivityList(final RelatedContentSQLiteOpenHelper openHelper,
                                         final SQLiteDatabase db, final int tribeId, final int uid){
        showDialog();
        HashMap<String, String> hashMap ;
        hashMap = new HashMap<>();
        hashMap.put("lastid", "0");
        hashMap.put("blid", tribeId+"");
        hashMap.put("uid", uid+"");
        hashMap.put("page", "1");
        // lastid 0 with page 1 and a page size of 99999 asks for the list from its start in what
        // is in effect a single page.
        hashMap.put("pagesize", "99999");

        // Example: tribeId 5 and uid 7 give getCommunityActivityList + "1?lastid=0&5/7".
        String url = UrlConfig.getCommunityActivityList+"1?lastid=0&"+tribeId+"/"+uid;

        OkHttp_FTHUtil.Post(url, hashMap, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {
                        dissmissDialog();
                        // e + "" turns a null message into the text "null" rather than passing
                        // null to the toast.
                        ThreadUtils.setToast(activities, e+"");
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String data, final String response) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activity) {

                        // The dialog stays up here because the next request in the chain calls
                        // showDialog again.
                        neighourhoodViewImp.getCommunityActivityList(neighbourCircleRelease.
                                setCommunityActivityList(activity,openHelper, db, response));
                        getCityActivityList(openHelper, db , tribeId , uid);
                    }
                });
            }
        });

    }

    /**
     * Second link: the request carries only uid, as the id query value; tribeId is kept solely to
     * pass on to getAdvertisement.
     */
    public void getCityActivityList(final RelatedContentSQLiteOpenHelper openHelper,
                                    final SQLiteDatabase db, final int tribeId, final int uid){
        showDialog();
        String url = UrlConfig.getCityActivityList + "?id="+uid;
        OkHttp_FTHUtil.Get(url, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {
                        dissmissDialog();
                        ThreadUtils.setToast(activities, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String data, final String response) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {
                        neighourhoodViewImp.getCityActivityList(neighbourCircleRelease.
                                setCityActivityList(activities,openHelper, db, response));
                        getAdvertisement(openHelper, db,  tribeId , uid);
                    }
                });
            }
        });
    }

    /**
     * Last link, and the only success path in the chain that dismisses the dialog. Example:
     * tribeId 5 gives Advertisement + "1/5".
     */
    public void getAdvertisement(final RelatedContentSQLiteOpenHelper openHelper,
                                 final SQLiteDatabase db, final int tribeId, final int uid){
        showDialog();
        String url = UrlConfig.Advertisement+"1/"+tribeId;
        OkHttp_FTHUtil.Get(url, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {
                        dissmissDialog();
                        ThreadUtils.setToast(activities, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String data, final String response) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {

                        neighourhoodViewImp.getAdvertisement(neighbourCircleRelease.
                                setAdvertisement(activities,openHelper, db, response));
                        dissmissDialog();
                    }
                });
            }
        });

    }

    /**
     * Not part of the chain. The parsed word array is saved under the key "sensitives" only when
     * the parser returns non-null, so a null result leaves any earlier stored list untouched.
     */
    public void getSensitive(){
        showDialog();
        final String url =  UrlConfig.getSensitive;

        OkHttp_FTHUtil.Get(url, new OkHttp_FTHUtil.OkHttpsRequest() {
            @Override
            public void onFailure(final String e) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {
                        dissmissDialog();
                        ThreadUtils.setToast(activities, e);
                        LogUtils.i(e);
                    }
                });
            }

            @Override
            public void onResponse(String data, final String response) {
                ThreadUtils.setMethod(activity, new ThreadUtils.ThreadUtil() {
                    @Override
                    public void run(Activity activities) {

                        String[] sensitives = neighbourCircleRelease.getSensitive(activities, response);
                        if (sensitives!=null){
                            SPUtils.saveStrArray(activities, "sensitives", sensitives);
                        }
                        dissmissDialog();
                    }
                });
            }
        });
    }




    private void showDialog(){
        if (neighourhoodViewImp !=null){
            neighourhoodViewImp.showDialog();
        }
    }

    private void dissmissDialog(){
        if (neighourhoodViewImp !=null){
            neighourhoodViewImp.dissmissDialog();
        }
    }

}
