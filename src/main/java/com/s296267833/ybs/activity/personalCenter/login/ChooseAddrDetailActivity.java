/*
 * Lets the user pick a province, city and area, either from a device location fix or from a
 * three-level picker, then lists the residential entries ("villages") in that area and joins one
 * or starts creating one. Province data is read from a cached file or downloaded, parsed on the
 * main thread by parsePca and parseJson, and arranged into three parallel picker lists. A location
 * fix or picker choice produces a "city=...&area=..." query; doRecommend turns it into an id path
 * stored in mCurrentPCAid, and getVillage fills the list. Tapping an entry and confirming calls
 * addNewNeighbourCircle, which, depending on the mode from the intent, either returns a result to
 * the caller or saves the registered user and opens MainActivity.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.adapter.personalCenter.address.AddrVillageAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.PCA;
import com.s296267833.ybs.bean.personalCenter.address.VillageBean;
import com.s296267833.ybs.bean.personalCenter.login.UserRegistSuccessBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.PatternUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;
import com.zero.lv.pca_module.util.FileUtil;
import com.zero.lv.pca_module.util.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the buttons inside the pop-up dialogs route to onClick, while
 * the bound header views are handled by onViewClicked.
 */
public class ChooseAddrDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_input_village)
    EditText etInputVillage;
    @BindView(R.id.rv_choose_addr)
    RecyclerView rvChooseAddr;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Parsed top-level province entries; its size decides whether the picker may open, since an
     * empty list means the data has not arrived or did not parse.
     */
    private List<PCA> mList = new ArrayList<>();

    private LocationManager locationManager;
    private String mProvider;

    /**
     * Three parallel picker columns filled by parseJson: mCityList.get(p) holds the cities of
     * mProvinceList.get(p), and mAreaList.get(p).get(c) holds the areas of that city, so the
     * picker's three indices address all three lists at once.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private List<List<List<String>>> mAreaList = new ArrayList<>();

    /**
     * Cleared by the first onResume; onViewClicked reads it together with isLocationOk to choose
     * between preselecting the located address and the last picked one.
     */
    private boolean isFirstTime = true;
    private boolean isLocationOk = false;
    private List<VillageBean> mVillageList;
    private String mJsonStr;
    /**
     * Id path such as "1/2/3" set by doRecommend; both the search URL and the join URL embed it,
     * so both depend on a successful doRecommend first.
     */
    private String mCurrentPCAid;
    /**
     * Request codes passed to startActivityForResult and requestPermissions and compared in
     * onActivityResult and onRequestPermissionsResult.
     */
    public static final int REQUEST_ADDR = 0x1001;
    private static final int REQUEST_LOCATION = 0x1002;
    public static final int REQUEST_CREATE_NEW_VILLAGE = 0x1003;
    /**
     * KEY_FROM_WHERE carries the mode (1 or 2, as handled in onClick), KEY_PHONE_ID an id read
     * only in mode 1; KEY_CREATE_VILLAGE_COMMIT is a preference key read in parseVillage.
     */
    public static final String KEY_FROM_WHERE = "enter from where";
    public static final String KEY_PHONE_ID = "phone id";
    public static final String KEY_CREATE_VILLAGE_COMMIT = "create_village_and_commit";
    private int mHasCreateFlag;
    private CustomDialog customDialog;

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    private AMapLocation mAmapLocation;
    /**
     * Last confirmed picker indices; -1 until the user confirms a choice, which is how
     * onViewClicked tells whether an earlier selection exists.
     */
    private int mCurProPos = -1;
    private int mCurCityPos;
    private int mCurAreaPos;
    private BaseDialog baseDialog;
    private AddrVillageAdapter mAdapter;
    private int mChoosedVillageId;
    private String mChoosedVillageName;
    private Handler mHandler;
    /**
     * Mode from KEY_FROM_WHERE: 1 takes the registration path with mPhoneId in
     * addNewNeighbourCircle, 2 uses the uid held by the application object.
     */
    private int mEnterFromWhere;
    private int mPhoneId;
    private String mCityArea;
    /**
     * Query "city=...&area=..." and the joined province-city-area text of the latest location fix
     * or picker choice; both are passed to the create screen and to the join request.
     */
    private String mCityAreaNext;
    private String mPcaNext;
    private int mKeyLoginId;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_choose_village);
        // Binding fills the @BindView fields that every later method writes to.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        mLocationOption = new AMapLocationClientOption();
        tvLocation.setText("定位中...");
        //判断跳转到此activity后做什么
        mEnterFromWhere = getIntent().getExtras().getInt(KEY_FROM_WHERE);
        // The launching intent must carry extras, since getExtras() is used without a check; only
        // mode 1 reads a phone id, defaulting to -1.
        if (mEnterFromWhere == 1) {
            mPhoneId = getIntent().getExtras().getInt(KEY_PHONE_ID, -1);
        }
        mKeyLoginId = getIntent().getExtras().getInt("key_login_id");
        // Main-looper handler; parsePca posts its work here so the picker lists are filled on the
        // UI thread.
        mHandler = new Handler(getMainLooper());
        // Loading province data and requesting location run side by side; either may finish first,
        // and the picker opens only once mList is non-empty.
        getPCA();

        requestLocationPremission();
        //点击回车键搜索
        etInputVillage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter triggers a search, so one press searches once rather
                // than on both down and up; returning false lets the EditText still process the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                }
                return false;
            }
        });
        // Progress dialog shown while addNewNeighbourCircle's request is running.
        customDialog = new CustomDialog(this, R.style.CustomDialog);
    }

    /**
     * 获取经纬度
     */
    private void getLatLong() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //给定位客户端对象设置定位参数
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms，最低1000ms。
        mLocationOption.setInterval(3500);

        // Options must be applied before startLocation; fixes arrive every 3500 ms until the
        // listener destroys the client after the first successful one. A new client is built on
        // each call.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 判断系统是否打开了定位功能
     *
     * @return
     */
    private boolean isGpsEnabled(Context context) {
        // Only the GPS provider counts, so network location being on still returns false; a null
        // LocationManager also yields false.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Each callback rechecks GPS first; if it has been switched off, the fix is ignored
            // and only a toast is shown.
            if (!isGpsEnabled(getApplicationContext())) {
                ToastUtils.show("GPS已经关闭，无法获取定位信息！请前往设置中心打开GPS");
            } else if (amapLocation != null) {
                // Error code 0 means a usable fix: the district becomes the area label, city and
                // district form the query for doRecommend, and the client is destroyed so only one
                // successful fix is handled.
                if (amapLocation.getErrorCode() == 0) {
                    llNoData.setVisibility(View.GONE);
                    rvChooseAddr.setVisibility(View.VISIBLE);
                    mAmapLocation = amapLocation;
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    isLocationOk = true;
                    tvAddr.setText(amapLocation.getDistrict());
                    tvLocation.setText(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                    // For a fix in city C and district D the query is "city=C&area=D", while
                    // mPcaNext joins province, city and district with no separator.
                    String cityArea = "city=" + amapLocation.getCity() + "&" + "area=" + amapLocation.getDistrict();//地址
                    mCityAreaNext = cityArea;
                    mPcaNext = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict();
                    doRecommend(cityArea);
                    if (mLocationClient != null) {
                        mLocationClient.onDestroy();
                    }
                } else if (amapLocation.getErrorCode() != 0) {
                    // Any nonzero code shows the no-data panel and asks the user to pick the
                    // address by hand.
                    llNoData.setVisibility(View.VISIBLE);
                    rvChooseAddr.setVisibility(View.GONE);
                    tvLocation.setText("定位失败，请点击左上角选择您所在的地址！");
                }
            }
        }
    };

    /**
     * Counts GPS-off results in requestLocationPremission, which stops opening the settings screen
     * once the count passes two.
     */
    private int time = 0;


    /**
     * Looks for pca.json next to the cache folder and parses it; without the file the data is
     * downloaded and parsed by requestData instead.
     */
    private void getPCA() {
        String cachePath = getCacheDir().getAbsolutePath(); //   产生的路径 ：data/data/包名/cache
        // The cache path ends in "cache", so cutting five characters leaves the parent folder with
        // its trailing slash, e.g. /data/data/pkg/cache becomes /data/data/pkg/.
        cachePath = cachePath.substring(0, cachePath.length() - 5);
        File mFile = new File(cachePath + "pca.json");
        if (FileUtil.isPcaFileExist(mFile.getAbsolutePath())) {
            String jsonStr = FileUtil.getPcaJsonStr(mFile.getAbsolutePath());
            parsePca(jsonStr);
        } else {
            requestData();
        }
    }

    private void parsePca(final String jsonStr) {
        //解析PCA
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The parse is posted to mHandler, so it runs on the main thread, as the logged
                // thread id shows. Each array element becomes a PCA through Gson, then parseJson
                // builds the picker columns; a JSONException leaves mList partly filled and skips
                // parseJson.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("zero", "ChooseAddrDetailActivity run: Thread=" + Thread.currentThread().getId());
                        // mList is replaced rather than cleared, so each parse starts from an
                        // empty province list.
                        mList = new ArrayList<>();
                        try {
                            JSONArray arr = new JSONArray(jsonStr);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object = (JSONObject) arr.get(i);
                                Gson gson = new Gson();
                                mList.add(gson.fromJson(object.toString(), PCA.class));
                            }
                            parseJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads the province data to a file through OkHttpUtil and parses that file's text; on
     * failure only a log line is written, so mList stays empty and the picker will not open.
     */
    private void requestData() {

        String url = UrlConfig.requestNewPca;

        OkHttpUtil.sendGetStreamHttp(this, url, new OkHttpUtil.HttpRequestStreamCallback() {
            @Override
            public void onSuccess(File file) {

                String jsonStr = FileUtil.getPcaJsonStr(file.getAbsolutePath());
                parsePca(jsonStr);
            }

            @Override
            public void onError(String errorMsg) {
                Log.d("zero", "MainActivity onError: 获取失败");
            }
        });

    }

    /**
     * The first resume, which follows initData, clears isFirstTime; later resumes leave it false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstTime) {
            isFirstTime = false;
        }
    }

    /**
     * Releases the location client if one was created, covering exits before a successful fix.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Each city with areas gets its area names; a city without areas gets its own name as its
     * single area. Example: a province with cities X (areas a, b) and Y (none) yields cities [X,
     * Y] and areas [[a, b], [Y]].
     */
    private void parseJson() {
        if (mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                PCA pBeans = mList.get(i);
                List<PCA.CitysBean> cBeans = pBeans.getCitys();
                List<String> cList = new ArrayList<>();
                List<List<String>> aList2 = new ArrayList<>();
                if (cBeans != null && cBeans.size() > 0) {
                    for (int j = 0; j < cBeans.size(); j++) {
                        cList.add(cBeans.get(j).getCname());
                        List<PCA.CitysBean.AreasBean> aBeans = cBeans.get(j).getAreas();
                        List<String> aList1 = new ArrayList<>();
                        // A city without areas gets its own name as its single area, so the area
                        // rows stay aligned with the cities.
                        if (aBeans != null && aBeans.size() > 0) {
                            for (int k = 0; k < aBeans.size(); k++) {
                                String area = aBeans.get(k).getArea();
                                aList1.add(area);
                            }
                        } else {
                            aList1.add(cBeans.get(j).getCname());
                        }
                        aList2.add(aList1);
                    }
                    mAreaList.add(aList2);
                    mCityList.add(cList);
                } else {
                    // Entries at positions 31, 32 and 33 that have no cities get a one-city,
                    // one-area column holding a fixed name, so the picker still shows a row for
                    // them.
                    if (i == 31) {
                        List<String> aList1 = new ArrayList<>();
                        aList1.add("台湾省");
                        aList2.add(aList1);
                        mAreaList.add(aList2);
                        cList.add("台湾省");
                        mCityList.add(cList);
                    }
                    if (i == 32) {
                        List<String> aList1 = new ArrayList<>();
                        aList1.add("香港");
                        aList2.add(aList1);
                        mAreaList.add(aList2);
                        cList.add("香港");
                        mCityList.add(cList);
                    }
                    if (i == 33) {
                        List<String> aList1 = new ArrayList<>();
                        aList1.add("澳门");
                        aList2.add(aList1);
                        mAreaList.add(aList2);
                        cList.add("澳门");
                        mCityList.add(cList);
                    }

                }
                // The province name is appended for every entry, after its city and area columns.
                mProvinceList.add(pBeans.getPname());
            }
        }
    }

    /**
     * Stops updates while the screen is hidden; the client is kept until it is destroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * GPS on leads to a runtime permission check on API 23 and up, then getLatLong; GPS off sends
     * the user to location settings under PRIVATE_CODE, and onActivityResult calls back here on
     * return.
     */
    private void requestLocationPremission() {
        //获取地理位置管理器
        locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        //判断GPS是否开启
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            //用户权限不够，动态权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(ChooseAddrDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChooseAddrDetailActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                } else {
                    getLatLong();
                }
            } else {
                getLatLong();
            }
        } else {
            // Trace: the first and second GPS-off checks set time to 1 and 2 and open settings;
            // the third sets it to 3 and shows only a failure toast.
            time++;
            if (time > 2){
                Toast.makeText(this, "定位失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, PRIVATE_CODE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result is checked because a single permission was requested. Denial
            // offers the app settings page (code 100, which reruns the check on return) or cancel,
            // which opens the picker at the default selection if province data is ready.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLatLong();
            } else {
                new AlertDialog.Builder(this).setMessage("为了给您推荐您附近的小区，请点击【去授权】打开定位权限！")
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 100);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                tvLocation.setText("定位失败，请选择您所在的地址！");
                                //从list里面直接显示地址
                                if (mList.size() > 0) {
                                    showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }


    /**
     * Builds the three-level picker, preselects (spfp, spcp, spap) and shows it. The select
     * handler reads the activity's lists rather than the parameters; they match because every
     * caller passes those same lists.
     */
    private void showPickerView(final List<String> province, final List<List<String>> city, final List<List<List<String>>> areas, int spfp, int spcp, int spap) {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen indices are stored for the next opening, then the label, query and
                // joined text are built the same way the location listener builds them, and
                // doRecommend runs with the new query.
                mCurProPos = options1;
                mCurCityPos = options2;
                mCurAreaPos = options3;
                mSelectedAddr = mProvinceList.get(options1) + mCityList.get(options1).get(options2) + mAreaList.get(options1).get(options2).get(options3);
                tvAddr.setText(mAreaList.get(options1).get(options2).get(options3));
                String cityArea = "city=" + mCityList.get(options1).get(options2) + "&area=" + mAreaList.get(options1).get(options2).get(options3);
                mCityAreaNext = cityArea;
                mPcaNext = mSelectedAddr;
                doRecommend(cityArea);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setSelectOptions(spfp, spcp, spap);

        pvOptions.setPicker(province, city, areas);
        pvOptions.show();

    }

    /**
     * tv_addr opens the picker once province data exists; tv_cancel closes the screen with result
     * code 20, the same code onBackPressed uses.
     */
    @OnClick({R.id.tv_addr, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addr:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mList.size() > 0) {
                    // Located path: province, city and district names are mapped to indices, and
                    // if any name is missing from the lists the picker does not open on this tap.
                    if (isLocationOk && isFirstTime) {
                        if (mAmapLocation != null) {
                            String provinceName = mAmapLocation.getProvince();
                            String cityName = mAmapLocation.getCity();
                            String areaName = mAmapLocation.getDistrict();
                            int pIndex = getProvinceIndex(provinceName);
                            if (pIndex != -1) {
                                int cIndex = getCityIndex(mCityList.get(pIndex), cityName);
                                if (cIndex != -1) {
                                    int aIndex = getAreaIndex(mAreaList.get(pIndex).get(cIndex), areaName);
                                    if (aIndex != -1) {
                                        showPickerView(mProvinceList, mCityList, mAreaList, pIndex, cIndex, aIndex);
                                    }
                                }
                            }
                        }

                    } else {
                        // Otherwise the last picked position is reused, or the fixed default (3,
                        // 0, 1) when nothing was picked; the location client is then destroyed so
                        // no further fixes arrive.
                        if (mCurProPos != -1 && !isFirstTime) {
                            showPickerView(mProvinceList, mCityList, mAreaList, mCurProPos, mCurCityPos, mCurAreaPos);
                        } else {
                            showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                        }
                        if (mLocationClient != null) {
                            mLocationClient.onDestroy();
                        }
                    }
                }
                break;
            case R.id.tv_cancel:   //返回
                setResult(20);
                finish();
                break;
        }
    }

    /**
     * Linear scan with exact string equality; the last match wins and -1 means not found, e.g. [a,
     * b, a] searched for a gives 2. getCityIndex and getProvinceIndex work the same way.
     */
    private int getAreaIndex(List<String> strings, String area) {
        int index = -1;
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(area)) {
                index = i;
            }
        }
        return index;
    }

    private int getCityIndex(List<String> strings, String city) {
        int index = -1;
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(city)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Searches the province column field directly instead of a passed list.
     */
    private int getProvinceIndex(String province) {
        int index = -1;
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (mProvinceList.get(i).equals(province)) {
                index = i;
            }
        }
        return index;
    }


    /**
     * Checks run in order: area label still at the placeholder text, empty input, then
     * PatternUtil.isTxtNum; only input passing all three is sent, and the URL uses mCurrentPCAid
     * so results come from the last resolved area.
     */
    private void doSearch() {
        String etInput = etInputVillage.getText().toString().trim();
        if ("未知".equals(tvAddr.getText())) {
            ToastUtils.show("定位失败，请先选择您所在的区域！");
            return;
        }
        if (TextUtils.isEmpty(etInput)) {
            ToastUtils.show("输入小区名称不得为空！");

        } else {
            //输入小区名称进行检索
            if (PatternUtil.isTxtNum(etInput)) {
                String url = UrlConfig.addrRequestVillageByInput + "/" + UrlConfig.appKey + "/" + mCurrentPCAid + "?str=" + etInput;
                Log.i("FTH", "模糊搜索url=" + url);
                HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                    @Override
                    public void onError(String str) {
                        ToastUtils.show("搜索失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {

                        try {
                            JSONObject json = new JSONObject(obj.toString());
                            // Only code 200 is handled: a non-empty retvalue array goes to
                            // parseVillage and an empty one offers to create a new entry; other
                            // codes and parse errors give no feedback.
                            if ("200".equals(json.getString("code"))) {
                                JSONArray arr = json.getJSONArray("retvalue");
                                if (arr != null && arr.length() > 0) {
                                    parseVillage(arr.toString());
                                } else { //没有数据的情况
                                    showNoVillageDialog();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                ToastUtils.show("输入内容只能是文字、数字和字母，请重新输入");
            }
        }
    }

    /**
     * Its tv_not_create and tv_create buttons go to onClick; baseDialog is overwritten here and in
     * showPopDialog, so onClick acts on whichever dialog was shown last.
     */
    private void showNoVillageDialog() {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_create_new_village)
                .setWidthAndHeight(256, 188)
                .addDefaultAnimation()
                .show();
        baseDialog.setOnClickListener(R.id.tv_not_create, this);
        baseDialog.setOnClickListener(R.id.tv_create, this);
    }


    /**
     * Turns the query into numeric ids: on code 200 the shen, shi and qu values are joined with
     * slashes, e.g. 1, 2, 3 give "1/2/3", which is stored as mCurrentPCAid and used to load the
     * list. Failures are silent.
     */
    private void doRecommend(String cityArea) {
        if (!TextUtils.isEmpty(cityArea)) {

            String url = UrlConfig.addrRequestPACid + "/" + UrlConfig.appKey + "?" + cityArea;
            Log.i("FTH", "省市区url=" + url);
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        if ("200".equals(json.getString("code"))) {
                            StringBuffer sb = new StringBuffer();
                            JSONObject data = json.getJSONObject("retvalue");
                            sb.append(data.getInt("shen")).append("/")
                                    .append(data.getInt("shi")).append("/")
                                    .append(data.getInt("qu"));
                            mCurrentPCAid = sb.toString();
                            getVillage(sb.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Unlike the search, this response body goes straight to parseVillage, so it has to be a bare
     * JSON array.
     */
    private void getVillage(String s) {
        String url = UrlConfig.addrRequestVillageByPAC + "/" + s;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("icon_error!" + str);
            }

            @Override
            public void onSuccess(Object obj) {
                parseVillage(obj.toString());
            }
        });
    }

    /**
     * Each element needs id, estate and address, otherwise a JSONException stops the parse and the
     * shown list stays as it was. An empty array shows the no-data panel, and the stored
     * KEY_CREATE_VILLAGE_COMMIT value, -1 when absent, decides whether to also ask for a new
     * address.
     */
    private void parseVillage(String s) {
        try {
            JSONArray arr = new JSONArray(s);
            if (arr != null && arr.length() != 0) {
                mVillageList = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    VillageBean bean = new VillageBean();
                    bean.setId(obj.getInt("id"));
                    bean.setEstate(obj.getString("estate"));
                    bean.setAddress(obj.getString("address"));
                    mVillageList.add(bean);
                }
                setVillageAdapter();
            } else {
                llNoData.setVisibility(View.VISIBLE);
                rvChooseAddr.setVisibility(View.GONE);
                mHasCreateFlag = (Integer) SPUtils.get(this, KEY_CREATE_VILLAGE_COMMIT, -1);
                if (mHasCreateFlag != -1) {
                    ToastUtils.show("请重新选择地址~");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * A new adapter is built for each result, so setListener has to run after it to attach the
     * click handler to that adapter.
     */
    private void setVillageAdapter() {
        llNoData.setVisibility(View.GONE);
        rvChooseAddr.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChooseAddr.setLayoutManager(manager);
        mAdapter = new AddrVillageAdapter(R.layout.rv_item_addr_village, mVillageList);
        rvChooseAddr.setAdapter(mAdapter);
        setListener();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's name and id are kept for the join request before the
                // confirmation dialog opens.
                view.setSelected(true);
                mChoosedVillageName = mVillageList.get(position).getEstate();
                mChoosedVillageId = mVillageList.get(position).getId();
                showPopDialog();
            }
        });
    }

    /**
     * Its tv_cancel and tv_ok go to onClick; this tv_cancel is the dialog's own view and is
     * handled apart from the header's tv_cancel in onViewClicked.
     */
    private void showPopDialog() {
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_join_this_village)
                .setWidthAndHeight(256, 188)
                .addDefaultAnimation()
                .show();
        baseDialog.setOnClickListener(R.id.tv_cancel, this);
        baseDialog.setOnClickListener(R.id.tv_ok, this);

    }


    @Override
    public void onClick(View v) {
        // Handles the buttons of both dialogs built by showNoVillageDialog and showPopDialog.
        switch (v.getId()) {
            case R.id.tv_not_create:  //取消，不创建
                baseDialog.dismiss();
                break;
            case R.id.tv_create:   //创建
                baseDialog.dismiss();
                Bundle b_ct = new Bundle();
                // When nothing was picked by hand or located, fixed default values are sent so the
                // next screen never gets empty strings.
                if (TextUtils.isEmpty(mCityAreaNext)) {
                    mCityAreaNext = "city=太原市&area=迎泽区";
                }
                if (TextUtils.isEmpty(mPcaNext)) {
                    mPcaNext = "山西省太原市迎泽区";
                }
                // The user id comes from KEY_PHONE_ID in mode 1 and from key_login_id otherwise;
                // the mode itself is passed on as flag.
                b_ct.putInt("userId", mEnterFromWhere == 1 ? mPhoneId : mKeyLoginId);
                b_ct.putString("shiqu", mCityAreaNext);
                b_ct.putString("ssqString", mPcaNext);
                b_ct.putInt("flag", mEnterFromWhere);
                startActivityForResult(CreateNeighborCircleActivity.class, b_ct, REQUEST_CREATE_NEW_VILLAGE);
                break;
            case R.id.tv_cancel:    //左边取消，返回
                baseDialog.dismiss();
                break;
            case R.id.tv_ok:     //右边确定，加入此小区，此处需要根据是否从注册进来
                // Making tv_ok unclickable before dismissing stops a repeat tap from sending a
                // second join request; modes other than 1 and 2 send nothing.
                baseDialog.getView(R.id.tv_ok).setClickable(false);
                baseDialog.dismiss();
                if (mEnterFromWhere == 1) {
                    addNewNeighbourCircle(1);
                } else if (mEnterFromWhere == 2) {
                    addNewNeighbourCircle(0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In mode 2, result code 0 from the create screen closes this screen with result 0. Codes
        // 100 and PRIVATE_CODE both return from system settings and rerun the GPS and permission
        // check, which can open settings again.
        if (resultCode == 0 && mEnterFromWhere == 2 && requestCode == REQUEST_CREATE_NEW_VILLAGE) {
            setResult(0, new Intent());
            finish();
        }
        if (requestCode == 100){   //从系统设置页返回申请后权限
            requestLocationPremission();
        }
        if (requestCode == PRIVATE_CODE){// 手机设置界面定位服务页面返回
            requestLocationPremission();
        }
    }

    /**
     * Request code for the location settings screen opened when GPS is off.
     */
    private static final int PRIVATE_CODE = 0x1004;//开启GPS权限
    /**
     * Joined province, city and area text of the last picker choice, copied into mPcaNext.
     */
    private String mSelectedAddr;


    /**
     * 添加新的邻居圈
     *
     * @param index
     */
    private void addNewNeighbourCircle(final int index) {
        // The URL path is "1", the user id, mCurrentPCAid and index, with estate and address as
        // query values; index 1 uses mPhoneId for the registration path, index 0 the application's
        // current uid.
        customDialog.show();
        String url;
        if (index == 1) {
            url = UrlConfig.addAddress + "1" + "/" + mPhoneId + "/" + mCurrentPCAid + "/" + index + "?estate=" + mChoosedVillageName + "&address=" + mPcaNext;
            Log.e("FTH", "注册url=" + url);
        } else {
            url = UrlConfig.addAddress + "1" + "/" + MyApplication.getInstanse().getmUid() + "/" + mCurrentPCAid + "/" + index + "?estate=" + mChoosedVillageName + "&address=" + mPcaNext;
            Log.e("FTH", "添加邻居圈url=" + url);
        }
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                customDialog.dismiss();
                ToastUtils.show("添加失败:" + str);
            }

            @Override
            public void onSuccess(Object obj) {
                customDialog.dismiss();
                Log.e("FTH", "注册或者新增邻居圈返回数据：" + obj.toString());
                // index 0: codes 200 and 203 return the chosen name and address to the caller and
                // finish; 206 finishes with an empty result; 201, 202, 204, 205 and 207 only show
                // a toast and keep the screen open.
                if (index == 0) {   //这里是我的->添加地址界面
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        if (jsonObject.getString("code").equals("200") || jsonObject.getString("code").equals("203")) {
                            ToastUtils.show("添加成功");
                            Intent intent2 = new Intent();
                            intent2.putExtra("img", "");
                            intent2.putExtra("mChoosedVillageName", mChoosedVillageName);
                            intent2.putExtra("", "");
                            intent2.putExtra("mPcaNext", mPcaNext);
                            setResult(0, intent2);
                            finish();
                        } else if (jsonObject.getString("code").equals("201")) {
                            ToastUtils.show("地址已存在");
                        } else if (jsonObject.getString("code").equals("202")) {
                            ToastUtils.show("地址最多添加五个");
                        } else if (jsonObject.getString("code").equals("204")) {
                            ToastUtils.show("地址审核中，请耐心等待或者重新选择");
                        } else if (jsonObject.getString("code").equals("205")) {
                            ToastUtils.show("地址被驳回");
                        } else if (jsonObject.getString("code").equals("206")) {
                            ToastUtils.show("添加成功，等待地址审核");
                            setResult(0, new Intent());
                            finish();
                        } else if (jsonObject.getString("code").equals("207")) {
                            ToastUtils.show("已经提交过地址");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (index == 1) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // index 1: codes 200 and 201 both carry a user record in retvalue and
                        // continue to getUidAndGoActivity; other codes leave the screen open with
                        // no message.
                        if ("200".equals(object.getString("code"))) {
                            UserRegistSuccessBean bean = JsonUtil.fastBean(object.getJSONObject("retvalue").toString(),
                                    UserRegistSuccessBean.class);
                            getUidAndGoActivity(bean);

                        } else if ("201".equals(object.getString("code"))) {
                            UserRegistSuccessBean bean = JsonUtil.fastBean(object.getJSONObject("retvalue").toString(),
                                    UserRegistSuccessBean.class);
                            getUidAndGoActivity(bean);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Stores the uid in the application object and in preferences along with phone, bind states
     * and address id, sets the tribe id, then opens MainActivity and closes this screen; the
     * bean's user and address parts must be non-null.
     */
    private void getUidAndGoActivity(UserRegistSuccessBean bean) {
        int uid = bean.getUser().getId();//UID
        MyApplication.getInstanse().setmUid(uid);
        SPUtils.put(ChooseAddrDetailActivity.this, "User_Id", uid);
        SPUtils.put(this, "get_if_have_group_chat_msg", false);
        SPUtils.put(ChooseAddrDetailActivity.this, "User_Phone", bean.getUser().getTel());
        SPUtils.put(ChooseAddrDetailActivity.this, "has_bind_wx", bean.getUser().getWx());
        SPUtils.put(ChooseAddrDetailActivity.this, "has_bind_qq", bean.getUser().getQq());
        SPUtils.put(ChooseAddrDetailActivity.this, "user_addr_id", bean.getUseraddress().getId());
        RequestField.setTribeId(ChooseAddrDetailActivity.this, bean.getEstateid());
        startActivity(MainActivity.class, null);
        finish();
    }

    /**
     * Back returns result code 20, as the header cancel does, which differs from the 0 set after a
     * successful join.
     */
    @Override
    public void onBackPressed() {
        setResult(20);
        finish();
    }
}
