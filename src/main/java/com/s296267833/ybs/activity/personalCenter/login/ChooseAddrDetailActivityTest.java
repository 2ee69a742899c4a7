/*
 * Lets the user find and pick a residential community near them, then either hands the choice back
 * to the caller or registers it as an address on the server. A province/city/area tree is loaded
 * from a cached file or downloaded, and it feeds a three-level picker. In parallel, a GPS and
 * permission check leads to one location fix. Either the fix or a picker choice builds a
 * "city=…&area=…" query, which doRecommend turns into a "shen/shi/qu" id path stored in
 * mCurrentPCAid; getVillage then lists the communities for that path. Name search and the add
 * request both reuse mCurrentPCAid, so they depend on doRecommend having succeeded first.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.Manifest;
import android.app.Activity;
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
import com.s296267833.ybs.adapter.personalCenter.address.AddrVillageAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.PCA;
import com.s296267833.ybs.bean.personalCenter.address.VillageBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.PatternUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.zero.lv.pca_module.util.FileUtil;
import com.zero.lv.pca_module.util.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 你附近的小区
 */
public class ChooseAddrDetailActivityTest extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_choose_addr)
    RecyclerView rvChooseAddr;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.et_input_village)
    EditText etInputVillage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Shows the chosen or located district; doSearch refuses to search while this text equals the
     * placeholder it checks for.
     */
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Recreated by setVillageAdapter each time a new village list arrives.
     */
    private AddrVillageAdapter mAdapter;
    /**
     * Parsed province tree; it stays null until parsePca runs, and the picker is only opened once
     * it is non-empty.
     */
    private List<PCA> mList;
    /**
     * Together with the next two lists this forms the picker data: mCityList.get(p) holds the
     * cities of province p, and mAreaList.get(p).get(c) holds the areas of city c in that
     * province.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private List<List<List<String>>> mAreaList = new ArrayList<>();
    /**
     * Province, city and area names of the last picker choice, joined with no separator.
     */
    private String mSelectedAddr;
    private String mCityArea;
    private int mKeyLoginId;

    private String mJsonStr;
    /**
     * Query string of the form "city=X&area=Y" from the last fix or picker choice, forwarded to
     * the create screen.
     */
    private String mCityAreaNext;
    /**
     * Province, city and district names joined with no separator; used as the address in the add
     * request and passed to the create screen.
     */
    private String mPcaNext;

    /**
     * Read from the launch extras; in onClick, 1 returns the chosen village as a result and 2
     * registers it on the server.
     */
    private int mEnterFromWhere;
    private List<VillageBean> mVillageList;
    /**
     * Set on list item click together with mChoosedVillageName, and read when the confirm dialog's
     * OK is pressed.
     */
    private int mChoosedVillageId;
    private String mChoosedVillageName;
    /**
     * Server id path "shen/shi/qu" set only by a successful doRecommend; both the search URL and
     * the add URL embed it.
     */
    private String mCurrentPCAid;
    /**
     * Holds whichever dialog was shown last; onClick dismisses this one instance.
     */
    private BaseDialog baseDialog;
    public static final int REQUEST_ADDR = 0X1001;
    public static final String KEY_FROM_WHERE = "enter from where";
    /**
     * SharedPreferences key read as an int by parseVillage; the default -1 means the
     * create-community dialog may be offered.
     */
    public static final String KEY_CREATE_VILLAGE_COMMIT = "create_village_and_commit";
    public static final int REQUEST_CREATE_NEW_VILLAGE = 0X1003;
    private int mHasCreateFlag;
    private boolean isFirstTime = true;
    /**
     * Becomes true on the first successful fix; after that, tapping tv_addr preselects the located
     * position instead of the fixed defaults.
     */
    private boolean isLocationOk = false;
    /**
     * Bound to the main looper so that posted work runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Together with PRIVATE_CODE and the literal 100 in the settings dialog, these request codes
     * route results back into onRequestPermissionsResult or onActivityResult.
     */
    private static final int REQUEST_LOCATION = 0x1002;
    private static final int PRIVATE_CODE = 0x1004;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Receives fixes from the client started in getLatLong; the client repeats on its interval
     * until it is destroyed.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // GPS is checked on every callback, so while GPS is off even a delivered fix is
            // ignored and only a toast appears.
            if (!isGpsEnabled(getApplicationContext())) {
                ToastUtils.show("GPS已经关闭，无法获取定位信息！请前往设置中心打开GPS");
                return;
            }
            if (amapLocation != null) {
                // The code treats error code 0 as a successful fix; any other code shows the empty
                // state and a hint to pick the region by hand.
                if (amapLocation.getErrorCode() == 0) {
                    llNoData.setVisibility(View.GONE);
                    rvChooseAddr.setVisibility(View.VISIBLE);
                    // Kept so that onViewClicked can look up the picker indices of the located
                    // province, city and district.
                    mAmapLocation = amapLocation;
                    mPcaNext = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict();
                    int locationType = amapLocation.getLocationType();
                    isLocationOk = true;
                    tvAddr.setText(amapLocation.getDistrict());
                    tvLocation.setText(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                    StringBuilder sb = new StringBuilder();
                    sb.append("city=").append(amapLocation.getCity())
                            .append("&").append("area=")
                            .append(amapLocation.getDistrict());
                    // For city "X市" and district "Y区" this gives "city=X市&area=Y区", which is
                    // appended after "?" in doRecommend's URL.
                    String cityArea = sb.toString();
                    mCityAreaNext = cityArea;
                    doRecommend(cityArea);
                    // The client is destroyed after the first good fix, so one fix triggers one
                    // recommendation instead of one every interval.
                    if (mLocationClient != null) {
                        mLocationClient.onDestroy();
                    }


                } else {
                    //定位失败
                    llNoData.setVisibility(View.VISIBLE);
                    rvChooseAddr.setVisibility(View.GONE);
                    tvLocation.setText("定位失败，请点击左上角选择您所在的地址！");
                    Log.e("FTH", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());


                }

            }
        }
    };
    private AMapLocation mAmapLocation;
    private String mProvider;
    private LocationManager locationManager;


    @Override
    protected void initUI() {
        // ButterKnife.bind fills the @BindView fields, so every view access elsewhere relies on
        // this running first.
        setContentView(R.layout.activity_me_choose_village_test);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mLocationOption = new AMapLocationClientOption();
        tvLocation.setText("定位中...");
        // Needs a launch Intent that has extras; Bundle.getInt returns 0 for a missing key, which
        // matches neither branch in onClick.
        mEnterFromWhere = getIntent().getExtras().getInt(KEY_FROM_WHERE);
        mKeyLoginId = getIntent().getExtras().getInt("key_login_id");
        mHandler = new Handler(getMainLooper());
        // Both calls start asynchronous work: picker data arrives later through parsePca, and the
        // location arrives through mLocationListener.
        getPCA();
        requestLocationPremission();


        // Runs a search when Enter is released; returning false still lets the EditText process
        // the key itself.
        etInputVillage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 请求数据
                    doSearch();
                }
                return false;
            }
        });


    }

    /**
     * 开启高精度定位
     */
    private void getLatLong() {
        // Each call creates a new client in high-accuracy mode with a 3500 ms interval; updates
        // continue until the listener destroys the client, onPause stops it or onDestroy releases
        // it.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3500);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 校验GPS是否打开
     *
     * @param context 上下文对象
     * @return true if success else false
     */
    private boolean isGpsEnabled(Context context) {
        // Returns false when no LocationManager is available as well as when the GPS provider is
        // off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void getPCA() {


        String dataPath = getCacheDir().getAbsolutePath();
        // Cuts the last five characters, the length of "cache", off the cache directory path, so
        // pca.json is looked up next to the cache directory rather than inside it.
        dataPath = dataPath.substring(0, dataPath.length() - 5);
        File file = new File(dataPath + "pca.json");

        // The cached file is parsed when present; otherwise the tree is downloaded and then parsed
        // the same way.
        if (FileUtil.isPcaFileExist(file.getAbsolutePath())) {
            String jsonStr = FileUtil.getPcaJsonStr(file.getAbsolutePath());
            parsePca(jsonStr);
        } else {
            requestData();
        }
    }

    /**
     * The worker thread only posts back to mHandler, so the JSON parsing and parseJson both run on
     * the main thread. A JSONException leaves mList partly filled and the picker lists unbuilt.
     */
    private void parsePca(final String jsonStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("zero", "ChooseAddrDetailActivity run: Thread=" + Thread.currentThread().getId());
                        mList = new ArrayList<PCA>();

                        try {
                            JSONArray arr = new JSONArray(jsonStr);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object = (JSONObject) arr.get(i);
                                Gson gson = new Gson();
                                // Each array element is converted back to a string and mapped onto
                                // PCA by Gson.
                                PCA pca = gson.fromJson(object.toString(), PCA.class);
                                mList.add(pca);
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
     * Downloads the tree as a file through OkHttpUtil and parses it like the cached copy. On error
     * it only logs, so mList stays null and tv_addr never opens the picker.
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
            public void onError(String error) {
                Log.d("zero", "MainActivity onError: 获取失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstTime) {
            isFirstTime = false;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Turns mList into the three parallel picker lists. It only appends and never clears, so the
     * lists assume that it runs once per activity.
     */
    private void parseJson() {

        if (mList.size() == 0) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {

            PCA pBeans = mList.get(i);
            List<PCA.CitysBean> cBeans = pBeans.getCitys();
            List<String> cList = new ArrayList<String>();
            List<List<String>> aList2 = new ArrayList<List<String>>();
            // A province with no cities gets a one-entry city list and area list holding a fixed
            // name only at index 31, 32 or 33; at any other index it adds no city or area entry,
            // although its name is still added below.
            if (cBeans == null || cBeans.size() <= 0) {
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

            } else {
                // Each city adds its name to cList and one area list to aList2, so the two stay
                // the same length.
                for (int j = 0; j < cBeans.size(); j++) {
                    cList.add(cBeans.get(j).getCname());
                    List<PCA.CitysBean.AreasBean> aBeans = cBeans.get(j).getAreas();
                    List<String> aList1 = new ArrayList<String>();
                    // A city with no areas gets its own name as its single area, so the area lists
                    // stay aligned with the cities.
                    if (aBeans == null || aBeans.size() <= 0) {
                        aList1.add(cBeans.get(j).getCname());
                        aList2.add(aList1);
                    } else {
                        for (int k = 0; k < aBeans.size(); k++) {
                            String area = aBeans.get(k).getArea();
                            aList1.add(area);
                        }
                        aList2.add(aList1);
                    }
                }
                mAreaList.add(aList2);
                mCityList.add(cList);
            }
            // The province name is appended on every pass, whichever branch ran.
            mProvinceList.add(pBeans.getPname());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the screen is paused; onResume does not restart them.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Checks GPS first. When GPS is off it opens the location settings with PRIVATE_CODE, and
     * onActivityResult runs this method again. When GPS is on, from API 23 it checks fine location
     * permission and either starts getLatLong or asks for the permission, whose answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestLocationPremission() {
        locationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
        //判断GPS是否正常启动
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {

            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, PRIVATE_CODE);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);


                    return;

                } else {
                    getLatLong();
                }
            } else {
                getLatLong();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_LOCATION is handled; on grant it starts location, otherwise it shows a
        // dialog that cannot be cancelled and offers the app settings or manual picking.
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLatLong();
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("为了给您推荐您附近的小区，请点击【去授权】打开定位权限！")
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转到应用详情，打开权限

                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    // Opens the app details page with request code 100; on return,
                                    // onActivityResult runs the permission flow again.
                                    startActivityForResult(intent, 100);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    tvLocation.setText("定位失败，请选择您所在的地址！");
                                    // On refusal, the picker opens at fixed default positions so
                                    // the user can choose a region by hand, once the picker lists
                                    // have been built.
                                    if (mList != null && mList.size() > 0) {
                                        showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                                    }
                                }
                            })
                            .setCancelable(false)
                            .show();


                }
                break;

        }
    }


    /**
     * Opens the three-level picker with wheels preset to pi, ci and ai. On confirm, options (p, c,
     * a) index the same three lists to build mSelectedAddr and "city=" + city + "&area=" + area,
     * update mCityAreaNext and mPcaNext, and rerun doRecommend for the new region.
     */
    private void showPickerView(List<String> province, List<List<String>> city, List<List<List<String>>> areas, int pi, int ci, int ai) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mSelectedAddr = mProvinceList.get(options1) + mCityList.get(options1).get(options2) + mAreaList.get(options1).get(options2).get(options3);
                Log.i("FTH", "选中的位置" + mSelectedAddr);
                tvAddr.setText(mAreaList.get(options1).get(options2).get(options3));
                StringBuilder sb = new StringBuilder();
                sb.append("city=").append(mCityList.get(options1).get(options2));
                sb.append("&").append("area=").append(mAreaList.get(options1).get(options2).get(options3));
                String cityArea = sb.toString();
                mCityAreaNext = cityArea;
                mPcaNext = mSelectedAddr;
                doRecommend(cityArea);
            }
        })
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .build();
        pvOptions.setSelectOptions(pi, ci, ai);
        pvOptions.setPicker(province, city, areas);//三级选择器
        pvOptions.show();
    }

    /**
     * Checks the district label, then empty input, then the character rule from
     * PatternUtil.isTxtNum. The URL is addrRequestVillageByInput/appKey/mCurrentPCAid?str=input,
     * so a prior doRecommend must have set the id path.
     */
    private void doSearch() {
        String etInput = etInputVillage.getText().toString().trim();
        if ("未知".equals(tvAddr.getText())) {
            ToastUtils.show("定位失败，请先选择您所在的区域！");
            return;
        }
        if (TextUtils.isEmpty(etInput)) {
            ToastUtils.show("输入小区名称不得为空！");
            return;
        }
        if (!PatternUtil.isTxtNum(etInput)) {
            ToastUtils.show("输入内容只能是文字、数字和字母，请重新输入");
            return;
        }
        // 请求数据
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.addrRequestVillageByInput)
                .append("/")
                .append(UrlConfig.appKey)
                .append("/")
                .append(mCurrentPCAid)
                .append("?")
                .append("str=").append(etInput);
        String url = sb.toString();
        Log.i("FTH", "模糊搜索url=" + url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {

                ToastUtils.show("搜索失败");
            }

            @Override
            public void onSuccess(Object obj) {
                Log.i("FTH", "模糊搜索成功" + obj.toString());
                JSONObject json = null;
                try {
                    json = new JSONObject(obj.toString());
                    // Only code "200" is acted on; other codes and JSON errors end silently.
                    if ("200".equals(json.getString("code"))) {
                        JSONArray arr = json.getJSONArray("retvalue");
                        if (arr == null || arr.length() <= 0) {
                            // An empty search result opens the create dialog directly, without the
                            // preference check that parseVillage makes.
                            showNoVillageDialog();
                        } else {
                            parseVillage(arr.toString());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The create and not-create buttons of this dialog are both handled by onClick in this
     * activity.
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
     * Builds addrRequestPACid/appKey?city=..&area=.. and reads the ints shen, shi and qu from
     * retvalue. For example, 4, 1 and 2 give "4/1/2", which becomes mCurrentPCAid and the path
     * passed to getVillage.
     */
    private void doRecommend(String cityArea) {
        // An empty query sends no request, so mCurrentPCAid keeps its previous value.
        if (!TextUtils.isEmpty(cityArea)) {
            StringBuilder sb = new StringBuilder();
            sb.append(UrlConfig.addrRequestPACid).append("/").append(UrlConfig.appKey).append("?").append(cityArea);
            String url = sb.toString();
            Log.i("FTH", "省市区url=" + url);
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String str) {
                    Log.i("FTH", "错误信息str==" + str);
                }

                @Override
                public void onSuccess(Object obj) {
                    Log.i("FTH", "成功=" + obj.toString());
                    JSONObject json = null;
                    try {
                        json = new JSONObject(obj.toString());
                        if ("200".equals(json.getString("code"))) {
                            StringBuffer sb = new StringBuffer();
                            JSONObject data = json.getJSONObject("retvalue");
                            int shen = data.getInt("shen");
                            int shi = data.getInt("shi");
                            int qu = data.getInt("qu");
                            sb.append(shen).append("/").append(shi).append("/").append(qu);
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
     * Appends the id path to addrRequestVillageByPAC. The response body is handed to parseVillage
     * as a bare JSON array, while the search response wraps its array in code and retvalue.
     */
    private void getVillage(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.addrRequestVillageByPAC);
        sb.append("/");
        sb.append(s);
        String url = sb.toString();
        Log.i("FTH", "查询小区的url=" + url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("icon_error!" + str);
            }

            @Override
            public void onSuccess(Object obj) {
                Log.i("FTH", "成功=" + obj.toString());
                parseVillage(obj.toString());
            }
        });
    }

    /**
     * An empty array shows the empty state, and shows the create dialog only while the stored flag
     * is -1. Otherwise it maps id, estate and address into VillageBean; a missing key throws
     * JSONException and no list is shown.
     */
    private void parseVillage(String s) {
        JSONArray arr = null;
        try {
            arr = new JSONArray(s);
            if (arr == null || arr.length() == 0) {
                llNoData.setVisibility(View.VISIBLE);
                rvChooseAddr.setVisibility(View.GONE);
                mHasCreateFlag = (int) SPUtils.get(this, KEY_CREATE_VILLAGE_COMMIT, -1);
                if (mHasCreateFlag == -1) {
                    showNoVillageDialog();
                } else {
                    ToastUtils.show("请重新选择地址~");
                }

            } else {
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
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new layout manager and adapter are set each time, so the click listener has to be attached
     * again to the new adapter.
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
                // position indexes mVillageList, the same list the adapter was built from.
                view.setSelected(true);
                mChoosedVillageName = mVillageList.get(position).getEstate();
                mChoosedVillageId = mVillageList.get(position).getId();
                showPopDialog();
            }
        });

    }

    /**
     * This dialog's tv_cancel and tv_ok reach onClick through this listener; the activity's own
     * tv_cancel, with the same id, goes to onViewClicked through ButterKnife and closes the
     * screen.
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
        switch (v.getId()) {
            case R.id.tv_cancel:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok:
                // OK is made unclickable before dismissing, so a second tap cannot send the result
                // or the add request twice.
                baseDialog.getView(R.id.tv_ok).setClickable(false);
                baseDialog.dismiss();
                // With any value other than 1 or 2, pressing OK only closes the dialog.
                if (mEnterFromWhere == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("vilage_name", mChoosedVillageName);
                    intent.putExtra("village_id", mChoosedVillageId);
                    setResult(4096, intent);
                    finish();
                } else if (mEnterFromWhere == 2) {
                    addNewNeighbourCircle();

                }

                break;
            case R.id.tv_not_create:
                baseDialog.dismiss();

                break;
            // Opens the create screen with the login id, the region query, the joined region names
            // and the entry mode; its result comes back under REQUEST_CREATE_NEW_VILLAGE.
            case R.id.tv_create:
                baseDialog.dismiss();
                Bundle bundle = new Bundle();
                // These defaults are used when the user neither picked a region in the picker nor
                // was located, so the create screen always receives a city_area and a pca value.
                if (TextUtils.isEmpty(mCityAreaNext)) {
                    mCityAreaNext = "city=太原市&area=迎泽区";
                }
                if (TextUtils.isEmpty(mPcaNext)) {
                    mPcaNext = "山西省太原市迎泽区";
                }
                Log.i("FTH", "mCityAreaNext=" + mCityAreaNext);
                Log.i("FTH", "mPcaNext=" + mPcaNext);
                bundle.putInt("key_login_id", mKeyLoginId);
                bundle.putString("city_area", mCityAreaNext);
                bundle.putString("pca", mPcaNext);
                bundle.putInt(KEY_FROM_WHERE, mEnterFromWhere);
                startActivityForResult(CreateNeighborCircleActivity.class, bundle, REQUEST_CREATE_NEW_VILLAGE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user was adding an address (mode 2) and backs out of the create screen, this
        // screen closes too.
        if (resultCode == RESULT_CANCELED && mEnterFromWhere == 2 && requestCode == REQUEST_CREATE_NEW_VILLAGE) {
            finish();
            setResult(Activity.RESULT_CANCELED, new Intent());
        }
        // Returning from the app details page or from the location settings reruns the permission
        // flow, so a newly granted permission or enabled GPS leads on to a location fix.
        if (requestCode == 100) {
            requestLocationPremission();
        }
        if (requestCode == PRIVATE_CODE) {
            requestLocationPremission();
        }



    }

    private void addNewNeighbourCircle() {
        // The path is addAddress + "1/" + uid + "/" + id path + "/0", and the community name and
        // mPcaNext are URI-encoded as query parameters.
        HttpUtil.sendGetHttp(UrlConfig.addAddress + "1/" + MyApplication.getInstanse().getmUid() + "/" + mCurrentPCAid + "/0?estate=" + Uri.encode(mChoosedVillageName) + "&address=" + Uri.encode(mPcaNext), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("添加失败:" + str);
            }

            @Override
            public void onSuccess(Object obj) {
                Log.i("FTH", "添加新的邻居圈成功后返回的数据" + obj.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(obj.toString());
                    // Codes 200 and 203, and also 206, close the screen with RESULT_CANCELED;
                    // codes 201, 202, 204, 205 and 207 only show a toast and keep the screen open;
                    // any other code does nothing.
                    if (jsonObject.getString("code").equals("200") || jsonObject.getString("code").equals("203")) {
                        ToastUtils.show("添加成功");
                        Intent intent = new Intent();
                        intent.putExtra("img", "");
                        intent.putExtra("mChoosedVillageName", mChoosedVillageName);
                        intent.putExtra("", "");
                        intent.putExtra("mPcaNext", mPcaNext);
                        setResult(Activity.RESULT_CANCELED, intent);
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
                        setResult(Activity.RESULT_CANCELED, new Intent());
                        finish();
                    } else if (jsonObject.getString("code").equals("207")) {

                        ToastUtils.show("已经提交过地址");


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * tv_addr opens the picker only after the tree has loaded. After a successful fix, the located
     * province, city and district are looked up, and the picker opens preset to them only if all
     * three names are found. Without a fix, it opens at the fixed default positions.
     */
    @OnClick({R.id.tv_addr, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addr:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                if (mList != null && mList.size() > 0) {

                    if (isLocationOk) {
                        if (mAmapLocation != null) {
                            String p = mAmapLocation.getProvince();
                            String c = mAmapLocation.getCity();
                            String a = mAmapLocation.getDistrict();
                            Log.i("FTH", "定位成功获取p=" + p + "c=" + c + "a=" + a);
                            int pIndex = getProvinceIndex(p);
                            if (pIndex != -1) {

                                int cIndex = getCityIndex(mCityList.get(pIndex), c);
                                if (cIndex != -1) {
                                    int aIndex = getAreaIndex(mAreaList.get(pIndex).get(cIndex), a);
                                    if (aIndex != -1) {
                                        showPickerView(mProvinceList, mCityList, mAreaList, pIndex, cIndex, aIndex);
                                    }
                                }
                            }
                        }
                    } else {
                        // The client is destroyed so that a late fix cannot overwrite a region the
                        // user is picking by hand.
                        if (mLocationClient != null) {
                            mLocationClient.onDestroy();
                        }
                        showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                    }

                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Returns the index of the first exact string match, or -1 when there is none; getCityIndex
     * and getProvinceIndex work the same way. A located name must therefore be spelled exactly as
     * in the tree, or no picker opens.
     */
    private int getAreaIndex(List<String> strings, String a) {
        for (int i = 0; i < strings.size(); i++) {
            String area = strings.get(i);
            if (area.equals(a)) {
                return i;
            }
        }
        return -1;
    }

    private int getCityIndex(List<String> strings, String c) {
        for (int i = 0; i < strings.size(); i++) {
            String city = strings.get(i);
            if (city.equals(c)) {
                return i;
            }
        }
        return -1;
    }

    private int getProvinceIndex(String p) {
        for (int i = 0; i < mProvinceList.size(); i++) {
            String province = mProvinceList.get(i);
            if (province.equals(p)) {
                return i;
            }
        }
        return -1;
    }
}
