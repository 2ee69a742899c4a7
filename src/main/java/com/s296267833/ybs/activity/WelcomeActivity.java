/*
 * Launch screen that either plays a three-page first-run guide or, for a returning user, shows a
 * splash image, restores the stored user, loads that user's tribe id, runs an update check and
 * then jumps to login or the main screen. initUI sets up the fullscreen layout and a main-thread
 * handler, and initData then calls getSp, which picks the branch from the "is_first" preferences.
 * The returning-user chain runs getUserInfoMsg, then checkVersion, then pageJump or
 * pageJumpDeferred. The first-run chain builds the pages, starts an auto-advance thread and jumps
 * two seconds after the third page is shown. The auto-advance thread and the UI thread share
 * isLooping, and a tap on the splash image shares isMainStarted with the delayed jump.
 */
package com.s296267833.ybs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivity;
import com.s296267833.ybs.adapter.WelcomeViewPagerAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.VersionUtil;
import com.s296267833.ybs.util.update.AllDialogShowStrategy;
import com.s296267833.ybs.util.update.NotificationDownloadCreatorMandatory;
import com.s296267833.ybs.util.update.NotificationUpdateCreatorMandatory;
import com.s296267833.ybs.util.update.OkhttpCheckWorker;
import com.s296267833.ybs.util.update.OkhttpDownloadWorker;
import com.s296267833.ybs.util.update.ToastCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Pager that holds the three first-run guide pages.
     */
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Dot row that is filled by initIndicater with one dot per guide page.
     */
    @BindView(R.id.ll_indicate)
    LinearLayout mLlIndicater;

    @BindView(R.id.iv_start)
    ImageView mIvStart;
    /**
     * Splash image shown only to returning users; tapping it calls startApp.
     */
    @BindView(R.id.iv_first_img)
    ImageView mFirstImg;

    /**
     * The three guide page views, created only on first launch before getImagesFromServer fills
     * them.
     */
    private List<ImageView> mImgList;
    private WelcomeViewPagerAdapter mAdapter;
    /**
     * Bound to the main looper, so the delayed jump runnables run on the UI thread.
     */
    private Handler mHandler;

    /**
     * Read from the "isFirstUse" key, which defaults to true, so a fresh install takes the guide
     * branch.
     */
    private boolean isFirstEnter;

    /**
     * True until the one-time preference wipe in getSp has run once.
     */
    private boolean isUpdataClearCache;
    /**
     * Volatile because the auto-advance thread reads it while UI-thread callbacks write it.
     */
    private volatile boolean isLooping;

    /**
     * Stored user id read in getSp; -1 means none was saved, and it is sent in getUserInfoMsg and
     * checked by the jump runnables.
     */
    private int uid;

    // 点欢迎图已打开主页时，检查完成后的跳转不再打开第二个主页
    private boolean isMainStarted;

    @Override
    protected void initUI() {
        // 全屏，隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView, because Android rejects window
        // features requested after content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Bind runs after setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        mHandler = new Handler(Looper.getMainLooper());
        mLlIndicater.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟跳转页面
     */
    private void pageJumpDeferred() {
        // Runs two seconds later on the main looper and is reached from the update flow when the
        // update is optional or cancelled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Missing user id goes to login; otherwise main is opened unless startApp already
                // opened it.
                if (uid == -1) {
                    startActivity(LoginActivity.class, null);
                    finish();
                } else if (!isMainStarted) {
                    MyApplication.getInstanse().setmUid(uid);
                    startActivity(MainActivity.class, null);
                }
                isLooping = false;
                finish();
            }
        }, 2000);
    }

    /**
     * 主动跳转页面
     */
    private void pageJump() {
        // Same delayed jump, reached when the update check fails or the dialog reports button 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uid == -1) {
                    startActivity(LoginActivity.class, null);
                    finish();
                } else if (!isMainStarted) {
                    MyApplication.getInstanse().setmUid(uid);
                    startActivity(MainActivity.class, null);
                }
                isLooping = false;
                finish();
            }
        }, 2000);
    }

    /**
     * 检测是否第一次启动
     * sharedPreferences保存boolean值,默认为true,即为第一次启动.
     */
    @SuppressLint("Range")
    private void getSp() {
        // Separate preference file from the ones SPUtils manages, so clearing SPUtils below keeps
        // the first-use and clean-cache flags.
        SharedPreferences sp = getSharedPreferences("is_first", Context.MODE_PRIVATE);
        isFirstEnter = sp.getBoolean("isFirstUse", true);
        isUpdataClearCache = sp.getBoolean("isCleanCache", true);

        //清理一次所有缓存
        if (isUpdataClearCache) {
            //清空sp里面的缓存
            SPUtils.clear(this);
            // Writing false makes the wipe happen once; commit writes synchronously before later
            // SPUtils reads.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isCleanCache", false);
            // 记得commit
            editor.commit();
        }

        //不是第一次启动，不加载引导图
        if (!isFirstEnter) {
            // Returning-user branch: the splash image is shown and no guide pages are built.
            mFirstImg.setVisibility(View.VISIBLE);
            mFirstImg.setImageResource(R.mipmap.bg_welcome1);
            mFirstImg.setAlpha(20.0F);
            // The field is set here because getUserInfoMsg and the jump runnables read it.
            uid = (int) SPUtils.get(this, "User_Id", -1);

            //移除上一个小区的信息
            RequestField.removeTribeId(this);
            // Flag stored as false right after the saved tribe id is removed; getUserInfoMsg later
            // stores a fresh id.
            SPUtils.put(this, "main_remove_tride_id_ok", false);

            int uid = (int) SPUtils.get(this, "User_Id", -1);
            // An id of 0 or -1 counts as no usable login, so the user-info request is skipped.
            if (uid == 0 || uid == -1) {
                //跳转到登录页面
                ToastUtils.show("数据请求错误，您需要重新登录");
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                getUserInfoMsg();
            }
        } else {
            //隐藏欢迎图
            mFirstImg.setVisibility(View.GONE);
            // 保存数据  第一次登录
            SharedPreferences.Editor editor = sp.edit();
            // Marked before the guide is built, so the next launch takes the returning-user branch
            // even if this run is interrupted.
            editor.putBoolean("isFirstUse", false);
            // 记得commit
            editor.commit();

            //第一次启动，加载引导图
            mImgList = new ArrayList<>();
            // Order matters: the list must exist before this call, and the indicator dots must
            // exist before the listener indexes them by page.
            getImagesFromServer(); // 加载本地引导图并开启子线程滑动图片，之后初始化指示器，设置监听
            initIndicater();
            setListener();
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoMsg() {
        // Posts the stored id as the form field "userid".
        String userInfoUrl = UrlConfig.BaseUrl + "userinfo/get_user_info_2_4_8";
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", "" + uid);
        HttpUtil.sendPostHttp(userInfoUrl, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.show("获取部落信息失败,请重新登录");
                startActivity(LoginActivity.class, null);
                finish();
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // Success needs code "200" plus retvalue.address.estateid; a missing key
                        // makes getJSONObject or getInt throw JSONException, which is caught.
                        if ("200".equals(jsonObject.getString("code"))) {
                            JSONObject retObj = jsonObject.getJSONObject("retvalue");
                            if (retObj != null) {
                                JSONObject addr = retObj.getJSONObject("address");
                                if (addr != null) {
                                    int tribeId = addr.getInt("estateid");
                                    RequestField.setTribeId(WelcomeActivity.this, tribeId);
                                    // The version check starts only after the tribe id has been
                                    // stored.
                                    checkVersion();
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Any path that did not return above, such as a null body, another code or a parse
                // error, ends here and sends the user to login.
                onError(null);
            }
        });
    }

    /**
     * 检查更新App版本
     */
    private void checkVersion() {
        // 当前app版本和版本号
        final String mCurVersionName = VersionUtil.getCurrentVersionName(this);
        final int mCurVersionCode = VersionUtil.getCurrentVersionCode(this);
        // Only a failed check or download moves on to pageJump; success does nothing here and
        // leaves navigation to the dialog callbacks.
        final ToastCallback callback = new ToastCallback(this, new ToastCallback.ToastCallbackI() {
            @Override
            public void succeed(int type, String msg) {
            }

            @Override
            public void Failure(int type, String msg) {
                pageJump();
            }
        });
        // 创建UpdateBuilder， 每次更新用的都是独立分离的，所以每次新建一个
        // 避免出现“更新任务进行中”的Toast
        UpdateBuilder builder = UpdateBuilder.create();
        // 设置更新结果回调
        builder.setDownloadCallback(callback);
        // The same callback object serves both check and download results.
        builder.setCheckCallback(callback);
        // 设置获取更新信息的检查器，选用okhttp
        builder.setCheckWorker(OkhttpCheckWorker.class);
        // 设置更新策略
        builder.setUpdateStrategy(new AllDialogShowStrategy());
        // 设置下载中的通知UI 不分强制更新和二次更新都用这个
        builder.setDownloadNotifier(new NotificationDownloadCreatorMandatory());
        // 设置提示信息，特殊处理强制更新和二次更新
        // 此apk版本代码，当前app的版本代码，点击回调
        builder.setCheckNotifier(new NotificationUpdateCreatorMandatory(
                builder, mCurVersionName, mCurVersionCode,
                new NotificationUpdateCreatorMandatory.NotificationUpdateCreatorI() {
                    @Override
                    public void onClick(int button) {
                        // Button 0 continues with pageJump; button 1 only logs, so no jump happens
                        // from that path.
                        if (button == 0) {
                            pageJump();
                        } else if (button == 1) {
                            //不是强制更新
                            Log.d("zero", "WelcomeActivity onClick: 不是强制更新");
                        }
                    }

                    @Override
                    public void isNotMandatory() {
                        // An optional update lets the app go on after the two-second delay.
                        pageJumpDeferred();
                    }

                    @Override
                    public void isCancel(boolean isCancel) {
                        //用户点击按钮取消更新后
                        if (isCancel){
                            // Only a confirmed cancel moves on; false leaves the screen in place.
                            pageJumpDeferred();
                        }
                    }
                }));
        // 文件下载使用okhttp下载器
        builder.setDownloadWorker(OkhttpDownloadWorker.class);
        // 设置完builder之后，调用check方法
        builder.check();
    }

    @Override
    protected void initData() {
        getSp();//获取到本地数据，判断是否是第一次启动
    }

    /**
     * 开启循环播放
     */
    private void startLoop() {
        // Background thread that advances one page every two seconds. The page change is posted to
        // the UI thread because ViewPager must be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启循环模式
                isLooping = true;
                // Exits once the UI thread clears the flag. With three pages, page 1 shows at
                // about 2 s and page 2 at about 4 s, then the tick at about 6 s sees 2 >= 2 and
                // stops it.
                while (isLooping) {
                    try {
                        Thread.sleep(2000);
                        runOnUiThread(new Runnable() { //不管在哪个线程中调用，都会在主线程中执行这段代码, 所以此方法不能执行耗时操作
                            @Override
                            public void run() {
                                // size() - 1 is the last index, so with three images the loop
                                // stops on index 2.
                                if (mViewPager.getCurrentItem() >= mImgList.size() - 1) {
                                    //最后一张图了，停止循环播放
                                    isLooping = false;
                                } else {
                                    // 设置当前位置
                                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();//开启子线程
    }


    // 跳过
    @OnClick(R.id.iv_first_img)
    public void startApp() {
        // Reads the stored id again instead of using the field, because this tap can come before
        // getSp has finished.
        int uid = (int) SPUtils.get(this, "User_Id", -1);
        if (uid == -1) {
            startActivity(LoginActivity.class, null);
            finish();
        } else {
            MyApplication.getInstanse().setmUid(uid);
            startActivity(MainActivity.class, null);
            // Tells the delayed jump not to open a second main screen.
            isMainStarted = true;
        }
    }

    // 注册滑动监听
    private void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Sets the flag while any page but index 2 is scrolled; this only matters to a
                // loop thread still running.
                if (position != 2) {
                    isLooping = true;
                }
            }

            @Override
            public void onPageSelected(final int position) {
                // 设置指示器
                for (int i = 0; i < mLlIndicater.getChildCount(); i++) {
                    mLlIndicater.setVisibility(View.VISIBLE);
                    ImageView img = (ImageView) mLlIndicater.getChildAt(i);
                    img.setImageResource(R.mipmap.icon_welcome_dot_red2);
                    mIvStart.setVisibility(View.INVISIBLE);
                }
                // Indexes the dot row by page position, which holds because both have exactly
                // three entries.
                ImageView img = (ImageView) mLlIndicater.getChildAt(position);
                img.setImageResource(R.mipmap.icon_welcome_dot_red);
                // Index 2 is the last guide page; the Handler is created on the UI thread, where
                // this callback runs, so the jump runs there two seconds later.
                if (position == 2) {
                    //延时两秒，自动跳转
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int uid = (int) SPUtils.get(WelcomeActivity.this, "User_Id", -1);
                            if (uid == -1) {
                                startActivity(LoginActivity.class, null);
                                finish();
                            } else {
                                MyApplication.getInstanse().setmUid(uid);
                                startActivity(MainActivity.class, null);
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 初始化指示器
    private void initIndicater() {
        ImageView img1 = new ImageView(this);
        img1.setImageResource(R.mipmap.icon_welcome_dot_red);
        ImageView img2 = new ImageView(this);
        // Only the middle dot gets 10 dp padding on each side, which spaces all three apart.
        img2.setPadding(DensityUtils.dp2px(this, 10), 0, DensityUtils.dp2px(this, 10), 0);
        img2.setImageResource(R.mipmap.icon_welcome_dot_red2);
        ImageView img3 = new ImageView(this);
        img3.setImageResource(R.mipmap.icon_welcome_dot_red2);

        mLlIndicater.addView(img1);
        mLlIndicater.addView(img2);
        mLlIndicater.addView(img3);
    }

    /**
     * Loads three bundled drawables through Glide, not from the network, then attaches the adapter
     * and starts auto-advance.
     */
    private void getImagesFromServer() {
        // 加载本地引导图
        ImageView img1 = new ImageView(this);
        img1.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸
        Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_guide1)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(img1);

        ImageView img2 = new ImageView(this);
        img2.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸
        Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_guide2)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(img2);

        ImageView img3 = new ImageView(this);
        img3.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸
        Glide.with(this).load(getResources().getDrawable(R.mipmap.bg_guide3)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(img3);

        mImgList.add(img1);
        mImgList.add(img2);
        mImgList.add(img3);

        // Set to page 0 before the adapter is attached, so startLoop's first tick moves to page 1.
        mViewPager.setCurrentItem(0);
        mAdapter = new WelcomeViewPagerAdapter(mImgList, this);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Started after the adapter is set, because the loop reads mImgList.size() and the pager
        // position.
        startLoop();
    }
}
