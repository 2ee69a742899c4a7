/*
 * Process-wide application object that sets up shared services once at startup and holds state
 * that screens hand to each other. onCreate creates the image cache and two activity managers and
 * initializes toast, HTTP, database, debugging, image loading, analytics and crash reporting. It
 * also registers the WeChat API and restores the saved user id. Finally it configures the update
 * checker with a parser that turns the server's JSON reply into an Update object, which it also
 * keeps in the update field. getInstanse returns the instance captured during onCreate.
 */
package com.s296267833.ybs;

import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.facebook.stetho.Stetho;
import com.lzy.ninegrid.NineGridView;
import com.s296267833.ybs.broadcast.NetBroadcastReceiver;
import com.s296267833.ybs.util.AppManager;
import com.melbenia.utils.buffer.imagebuffer.FirstCacheMapUtil;
import com.s296267833.ybs.util.GlideImageLoader;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

public class MyApplication extends LitePalApplication {

    /**
     * Logged-in user id; -1 means no id was stored, the value the welcome screen tests before
     * choosing login or main.
     */
    private int mUid; // 用户id
    public Bundle bundle;
    public Bundle shopInfopBundle;
    public boolean storeisIsBackgrounder;
    public int orderId;
    public String payFrom;
    public String buyPrice;
    public Update update;
    public int wxPayResult;//微信支付回调结果
    public int orderIdGloba;// 订单id
    public int orderStateGloba;//订单状态
    public FirstCacheMapUtil firstCacheMapUtil;
    public AppManager orderAppManager;
    public AppManager imAppManager;
    /**
     * Created and registered in registerToWx; static so it can be reached without the instance.
     */
    public static IWXAPI mWxApi;//微信API
    private static MyApplication mApp;
    public static NetBroadcastReceiver.INetEventForAPP mINetEventForApp;
    public boolean clearShopCar = false;//控制什么时候清空购物车

    /**
     * Returns null until onCreate reaches the mApp assignment, which happens after the toast and
     * HTTP setup.
     */
    public static MyApplication getInstanse() {
        return mApp;
    }

    public int getmUid() {
        return mUid;
    }

    public void setmUid(int mUid) {
        this.mUid = mUid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firstCacheMapUtil = FirstCacheMapUtil.getInstance(this);
        orderAppManager = new AppManager();
        imAppManager = new AppManager();
        ToastUtils.init(this);
        HttpUtils.init(this);
        // Set only after ToastUtils and HttpUtils are initialized, so only the setup steps that
        // follow can reach the instance through getInstanse.
        mApp = this;
        registerToWx();
        LitePal.initialize(this);
        Stetho.initializeWithDefaults(this);
        // 图片加载
        NineGridView.setImageLoader(new GlideImageLoader());
        // The -1 default marks that no user id has been stored yet.
        mUid = (int) SPUtils.get(this, "User_Id", -1);
        StatService.autoTrace(this, true, false);//初始化统计
        // 腾讯bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // 更新信息，只解析该返回的json格式
        String url = "http://update.example/core/version/typeversion/1/1/1";
        // The parser is not run here; it runs whenever the update library performs a check, and
        // each run replaces the shared update field.
        UpdateConfig.getConfig()
                .setUrl(url)
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String response) throws Exception {
                        // 以json格式来进行解析
                        JSONArray arr = new JSONArray(response);
                        // Only the first element of the reply array is read; an empty array makes
                        // getJSONObject throw, and the exception propagates out of parse.
                        JSONObject json = arr.getJSONObject(0);
                        // 对于json中的key，需要和开发后台里面json的key相匹配
                        // 是否强制更新
                        int mIsForceUpdate = JsonUtil.getInt(json, "is_constraint");
                        // 服务器的版本代码
                        int mServerVersionCode = JsonUtil.getInt(json, "version_code");
                        // 服务器的版本名
                        String mServerVersionName = JsonUtil.getString(json, "version");
                        //更新的文件路径
                        String mUpdateUrl = JsonUtil.getString(json, "route");
                        // 提示的更新内容
                        String mUpdateMsg = JsonUtil.getString(json, "content");

                        update = new Update();
                        // 此apk下载地址
                        update.setUpdateUrl(mUpdateUrl);
                        // 此次版本号
                        update.setVersionCode(mServerVersionCode);
                        // 此次版本名字
                        update.setVersionName(mServerVersionName);
                        // 此处更新内容
                        update.setUpdateContent(mUpdateMsg);
                        // 是否强制更新
                        if (mIsForceUpdate != 1) {
                            update.setForced(false);
                        } else {
                            update.setForced(true);
                        }
                        Log.d("zero", "MyApplication getSp: isForce=" + mIsForceUpdate);
                        return update;
                    }
                });
    }

    private void registerToWx() {
        // The same app id is passed to both create and register, and the result is stored in the
        // static mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    //启用MultiDex
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate runs, so that classes in secondary dex
        // files can load during startup.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
