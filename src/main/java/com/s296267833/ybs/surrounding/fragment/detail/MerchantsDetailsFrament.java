/*
 * Shows a store's details: location, hours, business type, intro, a photo strip, a service grid
 * and a licence entry. initData hides the error overlay and calls theRefresh. theRefresh either
 * renders the StoreInfo given to the constructor or asks a MultimediaPresenter for it and renders
 * when getIdStore is called back. controlsTheAssignment does all the rendering and needs a
 * non-null storeInfo, so a missing result is first replaced by an empty StoreInfo. setVp switches
 * an error overlay between offline, failed, closed and open states.
 */
package com.s296267833.ybs.surrounding.fragment.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.LookBigPicActivity;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.surrounding.activity.detail.BusinessImageActivity;
import com.s296267833.ybs.surrounding.activity.detail.BusinessLicenseActivity;
import com.s296267833.ybs.surrounding.adapter.StoreInfoSinglePicRvAdapter;
import com.s296267833.ybs.surrounding.adapter.detail.ProviderServiceRvAdapter;
import com.s296267833.ybs.surrounding.event.business.StoreInfo;
import com.s296267833.ybs.surrounding.event.business.VideoInfo;
import com.s296267833.ybs.surrounding.presenter.MultimediaPresenter;
import com.s296267833.ybs.surrounding.presenter.PStoreInfo;
import com.s296267833.ybs.surrounding.view.MultimediaContract;
import com.s296267833.ybs.surrounding.view.VStoreInfo;
import com.s296267833.ybs.surrounding.widget.horizontal.CYStickyNavLayouts;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.HttpLogger;
import com.s296267833.ybs.util.http.HttpNetworkUtil;
import com.s296267833.ybs.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/*******
 * 描述：商家详情fragment
 ******/
