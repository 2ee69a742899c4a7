/*
 * Lets the user pick personal labels from server-defined categories plus their own custom labels,
 * then submit the picked set. Chosen and custom labels arrive in the intent extras; the chosen
 * ones are copied into mLabelsList, which drives the chip grid at the top and is also handed to
 * the category adapter. getLabelTitle fetches the categories, then one getLabelContent request per
 * category fills mSaLabels keyed by category index, with the custom labels under the last key;
 * setAdapter builds the category list only once every key is present. Adding a custom label goes
 * through CustomLabelActivity and back into onActivityResult, and the submit button sends both
 * lists as comma-joined URL parameters.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.personalCenter.personalInfo.ChoosedLabelRvAdapter;
import com.s296267833.ybs.adapter.personalCenter.personalInfo.PersonalLabelRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：个人标签
 */

public class PersonalLabelActivity extends BaseActivity {

    /**
     * Result code CustomLabelActivity must return for onActivityResult to accept a new custom
     * label; it is paired with request code 1.
     */
    public static final int ADD_NEW_LABEL = 2;
    /**
     * Extra key for the caller's custom labels; getStringArrayList yields null when the key is
     * absent, which the code treats as having no custom labels.
     */
    public static final String CUSTOM_LABELS = "custom_labels";
    public static final String CHOOSED_LABELS = "choosed labels";
    /**
     * Key under which CustomLabelActivity returns the single new label name.
     */
    public static final String LABEL_NAME = "label name";           //添加的自定义标签
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_choosed)
    RecyclerView rvChoosed;
    @BindView(R.id.tv_choosed)
    TextView tvChoosed;
    @BindView(R.id.rl_choosed_labels)
    RelativeLayout rlChoosedLabels;

    private Unbinder unBind;

    private List<String> mChoosedLabels;        //选中带过来的标签
    private List<String> mCustomLabels;         //自定义标签
    private int labelTypeNum;           //服务器返回的 标签分类 数量
    private String[] mStrTitle;               //标签标题
    private String[] mStrLabels;              //单个标签内容
    /**
     * The working selection: it starts as a copy of mChoosedLabels, is edited by chip deletion,
     * and is replaced wholesale by the list the category adapter passes back.
     */
    private List<String> mLabelsList = new ArrayList<>();       //已选标签的相关数据
    private LoadingDialog mLoadingDialog;

    /**
     * Label lists keyed by category index 0..labelTypeNum-1, plus key labelTypeNum for custom
     * labels; a null value still occupies its key, so size() counts it.
     */
    private SparseArray<List<String>> mSaLabels = new SparseArray<>();
    private PersonalLabelRvAdapter mAdapter;
    private ChoosedLabelRvAdapter mChoosedAdapter;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_setting_label);
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBind.unbind();
        if (mLoadingDialog != null) {
            mLoadingDialog = null;
        }
    }

    @Override
    protected void initData() {

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        tvTitle.setText("标签");

        Bundle bundle = getIntent().getExtras();

        // Missing keys give null lists; only a non-empty chosen list seeds mLabelsList.
        mChoosedLabels = bundle.getStringArrayList(CHOOSED_LABELS);
        mCustomLabels = bundle.getStringArrayList(CUSTOM_LABELS);

        if (mChoosedLabels != null && mChoosedLabels.size() > 0) {
            mLabelsList.addAll(mChoosedLabels);
        }
        //初始化已选取的标签
        initChoosedLabels();
        // Chips are shown first from the passed selection; the category list follows
        // asynchronously.
        getLabelTitle();
    }

    /**
     * @description 初始化已选择的标签
     */
    private void initChoosedLabels() {

        // Runs again whenever the selection changes, so it handles both states: empty hides the
        // chip block and greys the submit text, otherwise a new 3-column staggered grid and
        // adapter are built over mLabelsList and the delete listener is attached again.
        if (mLabelsList.size() == 0) {
            rlChoosedLabels.setVisibility(View.GONE);
            tvRight.setTextColor(Color.parseColor("#666666"));
        } else {

            tvRight.setTextColor(Color.parseColor("#ffa400"));

            rlChoosedLabels.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rvChoosed.setLayoutManager(manager);
            // The adapter is given mLabelsList itself, so removals from that list show up after
            // notifyDataSetChanged.
            mChoosedAdapter = new ChoosedLabelRvAdapter(R.layout.rv_item_label_choosed, mLabelsList);
            rvChoosed.setAdapter(mChoosedAdapter);

            setListener();
            setTvChoosed();
        }
    }

    private void setTvChoosed() {

        // Example: with 3 labels the text is "已选标签  3", length 7, and the span covers indices 4 to
        // 7, colouring the two spaces and the count while the first four characters keep the
        // default colour.
        tvChoosed.setText("已选标签  " + mLabelsList.size());

        SpannableStringBuilder builder = new SpannableStringBuilder(tvChoosed.getText().toString());
        ForegroundColorSpan yelSpan = new ForegroundColorSpan(Color.parseColor("#ffa400"));
        builder.setSpan(yelSpan, 4, tvChoosed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChoosed.setText(builder);
    }

    private void setListener() {

        mChoosedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_delete:

                        // position indexes mLabelsList directly because the chip adapter displays
                        // that same list.
                        mLabelsList.remove(position);

                        setTvChoosed();

                        mChoosedAdapter.notifyDataSetChanged();

                        // This calls mAdapter, which only exists after setAdapter; a delete before
                        // all category replies have arrived leaves the adapter untouched.
                        notifyLabelChangedList();

                        // Deleting the last chip hides the block and greys the submit text; the
                        // grid adapter stays attached.
                        if (mLabelsList.size() == 0) {
                            rlChoosedLabels.setVisibility(View.GONE);
                            tvRight.setTextColor(Color.parseColor("#666666"));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @description 得到服务器返回的 标签 标题
     */

    private void getLabelTitle() {

        // The dialog is dismissed by the first reply of any kind, title or content; each callback
        // nulls the field so later callbacks skip it.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();

        HttpUtil.sendGetHttp(UrlConfig.getAllLabelType, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);

                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }

            }

            @Override
            public void onSuccess(Object response) {

                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }

                try {

                    // Each element must be an object with string fields label_type and id; a parse
                    // failure stops the loop, and no further content requests are sent.
                    JSONArray jsonArray = new JSONArray(response.toString());

                    labelTypeNum = jsonArray.length();
                    // Example: 3 categories give a titles array of length 4; getLabelContent fills
                    // index 3 with the custom-label title.
                    mStrTitle = new String[labelTypeNum + 1];       //多加一个自定义那个

                    for (int i = 0; i < labelTypeNum; i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String label_type = object.getString("label_type");
                        mStrTitle[i] = label_type;

                        String id = object.getString("id");

                        // The requests run concurrently and may answer in any order, so each one
                        // carries its own index i instead of relying on arrival order.
                        getLabelContent(i, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * @description 得到每个标签 分类 里面的内容
     */
    private void getLabelContent(final int position, final String id) {

        // The URL is the label endpoint followed by the category id and "/1".
        HttpUtil.sendGetHttp(UrlConfig.getAllLabel + id + "/1", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {

                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                    mLoadingDialog = null;
                }

                try {
                    JSONArray jsonArray = new JSONArray(response.toString());

                    // mStrLabels is a shared field, but each reply builds a new array and
                    // Arrays.asList wraps that array, so earlier entries in mSaLabels keep their
                    // own lists.
                    mStrLabels = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String label_name = object.getString("label_name");
                        mStrLabels[i] = label_name;
                    }

                    mSaLabels.put(position, Arrays.asList(mStrLabels));

                    // Every reply rewrites the custom title and slot; repeating it makes the slot
                    // exist as soon as any category has answered.
                    mStrTitle[mStrTitle.length - 1] = "自定义标签";
                    if (mCustomLabels == null) {
                        mSaLabels.put(mStrTitle.length - 1, null);
                    } else {
                        mSaLabels.put(mStrTitle.length - 1, mCustomLabels);
                    }

                    // Example: titles length 4; after replies for categories 2 and 0 the keys are
                    // {0,2,3}, size 3; the reply for category 1 makes the size 4 and builds the
                    // list. If a category request fails, or the category array is empty, this
                    // count is never reached and the list is not shown.
                    if (mSaLabels.size() == mStrTitle.length) {
                        setAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setAdapter() {

        // A reply can arrive after onDestroy has unbound the views, leaving rvContent null.
        if (rvContent == null) {
            return;
        }
        mAdapter = new PersonalLabelRvAdapter(this, mSaLabels, Arrays.asList(mStrTitle));
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(mAdapter);

        mAdapter.setmPlusListener(new PersonalLabelRvAdapter.OnPlusImgClickListener() {
            @Override
            public void onClick() {

                Bundle bundle = new Bundle();
                // CustomLabelActivity receives every existing label, flattened in category order,
                // under "sparse_array".
                ArrayList<String> arr = changeSparseToArrayList(mSaLabels);
                if (arr != null) {
                    bundle.putStringArrayList("sparse_array", arr);
                }
                // Request code 1 is the value onActivityResult checks.
                startActivityForResult(CustomLabelActivity.class, bundle, 1);
            }
        });

        mAdapter.setmLabelChangeListener(new PersonalLabelRvAdapter.OnChoosedLabelChangedListener() {
            @Override
            public void callback(List<String> mNewestList) {

                // The adapter's list becomes the working selection, and initChoosedLabels rebuilds
                // the chip grid around it.
                mLabelsList = mNewestList;
                initChoosedLabels();
            }
        });

        //第一次打开页面
        notifyLabelChangedList();
    }

    /**
     * Walks keys 0..size()-1 through get(key), which matches this map because its keys run
     * contiguously from 0; null and empty lists are skipped. Example: {0:[a,b], 1:null, 2:[c]}
     * gives [a,b,c]. Returns null only for a null map.
     */
    private ArrayList<String> changeSparseToArrayList(SparseArray<List<String>> mSaLabels) {

        ArrayList<String> arr;

        if (mSaLabels == null) {
            arr = null;
        } else {

            arr = new ArrayList<>();

            for (int i = 0; i < mSaLabels.size(); i++) {

                List<String> list = mSaLabels.get(i);

                if (list != null && list.size() > 0) {
                    for (int j = 0; j < (list.size()); j++) {
                        arr.add(list.get(j));
                    }
                }
            }
        }
        return arr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends the returned name to the custom list, creating the list if the caller sent none,
        // and puts it again under the last key so the category list shows it.
        if (requestCode == 1 && resultCode == ADD_NEW_LABEL) {
            String labelName = data.getStringExtra(LABEL_NAME);
            if (mCustomLabels == null) {
                mCustomLabels = new ArrayList<>();
            }
            mCustomLabels.add(labelName);

            mSaLabels.put(mStrTitle.length - 1, mCustomLabels);

            notifyLabelChangedList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing until setAdapter has built mAdapter; after that it pushes the current selection
     * into the adapter and redraws it.
     */
    private void notifyLabelChangedList() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setNewestLabelList(mLabelsList);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:

                // Submitting requires at least one chosen label.
                if (mLabelsList.size() > 0) {
                    commitMethod();
                } else {
                    ToastUtils.show("还未选择任何标签！");
                }
                break;
        }
    }

    /**
     * @description   点击提交的时候，更新标签
     */
    private void commitMethod() {

        List<String> temp = new ArrayList<>();
        temp.addAll(mLabelsList);

        // sb collects the chosen labels and sb2 the custom ones, each followed by a comma that the
        // substring calls below cut off.
        StringBuffer sb = new StringBuffer();           //普通标签
        StringBuffer sb2 = new StringBuffer();        //自定义标签
        for (int i = 0; i < mLabelsList.size(); i++) {
            sb.append(mLabelsList.get(i) + ",");
        }

        if (mCustomLabels != null) {
            if (mCustomLabels.size() > 0){
                for (int j = 0; j < mCustomLabels.size(); j++) {
                    sb2.append(mCustomLabels.get(j) + ",");
                }
            }
        }

        // Because submit only runs with a non-empty selection, sb is never empty here, so one of
        // the two branches always sets labelParams. Example: chosen [a,b] and custom [c] give
        // "&label=a,b&taglib=c"; with no custom labels the result is only "&label=a,b".
        String labelParams = null;
        //都有值
        if (sb.length() > 0 && sb2.length() > 0) {
            labelParams = "&label=" + sb.substring(0, sb.length() - 1) + "&taglib=" + sb2.substring(0, sb2.length() - 1);
        } else if (sb.length() > 0 && sb2.length() == 0) {
            labelParams = "&label=" + sb.substring(0, sb.length()-1);
        }

        // The user id comes from MyApplication, and the appKey parameter is appended last.
        String url = UrlConfig.updateUserLabel + "?userid=" + MyApplication.getInstanse().getmUid() +
                labelParams + "&appkey=" + UrlConfig.appKey;

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // The reply's code field is compared as the string "200"; success finishes the
                    // screen, and any other code shows the failure toast.
                    if ("200".equals(json.getString("code"))) {
                        ToastUtils.show("提交成功");
                        finish();
                    } else {
                        ToastUtils.show("提交失败，请稍后重试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
