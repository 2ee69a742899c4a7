/*
 * Runs the screen where a user picks a nearby residential community to join, or moves on to create
 * one. It checks that GPS is on and location permission is granted, then takes a single AMap fix.
 * The fix centres the map, drops a draggable marker and sends the city and district to the server.
 * The server turns them into province, city and district ids, and a second request lists the
 * communities for those ids. Tapping a row opens a confirm dialog whose OK button submits the
 * join, and dragging the marker reverse-geocodes the new point and runs the same lookup again;
 * `flag` from the launching intent picks between the registration path (1) and the logged-in path
 * (2).
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.MainActivity;
import com.s296267833.ybs.activity.personalCenter.login.ChooseAddrDetailActivity;
import com.s296267833.ybs.activity.personalCenter.login.CreateNeighborCircleActivity;
import com.s296267833.ybs.adapter.personalCenter.address.AddrVillageAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.personalCenter.address.VillageBean;
import com.s296267833.ybs.bean.personalCenter.login.UserRegistSuccessBean;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class implements the map's location source, the location client's listener, the geocoder and
 * map callbacks, and the click handler for both the page and its confirm dialog, so every callback
 * shares the fields below.
 */
public class AddNeighborCircleActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLoadedListener, View.OnClickListener {

    public static final int REQUEST_ADDR = 0x1001;

