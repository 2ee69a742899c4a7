/*
 * Personal center screen: on setup it asks the presenter for the current user's profile, and the
 * success callback parses the JSON reply into nickname, signature and avatar fields and onto the
 * views. The stored fields are later handed to the settings screen when it opens. Each resume
 * after the first requests the profile again, so the display is refetched whenever the user
 * returns. Taps on the bound views open the matching activity, and all order entries open one
 * order screen told apart by a page index.
 */
package com.s296267833.ybs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.convenienceStore.order.OrderManagerActivity;
import com.s296267833.ybs.activity.personalCenter.account.AccountManageActivity;
import com.s296267833.ybs.activity.personalCenter.personal.BlackListActivity;
import com.s296267833.ybs.activity.personalCenter.personal.CommuicationBindActivity;
import com.s296267833.ybs.activity.personalCenter.personal.PersonalInfoActivity;
import com.s296267833.ybs.activity.personalCenter.personal.SettingActivity;
import com.s296267833.ybs.activity.personalCenter.wallet.WalletActivity;
import com.s296267833.ybs.base.BaseFragment;
import com.s296267833.ybs.present.MePresent;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.ScreenUtils;
import com.s296267833.ybs.view.MeView;
import com.s296267833.ybs.widget.CircleImageView;
import com.s296267833.ybs.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment<MeView, MePresent> implements MeView {


    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_img)
    CircleImageView ivImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_start_person_info)
    RelativeLayout rlStartPersonInfo;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_all_orde)
    TextView tvAllOrde;
    @BindView(R.id.tv_shop_for_payment)
    TextView tvShopForPayment;
    @BindView(R.id.tv_shop_wait_receive)
    TextView tvShopWaitReceive;
    @BindView(R.id.tv_shop_ok)
    TextView tvShopOk;
    @BindView(R.id.tv_shop_back_money)
    TextView tvShopBackMoney;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_bind_communication)
    TextView tvBindCommunication;
    @BindView(R.id.tv_black_list)
    TextView tvBlackList;

    /**
     * The first onResume clears this flag without sending a request; every later onResume
     * refetches the profile.
     */
    private boolean isFristTime = true;
    /**
     * Profile values from the last parsed reply; they stay null until a reply has been parsed and
     * are forwarded as they are to the settings screen.
     */
    private String mImgUrl;
    private String mNickname;
    private String mSign;
    private LoadingDialog mLoadingDialog;

    @Override
    protected MePresent createPresenter() {
        return new MePresent();
    }

    @Override
    protected int provideContentViewId() {
        // Sets the status bar background as a side effect while the base class asks for the layout
        // id.
        ScreenUtils.setStatusBarBackground(getActivity());
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        mLoadingDialog = new LoadingDialog(getContext());
        // The uid comes from the application singleton; the reply comes back through
        // requestSuccess.
        mPresenter.getData(MyApplication.getInstanse().getmUid());

    }


    @OnClick({R.id.iv_setting, R.id.rl_start_person_info, R.id.tv_wallet, R.id.tv_account,
            R.id.tv_black_list, R.id.tv_bind_communication, R.id.tv_all_orde, R.id.tv_shop_for_payment,
            R.id.tv_shop_wait_receive, R.id.tv_shop_ok, R.id.tv_shop_back_money})
    public void onViewClicked(View view) {
        //防止双击
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_setting:
                    // The settings screen receives the cached avatar URL, nickname and signature
                    // under the keys url, nickname and sign; before the first parsed reply all
                    // three are null.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mImgUrl);
                    bundle.putString("nickname", mNickname);
                    bundle.putString("sign", mSign);
                    startActivity(SettingActivity.class, bundle);
                    break;
                case R.id.rl_start_person_info:
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                    break;
                case R.id.tv_wallet:
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    break;
                case R.id.tv_account:
                    startActivity(new Intent(getActivity(), AccountManageActivity.class));
                    break;
                case R.id.tv_black_list:
                    startActivity(new Intent(getActivity(), BlackListActivity.class));
                    break;
                case R.id.tv_bind_communication:
                    startActivity(new Intent(getActivity(), CommuicationBindActivity.class));
                    break;
                case R.id.tv_all_orde:
                    Intent intentAllOrder = new Intent(getActivity(), OrderManagerActivity.class);
                    // pageId selects the order list: 0 here for all orders, then 1 awaiting
                    // payment, 2 awaiting receipt, 3 completed and 4 refunds in the cases below.
                    intentAllOrder.putExtra("pageId", 0);
                    startActivity(intentAllOrder);
                    break;
                case R.id.tv_shop_for_payment:
                    Intent intentForPayment = new Intent(getActivity(), OrderManagerActivity.class);
                    intentForPayment.putExtra("pageId", 1);
                    startActivity(intentForPayment);
                    break;
                case R.id.tv_shop_wait_receive:
                    Intent intentWaitGetGoods = new Intent(getActivity(), OrderManagerActivity.class);
                    intentWaitGetGoods.putExtra("pageId", 2);
                    startActivity(intentWaitGetGoods);
                    break;
                case R.id.tv_shop_ok:
                    Intent intentHaveComplete = new Intent(getActivity(), OrderManagerActivity.class);
                    intentHaveComplete.putExtra("pageId", 3);
                    startActivity(intentHaveComplete);
                    break;
                case R.id.tv_shop_back_money:
                    Intent intentRefund = new Intent(getActivity(), OrderManagerActivity.class);
                    intentRefund.putExtra("pageId", 4);
                    startActivity(intentRefund);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the very first resume, then refetches on each later return to the fragment.
        if (!isFristTime) {
            mPresenter.getData(MyApplication.getInstanse().getmUid());
        }
        isFristTime = false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void requestSuccess(String response, String where) {
        if (response != null) {
            parseJsonAndInitView(response);
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
    }

    private void parseJsonAndInitView(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // getString throws JSONException when a key is absent, so a missing nickname, selfsign
            // or img sends control to the catch below. Fields assigned before the missing key keep
            // their new values, but the views are not updated. Example: a reply without img sets
            // mNickname and mSign but skips both setText calls and the image load.
            if (!obj.getString("nickname").equals("")) {
                mNickname = obj.getString("nickname");
            } else {
                // An empty nickname is replaced by fallback text meaning "unknown".
                mNickname = "未知";
            }
            mSign = obj.getString("selfsign");
            mImgUrl = obj.getString("img");

            tvNickname.setText(mNickname);
            // org.json returns a JSON null as the text "null", so that string is treated like an
            // empty signature, and the fallback line saying the user wrote nothing is shown
            // instead.
            if (mSign == null || mSign.equals("") || mSign.equals("null")) {
                tvSign.setText("这个人很懒，什么也没写");
            } else {
                tvSign.setText(mSign);
            }
            // Glide shows the small default icon while the image loads and keeps it if the URL
            // fails to load.
            Glide.with(this).load(mImgUrl)
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_img_small)
                            .placeholder(R.mipmap.icon_img_small))
                    .into(ivImg);
        } catch (JSONException e) {
            // Parse errors are only logged, and the screen keeps its earlier content.
            e.printStackTrace();
        }

    }
}