@SuppressLint("ValidFragment")
public class MerchantsDetailsFrament extends BaseFragment<VStoreInfo, PStoreInfo> implements MultimediaContract.View {
    @BindView(R.id.tv_site)
    TextView tvStoreAddress;
    @BindView(R.id.tv_site_detail)
    TextView tvStoreAddressDetail;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_business_hours)
    TextView tvStoreOpenTime;
    @BindView(R.id.tv_store_reduce)
    TextView tvStoreReduce;
    @BindView(R.id.rv_picture)
    RecyclerView rvStorePic;
    @BindView(R.id.iv_err)
    ImageView IvErr;
    @BindView(R.id.tv_loading_err)
    TextView tvLoadingErr;
    @BindView(R.id.rv_provide_service)
    RecyclerView rvProvideService;
    @BindView(R.id.rl_err)
    RelativeLayout rlErrWaiCeng;
    @BindView(R.id.ll_loading_err)
    RelativeLayout llLoadingErr;
    @BindView(R.id.tv_overdue_refund)
    TextView tvOverTimeBackMoney;
    @BindView(R.id.tv_empty_img)
    TextView mTvEmptyImg;
    public static List<String> mBusinessLicenseList = new ArrayList<>();
    @BindView(R.id.ll_business_hours)
    LinearLayout mLlBusinessHours;
    @BindView(R.id.ll_site)
    LinearLayout mLlSite;
    @BindView(R.id.ll_site_detail)
    LinearLayout mLlSiteDetail;
    @BindView(R.id.ll_overdue_refund)
    LinearLayout mLlOverdueRefund;
    /**
     * Full photo list from the last render, set to a non-null list by controlsTheAssignment; the
     * photo click handler reads all of it, not only the five shown.
     */
    private List<String> businessLicense;
    private MultimediaPresenter multimediaPresenter;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_empty_store_reduce)
    TextView mTvEmptyStoreReduce;
    @BindView(R.id.tv_empty_service)
    TextView mTvEmptyService;
    @BindView(R.id.cys_picture)
    CYStickyNavLayouts mCysPicture;
    /**
     * Store id from the constructor; used for the info request and passed to
     * BusinessImageActivity.
     */
    private int mStoreId;
    /**
     * Data on screen; it stays null until the constructor, a request result or theRefreshNoRequest
     * supplies one.
     */
    private StoreInfo storeInfo;
    @BindView(R.id.ll_business_qualification)
    LinearLayout llBusinessQualification;

    /**
     * Passing a StoreInfo lets theRefresh skip the network request; passing null makes it fetch by
     * mStoreId.
     */
    public MerchantsDetailsFrament(int mStoreId, StoreInfo storeInfo) {
        this.mStoreId = mStoreId;
        this.storeInfo = storeInfo;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_details_merchants;
    }

    @Override
    protected void initData() {
        rlErrWaiCeng.setVisibility(View.GONE);
        llLoadingErr.setVisibility(View.VISIBLE);
        theRefresh();
    }

    /**
     * 刷新
     */
    public void theRefresh() {
        // With no data yet, a MultimediaPresenter with this fragment as its view requests the
        // store by id, and rendering happens later in getIdStore rather than here.
        if (storeInfo == null) {
            multimediaPresenter = new MultimediaPresenter(getActivity(), this);
            //请求商家信息
            multimediaPresenter.getIdStore(mStoreId);
        } else {
            controlsTheAssignment();
        }
    }

    /**
     * Renders the given data without any request; a null argument becomes an empty StoreInfo, so
     * every row is hidden and each empty placeholder shown.
     */
    public void theRefreshNoRequest(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
        if (storeInfo == null) {
            this.storeInfo = new StoreInfo();
        }
        controlsTheAssignment();
    }

    /**
     * 按商家状态显示错误页
     */
    public void emptyStoreStatusDisplay(int stateOfTheStore) {
        setVp(stateOfTheStore);
    }

    /**
     * States 1 and 2 show the overlay with an offline or failure message, 3 shows it for a store
     * that is not open, and 4 hides it; any other value leaves the overlay as it is.
     */
    public void setVp(int stateOfTheStore) {
        switch (stateOfTheStore) {
            case 1:
                //无网络,显示错误页
                rlErrWaiCeng.setVisibility(View.VISIBLE);
                IvErr.setImageResource(R.mipmap.no_wifi_icon_gp);
                tvLoadingErr.setText("无网络");
                break;
            case 2:
                //没有请求到数据,显示错误页
                rlErrWaiCeng.setVisibility(View.VISIBLE);
                IvErr.setImageResource(R.mipmap.no_data_icon_gp);
                tvLoadingErr.setText("请求失败，请稍后再试");
                break;
            case 3:
                //数据获取成功,没有开业无法查看
                rlErrWaiCeng.setVisibility(View.VISIBLE);
                IvErr.setImageResource(R.mipmap.icon_strike);
                tvLoadingErr.setText("商家已罢工，表示想静静......");
                break;
            case 4:
                //数据获取成功,开业能可以查看
                rlErrWaiCeng.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected PStoreInfo createPresenter() {
        return new PStoreInfo();
    }

    /**
     * 请求数据赋值
     */
    private void controlsTheAssignment() {
        // Each text row follows one rule: it is shown with its value only when the field is
        // neither null nor empty, otherwise the whole row is hidden.
        if (storeInfo.getBuluo_name() != null && !storeInfo.getBuluo_name().equals("")) {
            tvStoreAddress.setText(storeInfo.getBuluo_name());
            mLlSite.setVisibility(View.VISIBLE);
        } else {
            mLlSite.setVisibility(View.GONE);
        }
        if (storeInfo.getXx_address() != null && !storeInfo.getXx_address().equals("")) {
            tvStoreAddressDetail.setText(storeInfo.getXx_address());
            mLlSiteDetail.setVisibility(View.VISIBLE);
        } else {
            mLlSiteDetail.setVisibility(View.GONE);
        }
        if (storeInfo.getYytime() != null && !storeInfo.getYytime().equals("")) {
            tvStoreOpenTime.setText(storeInfo.getYytime());
            mLlBusinessHours.setVisibility(View.VISIBLE);
        } else {
            mLlBusinessHours.setVisibility(View.GONE);
        }
        if (storeInfo.getRange_name() != null && !storeInfo.getRange_name().equals("")) {
            tvType.setText(storeInfo.getRange_name());
            mLlType.setVisibility(View.VISIBLE);
        } else {
            mLlType.setVisibility(View.GONE);
        }
        // The intro differs: when missing, a separate empty-state text takes its place instead of
        // the row just vanishing.
        if (storeInfo.getMsg() != null && !storeInfo.getMsg().equals("")) {
            tvStoreReduce.setText(storeInfo.getMsg());
            tvStoreReduce.setVisibility(View.VISIBLE);
            mTvEmptyStoreReduce.setVisibility(View.GONE);
        } else {
            tvStoreReduce.setVisibility(View.GONE);
            mTvEmptyStoreReduce.setVisibility(View.VISIBLE);
        }
        businessLicense = storeInfo.getPhotos();
        // A null photo list becomes empty, so the size checks below and the click handler can read
        // it.
        if (businessLicense == null) {
            businessLicense = new ArrayList<>();
        }
        List<String> businessLicense5 = new ArrayList<>();
        // The strip shows at most five photos: with 8 photos it gets the first 5 copied into
        // businessLicense5, and with 5 or fewer it gets the list itself.
        if (businessLicense.size() > 5) {
            businessLicense5.add(businessLicense.get(0));
            businessLicense5.add(businessLicense.get(1));
            businessLicense5.add(businessLicense.get(2));
            businessLicense5.add(businessLicense.get(3));
            businessLicense5.add(businessLicense.get(4));
            setStorePicRvAdapter(businessLicense5);
        } else {
            setStorePicRvAdapter(businessLicense);
        }
        List<String> mServiceLists = storeInfo.getService();
        // The service list goes to the adapter even when null; the empty text below is shown when
        // it is null or has no entries.
        setServiceAdapter(mServiceLists);

        if (mServiceLists != null && mServiceLists.size() > 0) {
            mTvEmptyService.setVisibility(View.GONE);
        } else {
            mTvEmptyService.setVisibility(View.VISIBLE);
        }
        if (businessLicense != null && businessLicense.size() > 0) {
            mTvEmptyImg.setVisibility(View.GONE);
        } else {
            mTvEmptyImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 服务数据
     */
    private void setServiceAdapter(List<String> mServiceLists) {
        // A new three-column grid and adapter are created on every render, replacing any earlier
        // ones.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvProvideService.setLayoutManager(manager);
        ProviderServiceRvAdapter providerServiceRvAdapter = new ProviderServiceRvAdapter(R.layout.provide_service_rv_item, mServiceLists);
        rvProvideService.setAdapter(providerServiceRvAdapter);
    }

    /**
     * 商家图片列表
     */
    private void setStorePicRvAdapter(List<String> storePicLists) {
        // The listener on the CYStickyNavLayouts container opens BusinessImageActivity with the
        // store id; it is set again on every render.
        mCysPicture.setOnStartActivity(new CYStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStart() {
                Intent intent = new Intent(getActivity(), BusinessImageActivity.class);
                intent.putExtra("mStoreId", mStoreId);
                HttpLogger.i("mStoreId---:" + mStoreId);
                startActivity(intent);
            }
        });
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvStorePic.setLayoutManager(manager);
        StoreInfoSinglePicRvAdapter storeInfoSinglePicRvAdapter = new StoreInfoSinglePicRvAdapter(R.layout.item_business_info_video, storePicLists);
        rvStorePic.setAdapter(storeInfoSinglePicRvAdapter);
        storeInfoSinglePicRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whatever position was tapped, the viewer gets every photo, not only the five in
                // the strip, joined with commas: photos a, b and c give "a,b,c".
                String picAddress = "";
                for (int i = 0; i < businessLicense.size(); i++) {
                    if (i == 0) {
                        picAddress = businessLicense.get(i);
                    } else {
                        picAddress = picAddress + "," + businessLicense.get(i);
                    }
                }
                Intent lookBigPicIntent = new Intent(getActivity(), LookBigPicActivity.class);
                lookBigPicIntent.putExtra("look_img_big", picAddress);
                lookBigPicIntent.putExtra("img_big_pic_save", true);
                startActivity(lookBigPicIntent);
            }
        });
    }


    @OnClick(R.id.ll_business_qualification)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_business_qualification:
                // The licence screen opens only when the store has at least one licence entry and
                // receives the whole StoreInfo; otherwise a toast says none is available.
                // storeInfo must not be null when this runs.
                if (storeInfo.getBusiness_license() != null && storeInfo.getBusiness_license().size() > 0) {
                    Intent intent = new Intent(getActivity(), BusinessLicenseActivity.class);
                    intent.putExtra("storeInfo", storeInfo);
                    startActivity(intent);
                } else {
                    ToastUtils.show("暂无营业许可资质");
                }
                break;
        }
    }

    /**
     * These MultimediaContract.View callbacks are empty; getIdStore is the only one acted on.
     */
    @Override
    public void showDialog() {
    }


    @Override
    public void concealDialog() {
    }

    @Override
    public void getVideo(int state, List<VideoInfo> videoInfos) {
    }

    /**
     * Callback for the request started in theRefresh. A null result picks the overlay state from
     * the network check: 1 when the state is 0 (no network), 2 otherwise. An empty StoreInfo is
     * then rendered, so every row is hidden. A non-null result is stored and rendered, and on that
     * path the overlay is left unchanged.
     */
    @Override
    public void getIdStore(StoreInfo storeInfo) {
        if (storeInfo != null) {
            this.storeInfo = storeInfo;
        } else {
            if (HttpNetworkUtil.getNetworkState(HttpUtils.getAppContext()) == 0) {
                //无网络,显示错误页
                setVp(1);
            } else {
                //没有请求到数据,显示错误页
                setVp(2);
            }
            this.storeInfo = new StoreInfo();
        }
        controlsTheAssignment();
    }

    @Override
    public void selectelectronics(int State) {

    }
}
