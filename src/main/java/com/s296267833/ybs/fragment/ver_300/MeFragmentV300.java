/*
 * Shows the personal center page, with avatar, nickname, signature, balance and neighborhood name,
 * plus entries to profile, wallet, orders, membership, neighborhood selection and settings.
 * MePresent delivers data through the MeView callbacks. initData issues two getUserInfo requests
 * with codes 100 and 101, and requestSuccess compares its where tag against "100" and "101" to
 * pick the profile parser or the neighborhood parser. Every resume after the first sends both
 * requests again, and a SwitchNeighborCircleEvent on the EventBus updates the neighborhood label
 * directly. Parsed profile values are kept in fields and passed on to the wallet and settings
 * screens.
 */
package com.s296267833.ybs.fragment.ver_300;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.activity.personalCenter.personal.PersonalInfoActivity;
import com.s296267833.ybs.activity.personalCenter.personal.SettingActivity;
import com.s296267833.ybs.activity.personalCenter.wallet.WalletActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.SelectNeighborCirclesActivity;
import com.s296267833.ybs.activity.selectorNeighborCircle.SwitchNeighborCircleEvent;
import com.s296267833.ybs.activity.v300.MyOrderV300Activity;
import com.s296267833.ybs.activity.v300.MyVipActivity;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.present.MePresent;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.MeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragmentV300 extends BaseFragment<MeView, MePresent> implements MeView {
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_labor_name)
    TextView tvLaborName;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;
    @BindView(R.id.fl_head)
    FrameLayout flHead;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rl_labor_circle)
    RelativeLayout rlLaborCircle;
    @BindView(R.id.tv_my_vip)
    TextView tvMyVip;
    @BindView(R.id.tv_circle_manager)
    TextView tvCircleManager;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    /**
     * The profile fields below are filled by parseJsonAndInitView and read later by the wallet and
     * settings clicks. They stay null, or 0.0 for the balance, until a "100" response has been
     * parsed.
     */
    private String mNickname;
    private String mSign;
    private String mImgUrl;
    private double mMoney;
    private String mDefaultTribe;

    /**
     * This flag lets onResume skip a reload on the first resume only.
     */
    private boolean isFirstTime = true;
    private TotalLoadingDialog mLoadingDialog;

    @Override
    protected MePresent createPresenter() {
        return new MePresent();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.f_me_v300;
    }

    @Override
    protected void initData() {
        //获取到UID
        int uid = MyApplication.getInstanse().getmUid();
        //拿到UID后，请求网络，加载数据
        mPresenter.getUserInfo(100, uid);
        // The two codes match the where values requestSuccess checks as strings: 100 is the
        // profile and 101 is the current neighborhood.
        mPresenter.getUserInfo(101, uid);
        //注册EventBus，用于接收消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume only clears the flag. Each later resume sends both requests again with
        // the current uid.
        if (isFirstTime) {
            isFirstTime = false;

        } else {
            int uid = MyApplication.getInstanse().getmUid();
            mPresenter.getUserInfo(100, uid);
            mPresenter.getUserInfo(101, uid);
        }

    }

    //填充数据
    private void setViewData(JSONObject info) {
        // This reads a nested response with "address" and "user" objects. A missing key throws
        // JSONException, and every later field in the block is then left unset.
        try {
            //小区名
            tvLaborName.setText(info.getJSONObject("address").getString("estate"));
            //用户昵称
            tvUserNickname.setText(info.getJSONObject("user").getString("nickname"));
            //个性签名
            String sign = info.getJSONObject("user").getString("selfsign");
            // Android's org.json getString turns a JSON null into the text "null", so that text
            // hides the signature just like an empty one.
            if (TextUtils.isEmpty(sign) || "null".equals(sign)) {
                tvUserSign.setVisibility(View.GONE);
            } else {
                tvUserSign.setVisibility(View.VISIBLE);
                tvUserSign.setText(sign);
            }

            //余额
            mMoney = info.getJSONObject("user").getDouble("money");
            // The balance is shown by plain double concatenation, so 12.5 shows as "¥ 12.5" and 10
            // shows as "¥ 10.0".
            tvTotalMoney.setText("¥ " + mMoney);
            //头像
            String imgUrl = info.getJSONObject("user").getString("img");
            // Glide shows the small placeholder icon while loading and the same icon on failure,
            // and crops the image to a circle.
            Glide.with(this)
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_img_small)
                            .placeholder(R.mipmap.icon_img_small)
                            .circleCrop())
                    .into(ivUserHead);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String response, String where) {
        // A null response is ignored, and so is any where tag other than "100" or "101", so the
        // views keep their previous content.
        if (response != null) {
            if ("100".equals(where)) {
                parseJsonAndInitView(response);
            } else if ("101".equals(where)) {
                parseJsonAndInitCurTribe(response);
            }
        }
    }

    private void parseJsonAndInitCurTribe(String response) {
        // 初始化当前登录用户小区
        String tribeName = JsonUtil.getDefaulTribeName(response);
        // A null name from JsonUtil hides the neighborhood label. Any other value, even an empty
        // one, shows it.
        if (tribeName == null) {
            tvLaborName.setVisibility(View.GONE);
        } else {
            tvLaborName.setVisibility(View.VISIBLE);
            tvLaborName.setText(tribeName);
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // Both request codes share this handler, so a failure only shows the error text and leaves
        // the views unchanged.
        ToastUtils.show(errorMsg);
    }

    //解析Json数据，并进行初始化
    private void parseJsonAndInitView(String response) {
        try {
            // This handles a flat response, unlike setViewData. Each getString throws if the key
            // is missing, which skips all the view updates below.
            JSONObject obj = new JSONObject(response);
            //昵称
            if (!obj.getString("nickname").equals("")) {
                // An empty nickname is replaced by "未知" (unknown), so the settings screen never
                // receives an empty nickname from this path.
                mNickname = obj.getString("nickname");
            } else {
                mNickname = "未知";
            }
            //个性签名
            mSign = obj.getString("selfsign");

            //头像URL
            mImgUrl = obj.getString("img");
            //余额
            mMoney = obj.getDouble("money");

            //默认小区名字
            mDefaultTribe = obj.getString("estate");

            //填充数据
            tvUserNickname.setText(mNickname);
            // The estate from the profile response is set without changing visibility, so a label
            // hidden by the 101 parser stays hidden.
            tvLaborName.setText(mDefaultTribe);
            tvTotalMoney.setText("¥ " + mMoney);
            // This checks the same null and "null" cases as setViewData. Here the label stays
            // visible and shows a fallback line meaning "this person hasn't written anything".
            if (mSign == null || mSign.equals("") || mSign.equals("null")) {
                tvUserSign.setText("这个人很懒，什么也没写");
            } else {
                tvUserSign.setText(mSign);
            }
            Glide.with(this)
                    .load(mImgUrl)
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_img_small)
                            .placeholder(R.mipmap.icon_img_small)
                            .circleCrop())
                    .into(ivUserHead);
        } catch (JSONException e) {
            // Any fields assigned before the failing key keep their new values, while the views
            // are not updated.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for every SwitchNeighborCircleEvent, without a new request. A null
     * estate name hides the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupReadEvent(SwitchNeighborCircleEvent event) {
        if (event.getEstatename() != null) {
            tvLaborName.setVisibility(View.VISIBLE);
            tvLaborName.setText(event.getEstatename());
        } else {
            tvLaborName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // This unregisters in onDestroyView, while registration happens in initData. The
        // subscriber therefore only receives events while the view exists.
        super.onDestroyView();
        //取消EventBus观察者的注册
        EventBus.getDefault().unregister(this);
    }

    //各符控件的点击事件
    @OnClick({R.id.rl_wallet, R.id.iv_user_head, R.id.tv_order, R.id.rl_labor_circle,
            R.id.tv_my_vip, R.id.tv_setting})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_user_head:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.rl_labor_circle:
                // The selection screen opens only when Mutils reports a network connection.
                // Otherwise a "network connection failed" toast is shown.
                if (Mutils.isNetworkAvailable()) {
                    startActivity(new Intent(getActivity(), SelectNeighborCirclesActivity.class));
                } else {
                    ToastUtils.show("网络连接失败,请检查网路设置");
                }
                break;
            case R.id.rl_wallet:
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                bundle = new Bundle();
                // This passes the last parsed balance, which is 0.0 if no "100" response has
                // arrived yet.
                bundle.putDouble("money", mMoney);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_order:
                startActivity(new Intent(getActivity(), MyOrderV300Activity.class));
                break;
            case R.id.tv_my_vip:
                startActivity(new Intent(getActivity(), MyVipActivity.class));
                break;
            case R.id.tv_setting:
                bundle = new Bundle();
                // This passes the raw profile values kept by parseJsonAndInitView, so sign may be
                // the text "null" or empty. The fallback text shown on screen is not sent.
                bundle.putString("url", mImgUrl);
                bundle.putString("nickname", mNickname);
                bundle.putString("sign", mSign);
                startActivity(SettingActivity.class, bundle);
                break;
        }
    }
}
