/*
 * Runs the network side of the store video and qualification screen. Each public method shows the
 * view's loading dialog, posts form fields to a UrlConfig endpoint through OkHttp_FTHUtil, and
 * hands the outcome back to the same view. Every callback goes through ThreadUtils.setMethod with
 * the stored activity before it touches the view. Response bodies for videos and store details are
 * parsed by the MultimediaModel built in the constructor. The electronics query only reports the
 * outcome as 1 or -1.
 */
package com.s296267833.ybs.surrounding.presenter;

import android.app.Activity;

import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.model.MultimediaModel;
import com.s296267833.ybs.surrounding.view.MultimediaContract;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;
import com.s296267833.ybs.util.http.ThreadUtils;

import java.util.HashMap;

/**
 * 商户资质小视频
 */
public class MultimediaPresenter implements MultimediaContract.Presenter
{
    /**
     * This activity is used both for the ThreadUtils callbacks and for reading the stored user id
     * in getIdStore.
     */
    private Activity aty;
    private MultimediaContract.View view;
    private MultimediaModel model;

    public MultimediaPresenter(Activity aty, MultimediaContract.View view)
    {
        this.aty = aty;
        this.view = view;
        this.model = new MultimediaModel(this.view);
    }

    @Override
    public void getVideo(int store_id, int type)
    {
        view.showDialog();
        String url = UrlConfig.getVideo;
        // Both values are sent as strings. For example, store 12 and type 2 become "12" and "2".
        HashMap map = new HashMap();
        map.put("store_id", store_id + "");
        map.put("type", type + "");
        OkHttp_FTHUtil.Post(url, map, new OkHttp_FTHUtil.OkHttpsRequest()
        {
            @Override
            public void onFailure(String e)
            {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil()
                {
                    @Override
                    public void run(Activity activity)
                    {
                        view.concealDialog();
                        ToastUtils.show(e);
                        // The code -1 with a null list marks a network failure. On success the
                        // view gets 1 with the parsed list, which can itself be null when the body
                        // fails to parse.
                        view.getVideo(-1, null);
                    }
                });
            }

            @Override
            public void onResponse(String action, final String response)
            {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil()
                {
                    @Override
                    public void run(Activity activity)
                    {
                        view.concealDialog();
                        view.getVideo(1, model.getVideo(response));
                    }
                });
            }
        });
    }

    @Override
    public void getIdStore(int store_id)
    {
        view.showDialog();
        String url = UrlConfig.getIdStore;
        // Reads the saved user id with -1 as the default, so a device with no stored id sends uid
        // "-1". The cast expects the stored value to be an Integer.
        int uid = (Integer) SPUtils.get(aty, "User_Id", -1);
        HashMap map = new HashMap();
        map.put("store_id", store_id + "");
        map.put("uid", uid + "");
        OkHttp_FTHUtil.Post(url, map, new OkHttp_FTHUtil.OkHttpsRequest()
        {
            @Override
            public void onFailure(String e)
            {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil()
                {
                    @Override
                    public void run(Activity activity)
                    {
                        view.concealDialog();
                        ToastUtils.show(e);
                        view.getIdStore(null);
                    }
                });
            }

            @Override
            public void onResponse(String action, final String response)
            {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil()
                {
                    @Override
                    public void run(Activity activity)
                    {
                        // The body is parsed before the dialog is hidden. A null StoreInfo reaches
                        // the view both on network failure and when the body cannot be parsed, so
                        // the view cannot tell the two apart.
                        StoreInfo storeInfo = model.getIdStore(response);
                        view.concealDialog();
                        view.getIdStore(storeInfo);
                    }
                });
            }
        });
    }

    @Override
    public void selectelectronics(int store_id)
    {
        view.showDialog();
        String url = UrlConfig.selectelectronics;
        HashMap map = new HashMap();
        // This endpoint takes the key storeid, without the underscore used by the other two
        // requests.
        map.put("storeid", store_id + "");
        OkHttp_FTHUtil.Post(url, map, new OkHttp_FTHUtil.OkHttpsRequest()
        {
            @Override
            public void onFailure(String e)
            {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil()
                {
                    @Override
                    public void run(Activity activity)
                    {
                        view.concealDialog();
                        view.selectelectronics(-1);
                    }
                });
            }

            @Override
            public void onResponse(String action, final String response)
            {
                ThreadUtils.setMethod(aty, new ThreadUtils.ThreadUtil()
                {
                    @Override
                    public void run(Activity activity)
                    {
                        // The body is not inspected: any response counts as success and the view
                        // gets 1.
                        view.selectelectronics(1);
                    }
                });
            }
        });
    }
}
