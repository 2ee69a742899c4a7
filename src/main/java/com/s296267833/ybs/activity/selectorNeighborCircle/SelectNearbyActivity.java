/*
 * Takes one location fix, marks it on the map and lists up to 20 residential places within 1000
 * metres. Picking one asks the server for the province, city and district ids before returning.
 * Control runs initData, location, onLocationChanged, the POI search, onPoiSearched, the item
 * click, choose, then setResult and finish. The search screen can supply the same result, which
 * onActivityResult passes straight back. The MapView must receive each lifecycle call, so
 * onResume, onPause and onDestroy forward them.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 选择附近的小区：定位后在地图上标出当前位置，列出附近的小区/宿舍（也可搜索，SearchNearbyVillageActivity）。
 * 选中后以结果码 100 返回 "zong"（省市区）、"name"（小区名）、"address"（完整地址）、"data"（省/市/区 id）。
 */
public class SelectNearbyActivity extends BaseActivity implements AMapLocationListener,
        PoiSearch.OnPoiSearchListener, View.OnClickListener {

    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;

    @BindView(R.id.map_local)
    MapView mapView;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rv_recyclerview;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rl_location_fail)
    RelativeLayout rl_location_fail;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    private AMapLocationClient mLocationClient;
    private CustomDialog customDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_select_nearby);
        ButterKnife.bind(this);
        // MapView needs onCreate before the map is used; null means no saved map state is
        // restored.
        mapView.onCreate(null);
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        // The client created here is released in onDestroy.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Each startLocation call gives one fix, so the refresh button has to call location again
        // to retry.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        location();
    }

    private void location() {
        // The loading dialog stays up until onLocationChanged dismisses it, whether the fix
        // succeeded or failed.
        customDialog.show();
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                startActivityForResult(new Intent(this, SearchNearbyVillageActivity.class), REQUEST_SEARCH);
                break;
            case R.id.tv_refresh:
                location();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        customDialog.dismiss();
        // AMap reports success with error code 0. Any other code, or no location at all, shows the
        // retry bar and skips the search.
        if (location == null || location.getErrorCode() != 0) {
            rl_location_fail.setVisibility(View.VISIBLE);
            return;
        }
        rl_location_fail.setVisibility(View.GONE);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mapView.getMap().addMarker(new MarkerOptions().position(latLng));
        // An empty keyword with place categories separated by |, limited to the located city.
        PoiSearch.Query query = new PoiSearch.Query("", "小区|宿舍|楼|村|大厦", location.getCity());
        query.setPageSize(20);
        PoiSearch search = new PoiSearch(this, query);
        // Results are limited to a 1000 metre radius around the fix. With a page size of 20, only
        // the first page is requested.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A null result becomes an empty list, so the adapter still replaces any earlier list.
        final ArrayList<PoiItem> pois = poiResult == null ? new ArrayList<PoiItem>() : poiResult.getPois();
        // A new adapter is built for every search, so a refresh replaces the list rather than
        // adding to it.
        SelectNearbyAdapter adapter = new SelectNearbyAdapter(R.layout.rv_item_addr_village, pois);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // pois is the same list the adapter shows, so the position maps directly to the
                // tapped place.
                PoiItem poi = pois.get(position);
                // zong joins province, city and district without separators, and the address adds
                // the place's snippet to it. The query passes the city and district names for the
                // id lookup.
                String zong = poi.getProvinceName() + poi.getCityName() + poi.getAdName();
                choose(zong, poi.getTitle(), zong + poi.getSnippet(), "city=" + poi.getCityName() + "&area=" + poi.getAdName());
            }
        });
        rv_recyclerview.setAdapter(adapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /** 查出省市区 id 后返回所选的小区 */
    private void choose(final String zong, final String name, final String address, String cityArea) {
        // The path is addrRequestPACid, "/", appKey, then the query, e.g. "?city=X&area=Y".
        HttpUtil.sendGetHttp(UrlConfig.addrRequestPACid + "/" + UrlConfig.appKey + "?" + cityArea, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // Only code "200" returns a result; otherwise the screen stays open with no
                    // message.
                    if ("200".equals(json.getString("code"))) {
                        JSONObject data = json.getJSONObject("retvalue");
                        Intent intent = new Intent();
                        intent.putExtra("zong", zong);
                        intent.putExtra("name", name);
                        intent.putExtra("address", address);
                        // The three ids are joined with slashes; e.g. shen 3, shi 45 and qu 400
                        // give "3/45/400".
                        intent.putExtra("data", data.getInt("shen") + "/" + data.getInt("shi") + "/" + data.getInt("qu"));
                        setResult(100, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页以结果码 1000 返回同样的数据
        if (requestCode == REQUEST_SEARCH && resultCode == 1000) {
            // The search screen's intent is forwarded unchanged with its code rewritten to 100, so
            // the caller handles one result code for both paths.
            setResult(100, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and the map's resources before the activity itself is
        // destroyed.
        mLocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
