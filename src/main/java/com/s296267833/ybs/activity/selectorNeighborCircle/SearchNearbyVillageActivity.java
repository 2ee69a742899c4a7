/*
 * Lets the user search residential places in a city and return the chosen one to the calling
 * screen. On start a one-shot location fills the city label, and that label plus the typed text
 * drive an AMap POI search whose results fill the list. Every edit of the text, and every city
 * picked in the three-level picker, runs the search again. Tapping a result asks the server for
 * three integers matching the place's city and district, then returns names, address and those
 * integers as the activity result. The picker's province, city and area lists are filled from a
 * cached or downloaded JSON file that is parsed on the main thread.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.PCA;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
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
 * 搜索附近小区/宿舍
 */
public class SearchNearbyVillageActivity extends BaseActivity implements AMapLocationListener,
                                                                         PoiSearch.OnPoiSearchListener,
                                                                         View.OnClickListener {

    @BindView(R.id.et_input_village)
    EditText et_input_village;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.rv_choose_addr)
    RecyclerView rv_choose_addr;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * Replaced by a new adapter over each search result page, so only the latest search is ever
     * listed.
     */
    private SelectNearbyAdapter adapter;
    /**
     * Shown while locating and dismissed in onLocationChanged, whether the fix succeeds or fails.
     */
    private CustomDialog customDialog;
    /* 城市三级联动器参数 */
    private int mCurProPos = -1;
    private int mCurCityPos;
    private int mCurAreaPos;
    /**
     * Province, city and area names of the last picker choice joined with no separator, e.g. "A",
     * "B" and "C" give "ABC".
     */
    private String mSelectedAddr;
    /**
     * Parallel lists: index i of mCityList holds the cities of province i, and mAreaList index i,
     * then j, holds the areas of that province's city j; parseJson fills all three in one pass.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private List<List<List<String>>> mAreaList = new ArrayList<>();
    private List<PCA> mList = new ArrayList<>(); // 三级联动原始数据
    /**
     * Bound to the main looper in initData; parsePca posts its parse work through it, so it must
     * exist before getPCA runs.
     */
    private Handler mHandler;
    private String mJsonStr;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_search_nearby_village);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The dialog must exist before location() shows it, and mHandler before getPCA() posts
        // through it, which is why these calls run in this order.
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        setListener();
        location();
        inputVillageListener();
        this.mHandler = new Handler(this.getMainLooper());
        getPCA();
    }

    private void inputVillageListener() {
        et_input_village.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit fires a fresh asynchronous search; an empty trimmed text searches by
                // place type alone.
                String searchContent = et_input_village.getText().toString().trim();
                getResidentialqQuarters(searchContent);
            }
        });
    }

    /**
     * 定位
     */
    private void location() {
        // 显示正在定位的弹框
        customDialog.show();
        //定位信息初始化
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置需要返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address:
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getCurrentFocus() can be null when no view holds focus, so the call is skipped
                // then.
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Opens the picker with province index 3, city 0 and area 1 preselected.
                showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                customDialog.dismiss();
                // The city name becomes the search city, since every later query reads it back
                // from tv_address.
                tv_address.setText(amapLocation.getCity());
                getResidentialqQuarters(et_input_village.getText().toString().trim());
            } else {
                //定位失败
                customDialog.dismiss();
                ToastUtils.show("定位失败,手机GPS是否开启?");
            }
        }

    }


    /**
     * Called by PoiSearch with each result page; it rebuilds the layout manager, adapter and empty
     * view every time.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On a failed search an empty list is used, so the empty view is shown.
        final ArrayList<PoiItem> pois = (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null)
                ? poiResult.getPois() : new ArrayList<PoiItem>();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_choose_addr.setLayoutManager(manager);
        // The click listener below captures this pois list, so a clicked position always refers to
        // this page.
        adapter = new SelectNearbyAdapter(R.layout.rv_item_addr_village, pois);
        View viewEmpty = LayoutInflater.from(this).inflate(R.layout.activity_search_empty, null);
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        adapter.setEmptyView(viewEmpty);
        rv_choose_addr.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With province "A", city "B" and district "C", zong is "ABC", address is "ABC"
                // plus the snippet, and the last argument is "city=B&area=C" for the server
                // lookup.
                doRecommend(pois.get(position).getProvinceName() + pois.get(position).getCityName() +
                            pois.get(position).getAdName(), pois.get(position).getTitle(),
                            pois.get(position).getProvinceName() + pois.get(position).getCityName() +
                            pois.get(position).getAdName() + pois.get(position).getSnippet(),
                            "city=" + pois.get(position).getCityName() + "&area=" + pois.get(position).getAdName());
            }
        });
    }

    private void doRecommend(final String zong, final String title, final String address, final String cityArea) {
        // The url is the lookup endpoint, then the app key as a path segment, then the city and
        // area query built in onPoiSearched.
        String url = UrlConfig.addrRequestPACid + "/" + UrlConfig.appKey + "?" + cityArea;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            // A network error returns nothing and leaves the user on the list.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // Only a code of "200" closes the screen; any other code, or a missing key
                    // that throws JSONException, leaves the user on the list.
                    if ("200".equals(json.getString("code"))) {
                        JSONObject data = json.getJSONObject("retvalue");
                        StringBuffer sb = new StringBuffer();
                        // The three integers are joined as province/city/district, e.g. 1, 2 and 3
                        // give "1/2/3".
                        sb.append(data.getInt("shen")).append("/").append(data.getInt("shi")).append("/").append(
                                data.getInt("qu"));
                        //把返回数据存入Intent
                        Intent intent = new Intent();
                        // The caller receives result code 1000 with the extras zong, name, address
                        // and data.
                        intent.putExtra("zong", zong);
                        intent.putExtra("name", title);
                        intent.putExtra("address", address);
                        intent.putExtra("data", sb.toString());
                        //设置返回数据
                        setResult(1000, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 三级联动器
     *
     * @param province
     * @param city
     * @param areas
     * @param provincePos
     * @param cityPos
     * @param areaPos
     */
    private void showPickerView(List<String> province, List<List<String>> city,
                                List<List<List<String>>> areas, int provincePos, int cityPos, int areaPos) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mCurProPos = options1;
                        mCurCityPos = options2;
                        mCurAreaPos = options3;

                        // options1 indexes the province row in all three parallel lists, and
                        // options2 the city row within it.
                        mSelectedAddr = mProvinceList.get(options1) +
                                        mCityList.get(options1).get
                                                (options2) + mAreaList.get(options1).get
                                (options2).get(options3);
                        Log.i("hellooo", "选中的位置" + mSelectedAddr);
                        // Only the city name is shown, and it becomes the city for the search run
                        // next.
                        tv_address.setText(mCityList.get(options1).get(options2));
                        getResidentialqQuarters(et_input_village.getText().toString().trim());
                    }
                })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setSelectOptions(provincePos, cityPos, areaPos);
        pvOptions.setPicker(province, city, areas);
        pvOptions.show();
    }

    /**
     * 获取三级地址数据并解析
     */
    private void getPCA() {
        // Holds the path of the app cache directory, e.g. one ending in "/cache".
        String cachePath = getCacheDir().getAbsolutePath();
        // Drops the last five characters, so a path ending in "/cache" becomes its parent with a
        // trailing slash, and pca.json is looked up beside the cache directory.
        cachePath = cachePath.substring(0, cachePath.length() - 5);
        File file = new File(cachePath + "pca.json");
        // 判断本地是否存在三级联动的文件
        if (FileUtil.isPcaFileExist(file.getAbsolutePath())) {
            String jsonStr = FileUtil.getPcaJsonStr(file.getAbsolutePath());
            // 解析这个文件
            parsePca(jsonStr);
        } else {
            // 本地不存在就从服务器获取
            requestData();
        }


    }

    /**
     * 解析三级联动json文件
     *
     * @param jsonStr
     */
    private void parsePca(final String jsonStr) {
        new Thread(new Runnable() {
            public void run() {

                // The thread only posts this block to mHandler, so the JSON parse and the list
                // fills run on the main thread.
                SearchNearbyVillageActivity.this.mHandler.post(new Runnable() {
                    public void run() {
                        Log.d("zero", "ChooseAddrDetailActivity run: Thread=" + Thread.currentThread().getId());
                        // mList is replaced on each parse, while parseJson appends to the three
                        // picker lists.
                        mList = new ArrayList<>();
                        try {
                            JSONArray arr = new JSONArray(jsonStr);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject object = (JSONObject) arr.get(i);
                                Gson gson = new Gson();
                                mList.add(gson.fromJson(object.toString(), PCA.class));
                            }
                            // 解析数据
                            parseJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }).start();
    }

    private void requestData() {
        String url = UrlConfig.requestNewPca;
        // Downloads the file as a stream; on success it is parsed the same way as a cached copy,
        // and on failure the picker lists stay empty.
        OkHttpUtil.sendGetStreamHttp(this, url, new OkHttpUtil.HttpRequestStreamCallback() {
            @Override
            public void onSuccess(File file) {
                String jsonStr = FileUtil.getPcaJsonStr(file.getAbsolutePath());
                // 解析三级联动数据
                parsePca(jsonStr);
            }

            @Override
            public void onError(String s) {
                Log.d("zero", "MainActivity onError: 获取失败");
            }
        });
    }

    /**
     * 解析三级联动json文件 data
     */
    private void parseJson() {
        // An empty or failed parse adds nothing to the picker lists.
        if (mList.size() == 0) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            PCA pBeans = mList.get(i);
            List<PCA.CitysBean> cBeans = pBeans.getCitys();
            List<String> cList = new ArrayList<>();
            List<List<String>> aList2 = new ArrayList<>();
            // A province with cities gets one city list and one area list of the same length.
            if (cBeans != null && cBeans.size() > 0) {

                for (int j = 0; j < cBeans.size(); j++) {
                    cList.add(cBeans.get(j).getCname());
                    List<PCA.CitysBean.AreasBean> aBeans = cBeans.get(j).getAreas();
                    List<String> aList1 = new ArrayList<>();
                    if (aBeans != null && aBeans.size() > 0) {

                        for (int k = 0; k < aBeans.size(); k++) {
                            String area = aBeans.get(k).getArea();
                            aList1.add(area);
                        }
                    } else {
                        aList1.add("");
                    }
                    // A city without areas gets one blank area, so the area list for that
                    // province stays as long as its city list and the picker has an area to pick.
                    aList2.add(aList1);
                }
                mAreaList.add(aList2);
                mCityList.add(cList);
            } else {
                // 加入台湾,澳门,香港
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

            // The province name is added after its city and area lists, for every entry.
            mProvinceList.add(pBeans.getPname());
        }
    }

    private void getResidentialqQuarters(String searchContent) {
        PoiSearch.Query query;
        // The branches differ only in keyword: an empty keyword lists places of the given types in
        // the city shown in tv_address.
        if (searchContent.equals("")) {
            query = new PoiSearch.Query("", "小区|宿舍|楼|村|大厦", tv_address.getText().toString().trim());
        } else {
            query = new PoiSearch.Query(searchContent, "小区|宿舍|楼|村|大厦", tv_address.getText().toString().trim());
        }
        // At most 20 results are returned per page.
        query.setPageSize(20);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        // Results arrive asynchronously in onPoiSearched, which rebuilds the list.
        search.searchPOIAsyn();
    }
}
