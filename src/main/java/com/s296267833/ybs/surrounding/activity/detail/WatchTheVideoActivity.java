/*
 * Plays a horizontally paged set of videos passed in through the intent, one VideoPlayFrament per
 * video URI, and shows the caption of whichever page is selected. The video list, the start index
 * and the store id are read from the intent before the views are built, because the pages and the
 * first caption depend on them. A MultimediaPresenter is then asked for the store's details and
 * calls back into getIdStore, which fills in the logo and the name. Rotating the device switches
 * between a portrait layout with a title bar and a landscape layout with no title bar and no
 * status bar.
 */
package com.s296267833.ybs.surrounding.activity.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.MediaBaseActivity;
import com.s296267833.ybs.surrounding.adapter.BusinessPagerAdapter;
import com.s296267833.ybs.surrounding.bean.detail.BusinessImageAndVideoBean;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;
import com.s296267833.ybs.surrounding.fragment.detail.VideoPlayFrament;
import com.s296267833.ybs.surrounding.presenter.MultimediaPresenter;
import com.s296267833.ybs.surrounding.view.MultimediaContract;
import com.s296267833.ybs.surrounding.widget.MyRoundRectImageView;
import com.melbenia.utils.string.FormatBase64;
import com.melbenia.utils.view.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看视频
 */
public class WatchTheVideoActivity extends MediaBaseActivity
    implements View.OnClickListener, MultimediaContract.View {

    private MultimediaPresenter multimediaPresenter;    // 此处为业务逻辑
    private MyRoundRectImageView mLogo;                 // logo
    private TextView mTvName;                           // 商家名称
    private TextView mTvContent;                        // 视频内容
    private ImageView mIvClose;                         // 关闭按钮
    /**
     * Starts as an empty array, so when the intent carries no video list, assignViews builds no
     * pages and the adapter is empty.
     */
    private String[] uris = new String[0];              // 视频链接集合
    /**
     * Same order as uris, so one pager position indexes both the URI and the caption source.
     */
    private ArrayList<BusinessImageAndVideoBean> picTotalAddress;   // 视频的详细信息
    /**
     * Stays -1 when the extra is absent, and then the pager stays on its first page with no
     * caption set.
     */
    private int picSubscript;                           // 下标
    private LinearLayout mLlTitle;                      // 顶部层
    private ViewPager mViewPager;                       // 视频控制
    /**
     * Stays -1 when the "mStoreId" extra is absent, and is still sent to the presenter.
     */
    private int mStoreId;                               // 商家 id
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_the_video);
        // Created first and given this activity as its view, so presenter results come back
        // through the MultimediaContract.View methods below.
        multimediaPresenter = new MultimediaPresenter(this, this);
        WindowUtil.fullScreen(this);                    // 开启全屏
        // Must run before assignViews, which reads uris and picSubscript to build the pages and
        // choose the first one.
        getIntentData();                                // 获取 intent
        assignViews();                                  // 控件初始化
        multimediaPresenter.getIdStore(mStoreId);       // 获取详细信息
    }

    private void getIntentData() {
        mStoreId = getIntent().getIntExtra("mStoreId", -1);
        picTotalAddress = (ArrayList<BusinessImageAndVideoBean>) getIntent().getSerializableExtra("watchthevideoactivity_videos");
        picSubscript = getIntent().getIntExtra("video_subscript", -1);

        // A null or empty list leaves uris as the empty initial array. Otherwise each bean's video
        // URI is copied to the same index, so two beans give a uris array of length 2.
        if (picTotalAddress != null && picTotalAddress.size() > 0) {
            uris = new String[picTotalAddress.size()];

            for (int i = 0; i < picTotalAddress.size(); i++) {
                uris[i] = picTotalAddress.get(i).getVideoUri();
            }
        }
    }

    private void assignViews() {
        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mViewPager = findViewById(R.id.view_pager);

        mLogo = findViewById(R.id.logo);
        mLogo.setType(1);
        mLogo.setRoundRadius(5);

        mTvName = findViewById(R.id.tv_name);
        mTvContent = findViewById(R.id.tv_content);

        mLlTitle = findViewById(R.id.ll_title);

        // 添加布局
        for (String uri : uris) {
            // Fragments are added in uris order, so page i plays uris[i].
            mFragments.add(new VideoPlayFrament(uri));
        }

        BusinessPagerAdapter mAdapter = new BusinessPagerAdapter(getSupportFragmentManager(), uris, mFragments);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);

        // The listener is attached only after this, so moving to the start page does not trigger
        // onPageSelected, and the first caption has to be set here directly.
        if (picSubscript != -1) {
            mViewPager.setCurrentItem(picSubscript);
            mTvContent.setText(FormatBase64.getFromBase64(picTotalAddress.get(picSubscript).getMsg()));
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the caption from the bean at the newly selected position, decoded
                // through FormatBase64.getFromBase64.
                mTvContent.setText(FormatBase64.getFromBase64(picTotalAddress.get(position).getMsg()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the status bar comes back and the title layer is shown again. The layout
        // flags let content keep drawing beneath the status bar.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowUtil.cancelFullScreen(this);
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            mLlTitle.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the window goes fullscreen and the title layer is removed from the
            // layout, so the video has the whole screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mLlTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button ends the activity. Ids that do not match are ignored.
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void concealDialog() {
    }

    /**
     * 获取视频详情
     *
     * @param videoInfos   视频详细信息
     */
    @Override
    public void getVideo(int returnsState, List<VideoInfo> videoInfos) {
    }

    /**
     * 获取商家基本信息
     *
     * @param storeInfo 商家基本信息
     */
    @Override
    public void getIdStore(StoreInfo storeInfo) {
        // A null result leaves the logo and the name as they are.
        if (storeInfo != null) {
            // The same default icon is used while loading and on failure, so the logo is never
            // blank.
            RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.shop_nomal_icon_gp)
                .error(R.mipmap.shop_nomal_icon_gp);

            Glide.with(this)
                .load(storeInfo.getStore_img())
                .apply(requestOptions)
                .into(mLogo);

            mTvName.setText(storeInfo.getName());
        }
    }

    @Override
    public void selectelectronics(int State) {
    }
}
