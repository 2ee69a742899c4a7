/*
 * Searches goods or stores near the user and passes the results to two tabbed fragments. On
 * creation it builds a goods tab and a stores tab in a ViewPager and loads the user's province,
 * city and area codes from SharedPreferences. When the stored province is 0, it fetches the codes
 * from the server and saves them. A search takes the trimmed text and the current tab index and
 * calls AroundSearchModel with those codes, the tribe id and a page number. It then posts the raw
 * response on EventBus, prefixed with the tab index.
 */
package com.s296267833.ybs.surrounding.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.surrounding.adapter.BusinessPagerAdapter;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.fragment.search.BusinessSearchFrament;
import com.s296267833.ybs.surrounding.fragment.search.GoodsSearchFrament;
import com.s296267833.ybs.surrounding.model.AroundSearchModel;
import com.s296267833.ybs.util.ToastUtils;
import com.melbenia.view.tablayout.SlidingTabZoomLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索商品，商家页面
 */
public class SearchAroundActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText mSearch;
    private TextView mTvSearch;
    private final String[] mTitles = {  "商品",   "商家" };
    private SlidingTabZoomLayout mSlidingTabZoom;
    private ViewPager mVp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ImageView mIvReturn;
    /**
     * Province, city and area codes, in that order. Null means they could not be obtained, which
     * blocks searching.
     */
    private int[] mPca;//省市区编号
    /**
     * Stays 1 in this code, so every search requests the first page.
     */
    private int mCurPage = 1;//请求加载的页面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(0x00000400);
        setContentView(R.layout.activity_search_around);
        assignViews();//赋值view
        //获取省市区
        mPca = SearchHelper.getPcaFromSp(this);
        // A province of 0 is the SharedPreferences default and means no codes were saved yet. The
        // fetch is asynchronous, so until it answers, mPca keeps the array read from storage.
        if(mPca==null||mPca[0]==0){
            getPCA();
        }
    }
    /**
     * 获取地址的省市区
     */
    private void getPCA() {
        AroundSearchModel.getCurPCA(MyApplication.getInstanse().getmUid(), new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {//获取失败，mPca值为空
                Log.e("FTH","errorMsg="+errorMsg);
                mPca=null;
            }
            @Override
            public void success(int curIndex, String sucResponse) {
                mPca = SearchHelper.parsePCA(sucResponse);//parse json and return pca
                // parsePCA returns an empty array on failure, so any length under 3 is handled the
                // same way as a failed request.
                if(mPca.length<3){//解析失败，按获取失败处理
                    mPca=null;
                    return;
                }
                // Only a full three-code result is saved, which lets a later launch skip this
                // request.
                SearchHelper.saveToSp(SearchAroundActivity.this,mPca);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 赋值View
     */
    private void assignViews() {
        mIvReturn = findViewById(R.id.iv_return);
        mIvReturn.setOnClickListener(this);

        mSearch = findViewById(R.id.search);
        mTvSearch = findViewById(R.id.tv_search);
        mSlidingTabZoom = findViewById(R.id.sliding_tab_zoom);
        mVp = findViewById(R.id.vp);
        mTvSearch.setOnClickListener(this);
        //设置适配器
        for (String title : mTitles) {
            // Fragments are added in mTitles order, so index 0 holds GoodsSearchFrament and index
            // 1 holds BusinessSearchFrament, matching the indices used when results are posted.
            if(title.equals("商家")){
                mFragments.add(new BusinessSearchFrament());
            }else{
                mFragments.add(new GoodsSearchFrament());
            }
        }
        BusinessPagerAdapter mAdapter = new BusinessPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mVp.setAdapter(mAdapter);
        //设置viewpager
        mSlidingTabZoom.setViewPager(mVp,mTitles);
        //设置默认选中视图
        mSlidingTabZoom.onPageSelected(0);//设置默认item
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return://销毁当前页面
                finish();
                break;
            case R.id.tv_search://根据搜索框输入内容，进行搜索
                doSearch();
                break;
        }
    }

    /**
     * 搜索功能，获取输入框内容
     */
    private void doSearch() {
        String input =mSearch.getText().toString().trim();
        if(TextUtils.isEmpty(input)){//搜索输入非空验证
            ToastUtils.show("搜索内容不得为空~");
        }else{
            // The selected tab decides whether goods or stores are searched.
            int curIndex = mSlidingTabZoom.getCurrentTab();
            searchGoodsOrStore(curIndex, input);//搜索
        }
    }

    /**
     *
     * @param curIndex 当前标签页下标
     * @param input   搜索字段
     */
    private void searchGoodsOrStore(final int curIndex, String input) {
        // getPCA is only called from onCreate, so once the codes are null, search stays disabled
        // until the activity is created again.
        if(mPca==null){
            ToastUtils.show("搜索失败，请稍后重试");
            return;
        }
        Log.e("FTH"," search mPca="+mPca[0]+mPca[1]+mPca[2]);
        int tribeId = RequestField.getTribeId(this);
        AroundSearchModel.requestData(mPca, tribeId, mCurPage, curIndex, input, new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
            @Override
            public void success(int curIndex, String sucResponse) {
                // The response is posted as a String with "0_" or "1_" in front, so subscribers
                // can tell goods results from store results. Any other index posts nothing.
                switch (curIndex){
                    case 0:
                        EventBus.getDefault().post("0_"+sucResponse);
                        break;
                    case 1:
                        EventBus.getDefault().post("1_"+sucResponse);
                        break;
                }
            }
        });
    }
}