    /**
     * Request code passed to both permission helpers and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 0x1002;
    private static final int PRIVATE_CODE = 0x1004;

    @BindView(R.id.map_view)
    MapView map_view;
    @BindView(R.id.iv_city)
    ImageView iv_city;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_add_neighbor_circles)
    TextView tv_add_neighbor_circles;

    /**
     * Map taken from map_view in initData; every later map call depends on that step.
     */
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    private Context context;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rl_contact)
    RelativeLayout rl_contact;

    /**
     * Query such as "provinceid=..&cityid=..&areaid=.." built in getState from the resolved ids.
     */
    private String mRegionQuery;
    @BindView(R.id.rl_location_fail)
    RelativeLayout rl_location_fail;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    /**
     * Progress dialog shown while locating, while loading communities and while submitting a join.
     */
    private CustomDialog customDialog;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Supplied by the map through activate; onLocationChanged hands the first fix to it so the map
     * draws the location dot.
     */
    private OnLocationChangedListener mListener = null;
    /**
     * Latest "city=<city>&area=<district>" query, from the first fix or a marker drag, forwarded
     * as "shiqu" when creating a new circle.
     */
    private String mCityAreaNext;
    /**
     * Province, city and district names joined with no separator, sent as the address parameter of
     * the join request.
     */
    private String mPcaNext;
    /**
     * Rows parsed from the community-list response; item positions in the adapter index into this
     * list.
     */
    private List<VillageBean> mVillageList;
    private AddrVillageAdapter mAdapter;
    /**
     * Name and id of the tapped row, set just before the confirm dialog opens; the name goes into
     * the join URL.
     */
    private String mChoosedVillageName;
    private BaseDialog baseDialog;
    private int mChoosedVillageId;
    /**
     * Resolved ids joined as "shen/shi/qu", used as path segments of the join URL; it is set in
     * getVillage, which runs before any row can be shown or tapped.
     */
    private String mCurrentPCAid;
    private String mPCE;
    /**
     * Same joined name string as mPCE, sent as "ssqString" to the create page; it stays null until
     * a fix or a drag result has arrived.
     */
    private String ssq;
    /**
     * retvalue object from the id lookup in doRecommend, holding the integer ids "shen", "shi" and
     * "qu".
     */
    private JSONObject data;
    private int mHasCreateFlag;
    private Bundle savedInstanceState;
    /**
     * Only the first successful fix moves the map, adds the marker and starts the lookup; later
     * fixes skip all of that.
     */
    private boolean isFirstLoc = true;//是否首次定位
    /**
     * 1 when the caller supplies a "phone_id" (registration path), 2 when the logged-in uid from
     * MyApplication is used; it selects URLs, extras and response handling throughout.
     */
    private int flag;
    /**
     * User id from the launching intent, read only when flag is 1; it stays -1 otherwise.
     */
    private int id = -1;
    private LocationManager locationManager;

    private boolean isFirstTime = false;

    /**
     * Inflates the layout and binds views; it must run before initData, which uses the bound
     * views.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_neighbor_circle);
        ButterKnife.bind(this);
        tv_refresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registers for StateEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        tv_add_neighbor_circles.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        //初始化地图
        map_view.onCreate(savedInstanceState);
        aMap = map_view.getMap();
        UiSettings settings = aMap.getUiSettings();
        // The map becomes this activity's location source, so fixes come from the client built in
        // initLoc and not from the map itself.
        aMap.setLocationSource(this);// 设置定位监听
        settings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // Enabling the location layer is what leads the map to call activate and hand over
        // mListener.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Both camera callbacks are empty, so moving the map does not trigger a new lookup; only
        // dragging the marker does.
        aMap.setOnCameraChangeListener(this);//移动地图获取中心点
        geocodeSearch = new GeocodeSearch(this);//初始化逆地理编码
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapLoadedListener(this);//设置地图默认比例尺
        aMap.getUiSettings().setZoomControlsEnabled(false);//禁止掉放大缩小按钮
        // Starts the GPS and permission check; on success it ends in initLoc.
        requestLocationPremission();

        // Reads the caller's extras; "phone_id" is read only when flag is 1, so id keeps -1
        // otherwise.
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getInt("flag");
        if (flag == 1) {
            id = bundle.getInt("phone_id");
        }
    }

    /**
     * 权限申请
     */
    private void requestLocationPremission() {
        // Checks the GPS provider first; the permission request or location start only happens
        // when it is enabled.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否开启，没有开启取得权限
        boolean ok = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        // Runtime permission is needed only on API 23 and above; below that, or when permission is
        // already held, location starts at once.
        if (ok) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需要动态申请定位权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_LOCATION);
                } else {
                    initLoc();
                }
            } else {
                initLoc();
            }
        } else {
            // GPS is off: show the failure panel, hide the city label, and open the system
            // location settings with request 9999 so onActivityResult can check again.
            rl_location_fail.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.GONE);
            iv_city.setVisibility(View.VISIBLE);
            Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 9999);
        }
    }

    /**
     * Counts returns from the GPS settings screen. It starts at 1 and onActivityResult raises it
     * to 2 on the first return, so when GPS is still off there, the time >= 2 branch returns
     * without reopening settings.
     */
    int time = 1;

    /**
     * 开启手机gps返回之后
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the system location settings screen opened in requestLocationPremission.
        if (requestCode == 9999) {
            // Raised before the check; with time at 1 the first return already makes it 2.
            time++;
            boolean ok = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (ok) {
                requestLocationPremission2();
                return;
            } else {
                if (time >= 2) {
                    return;
                } else {
                    requestLocationPremission();
                }
            }
        }

        // Result of the app-details settings screen opened from the permission dialog; if
        // permission was granted there, location starts through requestLocationPremission2.
        if (requestCode == 100 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationPremission2();
            return;
        }

        // Any other request that comes back with RESULT_CANCELED closes this page.
        // This includes the address chooser (request 1) and the app-settings screen (request 100)
        // when the location permission is still not granted.
        if (resultCode==RESULT_CANCELED){
            finish();
        }

    }

    /**
     * Same checks as requestLocationPremission, except that with GPS off it only shows the failure
     * panel and a toast and does not reopen settings. That keeps the settings return and the
     * refresh button from sending the user back to settings again.
     */
    private void requestLocationPremission2() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否开启，没有开启取得权限
        boolean ok = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (ok) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需要动态申请定位权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_LOCATION);
                } else {
                    initLoc();
                }
            } else {
                initLoc();
            }
        } else {
            rl_location_fail.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.GONE);
            iv_city.setVisibility(View.VISIBLE);

            ToastUtils.show("定位失败，您未打开定位权限");

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the answer to the location permission request from either helper.
        if (requestCode == REQUEST_LOCATION) {// If request is cancelled, the result arrays are empty.
            // Denied or dismissed: a dialog that cannot be cancelled either opens the app-details
            // settings (request 100, handled in onActivityResult) or just closes, leaving location
            // off.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setMessage("为了给您推荐您附近的小区，请点击【去授权】打开定位权限！")
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //去授权权限管理界面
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
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                initLoc();
            }
        }
    }


    /**
     * 激活定位
     */
    private void initLoc() {
        // Shown here and dismissed by onLocationChanged in both its success and error branches.
        customDialog.show();
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//地址信息
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setOnceLocation(true);//定位一次
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is success; any other code shows the failure panel and the refresh button's
        // row, and logs the code.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                customDialog.dismiss();

                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // With a single-shot client this is normally the only fix. After a refresh,
                // isFirstLoc is already false, so a later success only dismisses the progress
                // dialog.
                if (isFirstLoc) {
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    //把定位结果交给地图显示定位点
                    mListener.onLocationChanged(amapLocation);
                    // Cleared before the network work so a repeated success cannot add a second
                    // marker or a second lookup.
                    isFirstLoc = false;
                    //获取地址
                    String mCityArea = "city=" + amapLocation.getCity() + "&area=" + amapLocation.getDistrict();
                    // Saves the query and the joined names for later use by the join and create
                    // requests.
                    mCityAreaNext = mCityArea;
                    // Joins province, city and district with no separator; for example "A" + "B" +
                    // "C" gives "ABC".
                    mPCE = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict();
                    mPcaNext = mPCE;
                    ssq = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict();
                    //请求地址
                    if (NetUtils.isConnected(this)) {
                        doRecommend(mCityArea);
                    } else {
                        ToastUtils.show("请检查网络设置");
                    }
                    //设置显示文字，地址
                    tv_city.setText(amapLocation.getDistrict());
                    //添加可拖拽的marker
                    LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // Draggable marker at the fix; its drag-end position feeds reverse geocoding
                    // through markerDrag.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng)
                            .draggable(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location)));
                    aMap.addMarker(markerOptions);
                    //移动marker-----------------------
                    markerDrag();
                    // Hides the failure panel only on the first success, inside this branch.
                    rl_location_fail.setVisibility(View.GONE);
                }
            } else {
                // The failure UI here matches the one in both permission helpers: panel shown,
                // city label hidden, city icon shown.
                rl_location_fail.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.GONE);
                iv_city.setVisibility(View.VISIBLE);
                customDialog.dismiss();
                ToastUtils.show("定位失败,请稍后重试");
                //定位失败
                Log.d("mapdebug", amapLocation.getErrorCode() + "");
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only stores the listener; onLocationChanged calls it directly, so a fix that arrives
        // before this has run has no listener to use.
        mListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {

    }

    /**
     * 拖动marker逻辑
     */
    private void markerDrag() {
        // 绑定 Marker 拖拽事件
        AMap.OnMarkerDragListener markerDragListener = new AMap.OnMarkerDragListener() {
            // 当marker开始被拖动时回调此方法, 这个marker的位置可以通过getPosition()方法返回。
            // 这个位置可能与拖动的之前的marker位置不一样。
            // marker 被拖动的时候回调此方法, 这个marker的位置可以通过getPosition()方法返回。
            // 这个位置可能与拖动的之前的marker位置不一样。
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            // Only the drag end triggers work; the start and move callbacks are empty.
            @Override
            public void onMarkerDragEnd(Marker marker) {
                //根据传入的经纬度进行逆地理编码
                getAddressByLatlng(marker.getPosition());
            }

        };

        // Registered after the first marker is added and stays in place for the page's life.
        aMap.setOnMarkerDragListener(markerDragListener);// 绑定marker拖拽事件

    }

    /**
     * Left empty on purpose by the shown code: camera moves do not start lookups.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * 根据经纬度搜索地址
     *
     * @param latLng
     */
    private void getAddressByLatlng(LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse-geocodes within a 500 m radius in AMap coordinates; the answer arrives in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        //异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地理编码完成回调
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Returns without change on a non-success code or a missing result, so the previous
        // location data stays in use.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        regeocodeResult.getRegeocodeAddress().getCity();
        //获取地址
        String mCityArea = "city=" + regeocodeResult.getRegeocodeAddress().getCity() + "&area=" + regeocodeResult.getRegeocodeAddress().getDistrict();
        // Overwrites every location field from the dragged position, so a later join or create
        // uses the new area and not the first fix.
        mCityAreaNext = mCityArea;
        mPCE = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult.getRegeocodeAddress().getDistrict();
        ssq = mPCE;
        mPcaNext = mPCE;

        // Starts the same id and community lookup as the first fix, replacing the list on success.
        if (NetUtils.isConnected(this)) {
            doRecommend(mCityArea);
        } else {
            ToastUtils.show("请检查网络设置");
        }
    }

    /**
     * 地址编码完成回调函数
     *
     * @param geocodeResult
     * @param i
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * 地图完成回调函数
     */
    @Override
    public void onMapLoaded() {
        //设置地图默认比例尺
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    /**
     * 地图生命周期回调函数 系列
     */
    @Override
    protected void onResume() {
        // The MapView needs each lifecycle call forwarded; these overrides do that for resume,
        // pause, state saving and destroy.
        super.onResume();
        map_view.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    /**
     * Destroys the map view and drops the EventBus registration made in initData; the isRegistered
     * check guards the unregister call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles page views and also tv_cancel and tv_ok, which belong to the confirm dialog and
        // are routed here by showPopDialog.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                // Passes the entry path to the address chooser: "phone id" on the registration
                // path, the logged-in uid otherwise; any flag besides 1 or 2 sends an empty
                // bundle.
                Bundle bundleAddCircle = new Bundle();
                // 判断是否是注册界面进来的（登陆界面）
                if (flag == 1) {
                    bundleAddCircle.putInt("enter from where", 1);
                    bundleAddCircle.putInt("phone id", id);
                } else if (flag == 2) {
                    bundleAddCircle.putInt("enter from where", 2);
                    bundleAddCircle.putInt("key_login_id", MyApplication.getInstanse().getmUid());
                }
                Intent intent = new Intent(this, ChooseAddrDetailActivity.class);
                intent.putExtras(bundleAddCircle);
                // Request 1; its RESULT_CANCELED return closes this page through onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_add_neighbor_circles:
                // Opens the create-circle page with the current names and city query; both stay
                // null if no fix or drag result has arrived yet.
                if (NetUtils.isConnected(this)) {
                    // Registration path passes the intent's id; every other flag value takes the
                    // else branch with the logged-in uid and flag 2.
                    if (flag==1){
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", id);
                        bundle.putInt("flag", 1);
                        bundle.putString("ssqString", ssq);
                        bundle.putString("shiqu", mCityAreaNext);
                        startActivity(CreateNeighborCircleActivity.class, bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", MyApplication.getInstanse().getmUid());
                        bundle.putInt("flag", 2);
                        bundle.putString("ssqString", ssq);
                        bundle.putString("shiqu", mCityAreaNext);
                        startActivity(CreateNeighborCircleActivity.class, bundle);
                    }
                } else {
                    ToastUtils.show("请检查您的网络设置");
                }
                break;
            //取消按钮及添加圈子弹窗按钮------------------
            case R.id.tv_cancel:
                // baseDialog is set by showPopDialog; these two ids can only be clicked while that
                // dialog is shown.
                baseDialog.dismiss();
                break;
            case R.id.tv_ok:
                // Disables OK before dismissing so a second tap on the same dialog cannot send a
                // second join request.
                baseDialog.getView(R.id.tv_ok).setClickable(false);
                baseDialog.dismiss();
                // index 1 means the join also completes registration; index 0 adds an address for
                // a logged-in user. A flag other than 1 or 2 sends nothing.
                if (NetUtils.isConnected(this)) {
                    // 注册页面进来的第一次添加小区
                    if (flag == 1) {
                        addNewNeighbourCircle(1);
                    } else if (flag == 2) {
                        addNewNeighbourCircle(0);
                    }
                } else {
                    ToastUtils.show("请检查网络设置");
                }
                break;
            case R.id.tv_refresh:
                requestLocationPremission2();
                break;
        }
    }

    /**
     * Sends the join request and routes the reply by index. The URL is UrlConfig.addAddress, then
     * "1", the user id, mCurrentPCAid, the index, and the estate and address query values. For
     * example, user 7, ids "11/22/33" and index 0 give addAddress +
     * "1/7/11/22/33/0?estate=<name>&address=<names>".
     */
    private void addNewNeighbourCircle(final int index) {
        customDialog.show();
        String url;

        // Registration path: the user id comes from the launching intent and not from
        // MyApplication.
        if (index == 1) {//需要注册(未登陆成功)
            url = UrlConfig.addAddress + "1" + "/" + id + "/"
                    + mCurrentPCAid + "/" + index
                    + "?estate=" + mChoosedVillageName
                    + "&address=" + mPcaNext;

            Log.e("FTH", "注册url=" + url);

        } else {//不需要注册(已登陆)
            url = UrlConfig.addAddress + "1" + "/" + MyApplication.getInstanse().getmUid() + "/"
                    + mCurrentPCAid + "/" + index
                    + "?estate=" + mChoosedVillageName
                    + "&address=" + mPcaNext;

            Log.e("FTH", "添加邻居圈url=" + url);

        }

        // Both callbacks dismiss the progress dialog shown at the top of this method.
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String e) {
                customDialog.dismiss();
                ToastUtils.show("添加失败:" + e);
            }

            @Override
            public void onSuccess(final Object o) {
                customDialog.dismiss();
                Log.e("FTH", "注册或者新增邻居圈返回数据：" + o.toString());

                // 不需要注册的添加社区
                if (index == 0) {
                    // Logged-in path: codes 200 and 203 return the chosen name and address as
                    // extras and close the page; 206 closes with an empty intent; 201, 202, 204,
                    // 205 and 207 only show a toast; any other code does nothing.
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if (jsonObject.getString("code").equals("200")||jsonObject.getString("code").equals("203")) {
                            ToastUtils.show("添加成功");

                            Intent intent = new Intent();
                            intent.putExtra("img", "");
                            intent.putExtra("mChoosedVillageName", mChoosedVillageName);
                            intent.putExtra("", "");
                            intent.putExtra("mPcaNext", mPcaNext);
                            // Success is reported to the caller as RESULT_CANCELED along with the
                            // extras.
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        } else if (jsonObject.getString("code").equals("201")) {
                            ToastUtils.show("地址已存在");
                        } else if (jsonObject.getString("code").equals("202")) {
                            ToastUtils.show("地址最多添加五个");
                        } else if (jsonObject.getString("code").equals("204")) {
                            ToastUtils.show("地址审核中，请耐心等待或者重新选择");
                        } else if (jsonObject.getString("code").equals("205")) {
                            ToastUtils.show("地址被驳回");
                        }else if (jsonObject.getString("code").equals("206")) {
                            ToastUtils.show("添加成功，等待地址审核");
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        }else if (jsonObject.getString("code").equals("207")) {
                            ToastUtils.show("已经提交过地址");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // 注册页面进来的第一次添加社区
                } else if (index == 1) {
                    JSONObject normalData;
                    try {
                        // Registration path: codes 200 and 201 both carry a registered user in
                        // retvalue, which is stored before MainActivity opens. Other codes give no
                        // feedback.
                        normalData = new JSONObject(o.toString());
                        String code = normalData.getString("code");
                        if ("200".equals(code)) {
                            UserRegistSuccessBean userRegistSuccess = JsonUtil.fastBean(normalData.getJSONObject("retvalue").toString(), UserRegistSuccessBean.class);
                            getUidAndGoActivity(userRegistSuccess);

                            normalData.getJSONObject("retvalue").getJSONObject("useraddress");

                        } else if ("201".equals(code)) {
                            UserRegistSuccessBean userRegistSuccess = JsonUtil.fastBean(normalData.getJSONObject("retvalue").toString(), UserRegistSuccessBean.class);
                            getUidAndGoActivity(userRegistSuccess);
                            normalData.getJSONObject("retvalue").getJSONObject("useraddress");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 保存uid 并且跳转到小区
     *
     * @param userRegistSuccessBean
     */
    private void getUidAndGoActivity(UserRegistSuccessBean userRegistSuccessBean) {
        // Copies the registered user into the application singleton and SharedPreferences, sets
        // the current tribe id, then replaces this page with MainActivity.
        int uid = userRegistSuccessBean.getUser().getId();
        MyApplication.getInstanse().setmUid(uid);
        // Stores the id as "User_Id" and resets the group-chat message flag to false.
        SPUtils.put(this, "User_Id", uid);//保存登录的id号码
        SPUtils.put(this, "get_if_have_group_chat_msg", false);
        SPUtils.put(this, "User_Phone", userRegistSuccessBean.getUser().getTel());//保存登陆电话
        SPUtils.put(this, "has_bind_wx", userRegistSuccessBean.getUser().getWx());//保存是否绑定微信
        SPUtils.put(this, "has_bind_qq", userRegistSuccessBean.getUser().getQq());//保存是否绑定qq
        SPUtils.put(this, "user_addr_id", userRegistSuccessBean.getUseraddress().getId());//保存登录的地址id，之后切换要用
        RequestField.setTribeId(this, userRegistSuccessBean.getEstateid());//设置当前小区id网络和SP
        SPUtils.put(this, "user_img_url", userRegistSuccessBean.getUser().getImg());//保存登录的头像
        SPUtils.put(this, "user_nickname", userRegistSuccessBean.getUser().getNickname());//保存用户昵称
        UserRegistSuccessBean.UserBean user = userRegistSuccessBean.getUser();
        String userBgUrl = user.getBg_img();
        // An empty or null background URL is saved as the text "null", so this key never holds an
        // empty value.
        if (TextUtils.isEmpty(userBgUrl)) {
            userBgUrl = "null";
        }
        SPUtils.put(this, "current_tribe_album_bg_url", userBgUrl);
        // Finishing right after the start keeps this page off the back stack behind MainActivity.
        startActivity(MainActivity.class, null);
        finish();
    }

    /**
     * 获取数据------------------------------------------------
     */
    private void doRecommend(String mCityArea) {

        // mCityArea is the "city=..&area=.." query; the URL is
        // addrRequestPACid/appKey?city=..&area=... Network errors are ignored, with no toast and
        // no dialog change.
        if (!TextUtils.isEmpty(mCityArea)) {
            String url = UrlConfig.addrRequestPACid + "/" + UrlConfig.appKey + "?" + mCityArea;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String e) {
                }

                @Override
                public void onSuccess(final Object o) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        // Only code "200" continues; the retvalue ids are kept in data and passed
                        // to getVillage.
                        if ("200".equals(json.getString("code"))) {
                            data = json.getJSONObject("retvalue");
                            getVillage(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 根据省市区拿到PCAid,拿到对应的小区
     */
    private void getVillage(final JSONObject normalData) {
        try {
            // Shown while the community list loads; both callbacks dismiss it.
            customDialog.show();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(normalData.getInt("shen"))
                    .append("/")
                    .append(normalData.getInt("shi"))
                    .append("/")
                    .append(normalData.getInt("qu"));
            // Stored before the request so a later join uses these same ids, for example
            // "11/22/33".
            mCurrentPCAid = stringBuffer.toString();
            String address = UrlConfig.addrRequestVillageByPAC + "/" + stringBuffer;
            HttpUtil.sendGetHttp(address, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String e) {
                    customDialog.dismiss();
                    ToastUtils.show("请先打开手机GPS");

                }

                @Override
                public void onSuccess(final Object o) {
                    try {
                        customDialog.dismiss();
                        JSONArray jsonArray = new JSONArray(o.toString());
                        // An empty array means no community is known for the district, so getState
                        // checks the area status instead of showing a list.
                        if (jsonArray.length() == 0) {
                            getState(normalData);
                        } else {
                            mVillageList = new ArrayList<>();
                            rv_list.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject rvAdapter = (JSONObject) jsonArray.get(i);
                                VillageBean bean = new VillageBean();
                                bean.setId(rvAdapter.getInt("id"));
                                bean.setEstate(rvAdapter.getString("estate"));
                                bean.setAddress(rvAdapter.getString("address"));
                                mVillageList.add(bean);
                            }

                            //小区列表大于3的时候列表展示不完全
                            ViewGroup.LayoutParams lp = rv_list.getLayoutParams();
                            // Caps the list height at three 70 dp rows: 2 rows give 140 dp, 5 rows
                            // give 210 dp and scroll inside it.
                            if (mVillageList.size() >= 3) {
                                lp.height = DensityUtil.dp2px(210);
                            } else {
                                lp.height = DensityUtil.dp2px(mVillageList.size() * 70);
                            }

                            // A non-empty list hides the contact panel that getState may show.
                            rl_contact.setVisibility(View.GONE);
                            rv_list.setLayoutParams(lp);
                            // Builds a new adapter and click listener on each successful load, so
                            // rows always match the current mVillageList.
                            setVillageAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取小区状态
     */
    private void getState(JSONObject json) {
        // Runs only when the district has no communities; it asks the area state for the same ids.
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("provinceid=")
                    .append(json.getInt("shen"))
                    .append("&cityid=")
                    .append(json.getInt("shi"))
                    .append("&areaid=")
                    .append(json.getInt("qu"));
            mRegionQuery = stringBuffer.toString();
            // mRegionQuery holds the "provinceid=..&cityid=..&areaid=.." query. userid is appended
            // from MyApplication, even on the registration path.
            String url = UrlConfig.getLaborCircleState + mRegionQuery + "&userid=" + MyApplication.getInstanse().getmUid();

            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String e) {
                    ToastUtils.show("icon_error!" + e);
                }

                @Override
                public void onSuccess(final Object o) {
                    try {
                        RegionStateBean regionStateBean = JsonUtil.fastBean(o.toString(), RegionStateBean.class);
                        // Only code "2" switches from the list to the contact panel; other codes
                        // leave the views as they are.
                        if (regionStateBean.getCode().equals("2")) {
                            rv_list.setVisibility(View.GONE);
                            rl_contact.setVisibility(View.VISIBLE);
                        }
                        Log.d("tagger", o.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示小区列表
     */
    private void setVillageAdapter() {
        // Vertical list of community rows backed by mVillageList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        mAdapter = new AddrVillageAdapter(R.layout.rv_item_addr_village, mVillageList);
        rv_list.setAdapter(mAdapter);
        setListener();
    }

    /**
     * rv列表点击事件
     */
    private void setListener() {
        // The tap position indexes mVillageList, which matches the adapter's data because both are
        // set together in setVillageAdapter.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the row selected, records its name and id for the join URL, then asks for
                // confirmation.
                view.setSelected(true);
                mChoosedVillageName = mVillageList.get(position).getEstate();
                mChoosedVillageId = mVillageList.get(position).getId();
                showPopDialog();
            }
        });
    }

    /**
     * 添加小区确认
     */
    private void showPopDialog() {
        // A new 256 by 188 dialog per tap, so its OK button starts out clickable even after a
        // previous one was disabled.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_join_this_village)
                .setWidthAndHeight(256, 188)
                .addDefaultAnimation()
                .show();
        // Both buttons are handled in onClick, under the tv_cancel and tv_ok cases.
        baseDialog.setOnClickListener(R.id.tv_cancel, this);
        baseDialog.setOnClickListener(R.id.tv_ok, this);
    }

    //收到状态事件后关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getState(StateEvent event) {
        // Any StateEvent posted on EventBus closes this page; delivery is on the main thread.
        finish();

    }

}
