/*
 * Collects a name, a phone number and a province/city/area choice, then sends an application
 * request whose result code is mapped to a toast. On start it reads a province-city-area JSON file
 * kept beside the cache directory, or downloads it when missing. The JSON is parsed on the main
 * thread into three index-aligned nested lists that feed a three-level picker. Picking an entry
 * shows the joined names and asks the server for the matching ids, which are stored as a query
 * fragment in mCurrentPCAid. doApply appends that fragment, so no application is sent until such a
 * lookup has succeeded.
 */
package com.s296267833.ybs.activity.personalCenter.login;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.PCA;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.zero.lv.pca_module.util.FileUtil;
import com.zero.lv.pca_module.util.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyBecomeManagerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Unbinder unBind;
    /**
     * -1 until the user confirms a choice in the picker, which then stores the chosen province
     * index here and the city and area indices in mCurCityPos and mCurAreaPos.
     */
    private int mCurProPos = -1;
    /**
     * Index i of mProvinceList, mCityList and mAreaList refers to the same province, and
     * mCityList.get(i).get(j) and mAreaList.get(i).get(j) to the same city, so parseJson must add
     * to all three together.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private List<List<List<String>>> mAreaList = new ArrayList<>();
    private String address;
    private Handler mHandler;
    private String mJsonStr;
    private int mCurAreaPos;
    private int mCurCityPos;
    private String mSelectedAddr;
    private List<PCA> mList = new ArrayList<>();
    private String mCurrentId;
    /**
     * Holds "provinceid=..&cityid=..&areaid=.." once doRecommend succeeds; null means no id lookup
     * has succeeded yet, and doApply refuses to send in that case.
     */
    private String mCurrentPCAid;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_apply_become_manager);
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("申请成为运营官");
        mHandler = new Handler(getMainLooper());
        address = getIntent().getStringExtra("address");
        mCurrentId = getIntent().getStringExtra("mCurrentId");
        // The address passed in the intent is shown first, so tvCity can be non-empty before any
        // picker choice sets mCurrentPCAid.
        tvCity.setText(address);
        getPCA();
    }


    @OnClick({R.id.iv_back, R.id.btn_ok, R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                if (etNickname.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入姓名");
                } else if (etPhone.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入手机号");
                } else if (tvCity.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请选择所在城市");
                } else if (!ComonUtils.isMobileNO(etPhone.getText().toString().trim())) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    doApply();
                }
                break;
            case R.id.tv_city:
                // Opens the picker with province 3, city 0 and area 1 preselected over whatever
                // lists have been loaded so far.
                showPickerView(mProvinceList, mCityList, mAreaList, 3, 0, 1);
                break;
        }
    }

    private void doApply() {
        // Non-empty text in tvCity is not enough, because the request needs the ids from
        // doRecommend rather than the displayed name.
        if (mCurrentPCAid == null) {
            ToastUtils.show("请选择所在城市");
            return;
        }
        String username = etNickname.getText().toString().trim();
        String tel = etPhone.getText().toString().trim();
        // With mCurrentPCAid "provinceid=1&cityid=2&areaid=3" the query becomes
        // username=..&tel=..&provinceid=1&cityid=2&areaid=3&type=0, with name and phone appended
        // as typed.
        String url = UrlConfig.applyBecomeManager + "username=" + username + "&tel=" + tel + "&" + mCurrentPCAid + "&type=0";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Code "1" means success and closes the screen; 300, 600, 500 and 400 each
                    // have their own message, and any other code shows a parameter-error toast. A
                    // reply that is not JSON or has no "code" key falls into the catch and shows
                    // nothing.
                    if (jsonObject.getString("code").equals("1")) {
                        ToastUtils.show("申请成功");
                        finish();
                    } else if (jsonObject.getString("code").equals("300")) {
                        ToastUtils.show("该账号未注册APP，请先去APP注册");
                    } else if (jsonObject.getString("code").equals("600")) {
                        ToastUtils.show("该区域下已有运营官");
                    } else if (jsonObject.getString("code").equals("500")) {
                        ToastUtils.show("只有普通用户可以申请");
                    } else if (jsonObject.getString("code").equals("400")) {
                        ToastUtils.show("已提交过申请,不可以重复提交");
                    } else {
                        ToastUtils.show("参数错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示地址选择的pickerView
     */
    private void showPickerView(List<String> province, List<List<String>> city, List<List<List<String>>> areas, int provincePos, int cityPos, int areaPos) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ApplyBecomeManagerActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int options2, int options3, View v) {
                mCurProPos = options1;
                mCurCityPos = options2;
                mCurAreaPos = options3;
                //返回的分别是三个级别的选中位置
                List<String> areaNames = mAreaList.get(options1).get(options2);
                String areaName = areaNames.isEmpty() ? "" : areaNames.get(options3);
                mSelectedAddr = mProvinceList.get(options1)
                        + mCityList.get(options1).get(options2)
                        + areaName;
                tvCity.setText(mSelectedAddr);
                // The id lookup sends only the city and area names; the province name appears only
                // in the displayed text.
                String cityArea = "city=" + mCityList.get(options1).get(options2) + "&area=" + areaName;
                doRecommend(cityArea);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setSelectOptions(provincePos, cityPos, areaPos);
        pvOptions.setPicker(province, city, areas);
        pvOptions.show();
    }

    /**
     * 获取PCA
     */
    private void getPCA() {
        String cachePath = this.getCacheDir().getAbsolutePath();
        //去掉末尾的“cache”，保留后边的“/”
        cachePath = cachePath.substring(0, cachePath.length() - 5);
        File file = new File(cachePath + "pca.json");
        if (FileUtil.isPcaFileExist(file.getAbsolutePath())) {
            //文件存在
            String jsonStr = FileUtil.getPcaJsonStr(file.getAbsolutePath());
            parsePca(jsonStr);
        } else {
            //文件不存在,从服务器请求城市数据
            requestData();
        }

    }

    /**
     * 解析PCA数据
     */
    private void parsePca(final String jsonStr) {

        // The background thread only posts to mHandler, which runs on the main looper, so the
        // parsing, mList and the picker lists are all handled on the main thread.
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
                                // Each array element is turned into a PCA with Gson; a
                                // JSONException stops the loop before parseJson runs, which leaves
                                // the picker lists unfilled.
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
     * 请求服务端更新pcajson-new
     */
    private void requestData() {
        String url = UrlConfig.requestNewPca;
        // On success the downloaded file is read and parsed like the cached one; on error the
        // failure is only logged and the picker stays empty.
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
     * 解析json，保存地址
     */
    private void parseJson() {
        // An empty mList adds nothing, so the picker has no entries.
        if (mList.size() == 0) {

        } else {
            for (int i = 0; i < mList.size(); i++) {
                PCA pBeans = mList.get(i);
                List<PCA.CitysBean> cBeans = pBeans.getCitys();
                List<String> cList = new ArrayList<>();
                List<List<String>> aList2 = new ArrayList<>();
                if (cBeans != null && cBeans.size() > 0) {
                    for (int j = 0; j < cBeans.size(); j++) {
                        cList.add(cBeans.get(j).getCname());
                        //没有区数据的城市添加空的区列表
                        List<PCA.CitysBean.AreasBean> aBeans = cBeans.get(j).getAreas();
                        List<String> aList1 = new ArrayList<>();
                        if (aBeans != null && aBeans.size() > 0) {
                            for (int k = 0; k < aBeans.size(); k++) {
                                String area = aBeans.get(k).getArea();
                                aList1.add(area);
                            }
                        }
                        // Cities without areas still get an empty area list, which keeps mAreaList
                        // aligned with mCityList position by position.
                        aList2.add(aList1);
                    }
                    mAreaList.add(aList2);
                    mCityList.add(cList);
                } else {
                    //台湾省，香港，澳门没有城市数据，单独添加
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
                // The province name is added for every element, after its city and area lists,
                // whether or not it had cities.
                mProvinceList.add(pBeans.getPname());
            }
        }

    }

    /**
     * 选择城市之后，执行推荐请求 cityarea
     */
    private void doRecommend(String cityArea) {
        if (TextUtils.isEmpty(cityArea)) {

        } else {
            // Builds addrRequestPACid + "/" + appKey + "?" + "city=..&area=..", so the names
            // chosen in the picker are sent as query parameters.
            final String url = UrlConfig.addrRequestPACid + "/" + UrlConfig.appKey + "?" + cityArea;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        // Only code "200" stores ids, read as ints from shen, shi and qu. For
                        // example 11, 1101 and 110101 give
                        // "provinceid=11&cityid=1101&areaid=110101". Any other code, a request
                        // error or a JSONException leaves mCurrentPCAid as it was.
                        if ("200".equals(json.getString("code"))) {
                            StringBuffer sb = new StringBuffer();
                            JSONObject data = json.getJSONObject("retvalue");

                            sb.append(data.getInt("shen")).append("&cityid=").append(data.getInt("shi"))
                                    .append("&areaid=").append(data.getInt("qu"));
                            mCurrentPCAid = "provinceid=" + sb.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
