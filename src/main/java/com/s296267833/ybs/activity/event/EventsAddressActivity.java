/*
 * Lets the user pick a province, city and district for an event from a three-level picker, type a
 * detailed address, and send both back to the calling screen. On creation it loads the region JSON
 * from a cached file, or downloads it when the file is absent. It then flattens the data into
 * parallel nested name lists for the picker and into name-to-id maps for looking up codes. A
 * chosen region is turned into the three-element `pca` id array. When the caller passes no
 * address, `EventBiz` fetches a default address, which arrives through the `getDefaultAddress`
 * callback and fills `pca` directly.
 */
package com.s296267833.ybs.activity.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.NoAactivityBarBaseActivity;
import com.s296267833.ybs.bean.PCA;
import com.s296267833.ybs.bean.event.DefaultAddress;
import com.s296267833.ybs.bean.event.NeighborFriends;
import com.s296267833.ybs.biz.EventBiz;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.implementation.event.EventViewImp;
import com.melbenia.utils.app.StreamTool;
import com.s296267833.ybs.util.SystemUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;
import com.zero.lv.pca_module.util.FileUtil;
import com.zero.lv.pca_module.util.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsAddressActivity extends NoAactivityBarBaseActivity implements View.OnClickListener, EventViewImp {

    private EventBiz eventBiz;
    private TextView mTvTitle;
    private CustomDialog customDialog;
    private TextView mTvRight;
    private ImageView mIvBack;
    private LinearLayout mLlAddress;
    private EditText mEtDetailsAddress;
    /**
     * Parallel picker data: `mProvinceList.get(i)` matches `mCityList.get(i)`, whose entry j
     * matches `mAreaList.get(i).get(j)`; `parseJson` must append to all three in step or picker
     * indices point at the wrong names.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private List<List<List<String>>> mAreaList = new ArrayList<>();
    private String mSelectedAddr;
    private List<PCA> mList;
    private String mJsonStr;
    private Handler mHandler;
    private TextView mTvAddress;
    /**
     * Province, city and district ids in that order; 0 in a slot means no match was found, and the
     * array is null until a default address arrives or a picker selection is coded.
     */
    int[] pca;

    /**
     * 省、市、区 Map
     */
    Map<String, Integer> Maprovince = new HashMap<String, Integer>();
    /**
     * Keyed by `regionKey`, so a city key is "province/city" and a district key is
     * "province/city/district"; the province map is keyed by the bare province name.
     */
    Map<String, Integer> Mapcity = new HashMap<String, Integer>();
    Map<String, Integer> Maparea = new HashMap<String, Integer>();

    /**
     * 声明mLocationClient对象
     */
    public AMapLocationClient mLocationClient = null;
    private void assignViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvTitle.setText("活动地址");
        mTvRight.setText("确定");

        mLlAddress = findViewById(R.id.ll_address);
        mTvAddress = findViewById(R.id.tv_address);
        mEtDetailsAddress = findViewById(R.id.et_details_address);

        // A non-empty "address" extra means the caller already has a chosen region, so only that
        // text is shown; otherwise the default address is requested and delivered later through
        // `getDefaultAddress`.
        if(getIntent().getStringExtra("address")!=null&&!getIntent().getStringExtra("address").equals("")){
            mTvAddress.setText(getIntent().getStringExtra("address"));
        }else{
            int tribeId = RequestField.getTribeId(this);
            eventBiz.getDefaultAddress(tribeId);
        }
        // The details extra is set before the watcher is attached, so restoring it does not run
        // the filter or recolour the confirm button.
        mEtDetailsAddress.setText(getIntent().getStringExtra("detailsAddress"));
        mTvRight.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mEtDetailsAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the text through `StreamTool.fthAddress`; when that changes it, the field
                // is replaced and the cursor moved to the end. The replacement fires this watcher
                // again with the filtered text.
                String content = mEtDetailsAddress.getText().toString();
                String tempStr = StreamTool.fthAddress(content);

                if (!content.equals(tempStr)) {
                    mEtDetailsAddress.setText(tempStr);
                    mEtDetailsAddress.setSelection(tempStr.length());// 重新设置光标的位置
                }

                // The confirm button is coloured as active only while the filtered detail text is
                // non-empty.
                if (tempStr.length() > 0) {
                    mTvRight.setTextColor(getResources().getColor(R.color.release_item_type_yellow_color));
                } else {
                    mTvRight.setTextColor(getResources().getColor(R.color.release_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_address);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        eventBiz = new EventBiz(this,this);
        assignViews();

        // The handler is bound to the main looper before `getPCA` runs, because `parsePca` posts
        // its work through it and would fail on a null handler.
        mHandler = new Handler(getMainLooper());
        getPCA();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // The keyboard is hidden both through `SystemUtil` and directly through
                // `InputMethodManager` using the focused view's window token.
                SystemUtil.closeSoftKeyboard(EventsAddressActivity.this);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The picker opens only after region data has been parsed into `mList`; taps
                // before that do nothing.
                if (mList != null && mList.size() > 0) {
                    if (mLocationClient != null) {
                        mLocationClient.onDestroy();
                    }
                    // Opens with province index 3, city index 0 and district index 1 preselected.
                    showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                }
                break;

            case R.id.tv_right:
                // A blank or whitespace-only detail address blocks confirmation with a toast.
                if(mEtDetailsAddress.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入详细地址！");
                }else{
                    SystemUtil.closeSoftKeyboard(EventsAddressActivity.this);
                    Intent intent = new Intent(EventsAddressActivity.this,ReleaseEventActivity.class);
                    intent.putExtra("address",mTvAddress.getText().toString().trim());
                    intent.putExtra("detailsAddress",mEtDetailsAddress.getText().toString().trim());
                    // `pca` holds whatever the last default-address callback or picker selection
                    // left there, so it can be null if neither has completed or the last lookup
                    // failed.
                    intent.putExtra("pca",pca);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }

    }

    private void showPickerView(List<String> province, List<List<String>> city, List<List<List<String>>> area, int p, int c, int a) {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three picker indices select names from the parallel lists; the
                    // concatenated name is kept in `mSelectedAddr` and the parts are coded into
                    // ids next.
                    mSelectedAddr = mProvinceList.get(options1) + mCityList.get(options1).get(options2) + mAreaList.get(options1).get(options2).get(options3);

                //对已选的省市区进行编码
                QueryCode(mProvinceList.get(options1),mCityList.get(options1).get(options2),mAreaList.get(options1).get(options2).get(options3));

            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Selection indices are set before the data lists are supplied.
        pvOptions.setSelectOptions(p, c, a);
        pvOptions.setPicker(province, city, area);
        pvOptions.show();
    }

    /**
     * 将省、市、区名称转换为对应的编号，未开通的地区返回 null
     */
    public int[] QueryCode(String area, String city, String province) {
        try {
            pca=new int[3];
            Set<Map.Entry<String, Integer>> keysp = Maprovince.entrySet();
            for (Iterator<Map.Entry<String, Integer>> itp = keysp.iterator(); itp.hasNext(); ) {
                Map.Entry<String, Integer> p = itp.next();
                if ((String.valueOf(p.getKey())).equals(area)) {
                    pca[0]=p.getValue();
                }

            }
            if (pca[0] != 0) {
                Set<Map.Entry<String, Integer>> keysc = Mapcity.entrySet();
                for (Iterator<Map.Entry<String, Integer>> itc = keysc.iterator(); itc.hasNext(); ) {
                    Map.Entry<String, Integer> c = itc.next();
                    if ((String.valueOf(c.getKey())).equals(regionKey(area, city))) {
                        pca[1]=c.getValue();
                    }
                }
                if (pca[1]  != 0) {
                    Set<Map.Entry<String, Integer>> keysa = Maparea.entrySet();
                    for (Iterator<Map.Entry<String, Integer>> ita = keysa.iterator(); ita.hasNext(); ) {
                        Map.Entry<String, Integer> a = ita.next();
                        if ((String.valueOf(a.getKey())).equals(regionKey(regionKey(area, city), province))) {
                            pca[2]=a.getValue();
                        }
                    }


                }
            }
            mTvAddress.setText(area+" "+city+" "+province);
            return pca;

        } catch (Exception e) {
            e.printStackTrace();
            pca= null;
            ToastUtils.show("此地区暂未开通！");

        }
        return null;
    }

    /**
     * The cache directory path ends in "cache", so dropping its last five characters yields the
     * parent app data directory with a trailing separator. For example, ".../pkg/cache" becomes
     * ".../pkg/", and "pca.json" is looked for there.
     */
    private void getPCA() {
        String path = getCacheDir().getAbsolutePath();
        path = path.substring(0, path.length() - 5);
        File pcaFile = new File(path + "pca.json");
        if (FileUtil.isPcaFileExist(pcaFile.getAbsolutePath())) {
            String pcaJsonStr = FileUtil.getPcaJsonStr(pcaFile.getAbsolutePath());
            parsePca(pcaJsonStr);
        } else {
            requestData();
        }
    }

    private void requestData() {
        String url = UrlConfig.requestNewPca;
        // The downloaded stream arrives as a file, which is read and parsed the same way as the
        // cached copy; on error the picker data simply stays empty.
        OkHttpUtil.sendGetStreamHttp(this, url, new OkHttpUtil.HttpRequestStreamCallback() {
            @Override
            public void onSuccess(File file) {
                String pcaJsonStr = FileUtil.getPcaJsonStr(file.getAbsolutePath());
                parsePca(pcaJsonStr);
            }

            @Override
            public void onError(String error) {
                Log.d("zero", "MainActivity onError: 获取失败");
            }
        });
    }

    /**
     * The background thread only posts a task to the main-thread handler, so the JSON parsing and
     * all list and map updates run on the main thread alongside the click handlers that read them.
     */
    private void parsePca(final String JsonString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("zero", "ChooseAddrDetailActivity run: Thread=" + Thread.currentThread().getId());
                        mList = new ArrayList<>();
                        try {
                            // Each array element is converted with Gson into a `PCA` bean. A
                            // `JSONException` stops the loop, leaving `mList` with the elements
                            // parsed so far and skipping `parseJson`.
                            JSONArray arr = new JSONArray(JsonString);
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
     * The three id maps are cleared here, but the picker name lists are only appended to, so their
     * contents depend on how many times this runs.
     */
    private void parseJson() {
        Maparea.clear();
        Mapcity.clear();
        Maprovince.clear();
        if (mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                final PCA pBeans = mList.get(i);
                List<PCA.CitysBean> cBeans = pBeans.getCitys();
                final List<String> cList = new ArrayList<>();
                final List<List<String>> aList2 = new ArrayList<>();
                if (cBeans != null && cBeans.size() > 0) {
                    for (int j = 0; j < cBeans.size(); j++) {
                        cList.add(cBeans.get(j).getCname());
                        // The city and area maps are keyed by the name together with its province
                        // (and city), so a name that occurs under several provinces keeps each id.
                        Mapcity.put(regionKey(pBeans.getPname(), cBeans.get(j).getCname()),cBeans.get(j).getCid());
                        final List<PCA.CitysBean.AreasBean> aBeans = cBeans.get(j).getAreas();
                        final List<String> aList1 = new ArrayList<>();
                        if (aBeans != null && aBeans.size() > 0) {
                            for (int k = 0; k < aBeans.size(); k++) {
                                String area = aBeans.get(k).getArea();
                                aList1.add(area);
                                Maparea.put(regionKey(regionKey(pBeans.getPname(), cBeans.get(j).getCname()), area), aBeans.get(k).getCityId());
                            }
                        } else {
                            // A city with no districts gets a single empty-string entry, so the
                            // district list still has one slot the picker can select.
                            aList1.add("");
                        }
                        // Every city adds an inner list, so area indices line up with city
                        // indices for that province.
                        aList2.add(aList1);
                    }

                    mAreaList.add(aList2);
                    mCityList.add(cList);
                } else {
                    // A province with no cities receives a one-entry city list and district list
                    // with a fixed name only at positions 31, 32 and 33.
                    if (i == 31) {
                        final List<String> aList1 = new ArrayList<>();
                        aList1.add("台湾省");
                        aList2.add(aList1);
                        mAreaList.add(aList2);
                        cList.add("台湾省");
                        mCityList.add(cList);
                    }
                    if (i == 32) {
                        final List<String> aList1 = new ArrayList<>();
                        aList1.add("香港");
                        aList2.add(aList1);
                        mAreaList.add(aList2);
                        cList.add("香港");
                        mCityList.add(cList);
                    }
                    if (i == 33) {
                        final List<String> aList1 = new ArrayList<>();
                        aList1.add("澳门");
                        aList2.add(aList1);
                        mAreaList.add(aList2);
                        cList.add("澳门");
                        mCityList.add(cList);
                    }
                }
                // These fixed city and district keys are stored under every province with a null
                // id, so coding one of them in `QueryCode` hits the null-unboxing path and shows
                // the not-open toast.
                Maparea.put(regionKey(regionKey(pBeans.getPname(), "澳门"), "澳门"), null);
                Mapcity.put(regionKey(pBeans.getPname(), "澳门"), null);
                Maparea.put(regionKey(regionKey(pBeans.getPname(), "香港"), "香港"), null);
                Mapcity.put(regionKey(pBeans.getPname(), "香港"), null);
                Maparea.put(regionKey(regionKey(pBeans.getPname(), "台湾省"), "台湾省"), null);
                Mapcity.put(regionKey(pBeans.getPname(), "台湾省"), null);
                mProvinceList.add(pBeans.getPname());
                // The province id is stored in the map after the name is added to the province
                // list.
                Maprovince.put(pBeans.getPname(),pBeans.getPid());
                Maprovince.put(pBeans.getPname(),pBeans.getPid());
            }
        }
    }

    private boolean isGpsEnabled(Context context) {
        // Reports true only when the location service exists and its GPS provider is enabled.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * For example, `regionKey(regionKey("A", "B"), "C")` returns "A/B/C", the form used for
     * district keys.
     */
    private static String regionKey(String parent, String name) {
        return parent + "/" + name;
    }

    /**
     * 获取区在数组中的下标
     */
    private int getAreaIndex(List<String> strings, String a) {
        // Linear search by exact string equality; it returns the first matching index, or -1 when
        // absent. The two helpers below work the same way, the last searching `mProvinceList`
        // directly.
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(a)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前定位市在数组中的下标
     *
     * @param strings
     * @return
     */
    private int getCityIndex(List<String> strings, String c) {
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(c)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前定位省 在数组中的下标
     *
     * @param p
     * @return
     */
    private int getProvinceIndex(String p) {
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (mProvinceList.get(i).equals(p)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A location client, if one was created, is released with the activity. Opening the picker
        // also releases it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void getNeighborFriends(List<NeighborFriends> neighborFriends) {

    }

    @Override
    public void getDefaultAddress(DefaultAddress defaultAddress) {
        pca=new int[3];
        pca[0]=defaultAddress.getProvinceid();
        pca[1]=defaultAddress.getCityid();
        pca[2]=defaultAddress.getAreaid();
        mTvAddress.setText(defaultAddress.getAddress());
    }

    @Override
    public void launchEvent(boolean isLaunchOk) {

    }

    @Override
    public void showDialog() {
        // Loading dialog calls from `EventBiz` map straight onto the dialog created in `onCreate`.
        customDialog.show();
    }

    @Override
    public void dissmissDialog() {
        customDialog.dismiss();
    }


}
