/*
 * Settings screen that shows the app version, looks up the regional manager's phone for the user's
 * tribe, opens the account, blacklist, binding and feedback screens, and handles logout. Tapping a
 * phone row opens a confirmation dialog whose call button hands the number to the dialer. Logout
 * uses a second dialog whose two buttons are routed to this activity's onClick, which tears down
 * push, the websocket and the stored user data before returning to login and closing the open
 * screens.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.personalCenter.account.AccountManageActivity;
import com.s296267833.ybs.activity.personalCenter.login.LoginActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.biz.MessageBiz;
import com.s296267833.ybs.config.Constant;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.implementation.confirmAnOrder.MessageViewImp;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.VersionUtil;
import com.s296267833.ybs.util.WsManager;
import com.s296267833.ybs.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * 描述：设置页
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String IMG_URL = "url";
    public static final String NICKNAME = "nickname";
    public static final String SIGN = "sign";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_version_code)
    RelativeLayout rlVersionCode;
    @BindView(R.id.rl_opinion)
    RelativeLayout rlOpinion;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.rl_location_manager)
    RelativeLayout rlLocalManager;
    @BindView(R.id.tv_local_manager)
    TextView tvLocalManager;
    @BindView(R.id.rl_service_phone)
    RelativeLayout rlServicePhone;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    private Unbinder unBind;
    /**
     * Logout confirmation dialog; onClick dismisses it, so it must already exist when either of
     * its buttons fires.
     */
    private BaseDialog baseDialog;
    /**
     * Phone-call confirmation dialog, built again on each tap of a phone row.
     */
    private BaseDialog baseDialogPhone;
    /**
     * Used only at logout, to delete the device record.
     */
    private MessageBiz messageBiz;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_setting);
        unBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The view callbacks are empty, so deleteDevice shows no progress UI on this screen.
        messageBiz = new MessageBiz(this, new MessageViewImp() {
            @Override
            public void showDialog() {
            }

            @Override
            public void dissmissDialog() {
            }
        });
        tvTitle.setText("设置");         //设置ToolBar标题
        String curVersionName = VersionUtil.getCurrentVersionName(this);
        mTvVersion.setText(curVersionName);
        getLocalManagerTel();
    }

    /**
     * 获取地区经理的电话
     */
    private void getLocalManagerTel() {
        // A tribe id of 0 skips the request and leaves the manager row as the layout defines it.
        int tribeId = RequestField.getTribeId(this);
        if (tribeId != 0) {
            String url = UrlConfig.requestLocalManagerTel + tribeId;
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String message) {
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        // The row is made visible and filled only when the tel field differs from
                        // the server's no-manager text; network errors and parse failures leave
                        // the row unchanged.
                        if (!"该地区暂无运营官".equals(json.getString("tel"))) {
                            rlLocalManager.setVisibility(View.VISIBLE);
                            tvLocalManager.setText(json.getString("tel"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the ButterKnife views before the base class runs its own teardown.
        unBind.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.rl_account, R.id.rl_black_list, R.id.rl_bind_communication, R.id.rl_opinion, R.id.btn_exit, R.id.rl_location_manager, R.id.rl_service_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_account:
                startActivity(new Intent(this, AccountManageActivity.class));
                break;
            case R.id.rl_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.rl_bind_communication:
                startActivity(new Intent(this, CommuicationBindActivity.class));
                break;
            case R.id.rl_opinion:
                startActivity(OpinionActivity.class, null);
                break;
            case R.id.btn_exit:
                showExitLoginDiaLog();
                break;
            case R.id.rl_location_manager:          //地区经理
                // A blank number does nothing; otherwise the trimmed number goes into the call
                // dialog.
                if (tvLocalManager.getText().toString().trim() == null || tvLocalManager.getText().toString().trim().equals("")) {
                    return;
                } else {
                    showClearDialog(tvLocalManager.getText().toString().trim());
                }
                break;
            case R.id.rl_service_phone:
                // The service number is read from its TextView as displayed, with the same blank
                // check.
                if (tvServicePhone.getText().toString().trim() == null || tvServicePhone.getText().toString().trim().equals("")) {
                    return;
                } else {
                    showClearDialog(tvServicePhone.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 拨打电话确认框
     */
    private void showClearDialog(String phone) {
        // Reuses the clear_comment layout: the message slot shows the number in bold dark text,
        // and the confirm button is relabelled "呼叫".
        baseDialogPhone = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView tvShowMainMsg = baseDialogPhone.getView(R.id.tv_show_main_msg);
        tvShowMainMsg.setText(phone);
        tvShowMainMsg.getPaint().setFakeBoldText(true);
        tvShowMainMsg.setTextColor(Color.parseColor("#0b0b0b"));

        TextView tvCancle = baseDialogPhone.getView(R.id.tv_cancel_clear);
        TextView tvOk = baseDialogPhone.getView(R.id.tv_ok_clear);
        tvOk.setText("呼叫");
        tvCancle.setTextColor(Color.parseColor("#1985ff"));
        tvOk.setTextColor(Color.parseColor("#1985ff"));

        baseDialogPhone.setOnClickListener(R.id.tv_cancel_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialogPhone.dismiss();
            }
        });

        baseDialogPhone.setOnClickListener(R.id.tv_ok_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then hands the number to the dialer.
                baseDialogPhone.dismiss();
                callToHouseKeeper(phone);
            }
        });
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    private void callToHouseKeeper(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private void showExitLoginDiaLog() {
        // Uses the same layout as the call dialog, but both buttons point to this activity's
        // onClick, which tells them apart by view id.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();

        TextView tvShowMsg = baseDialog.findViewById(R.id.tv_show_main_msg);
        tvShowMsg.setText("是否确认退出蚂蚁邻居？");


        baseDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        baseDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    /**
     * Handles the two logout-dialog buttons, which showExitLoginDiaLog registers with this
     * activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_clear:
                baseDialog.dismiss();
                break;
            // Logout order: delete the device and stop push, mark the close source, drop the
            // socket, ask the server to close it, clear stored user data, then go to login and
            // close all screens.
            case R.id.tv_ok_clear:
                baseDialog.dismiss();
                //手机注销的时候，删除设备信息
                messageBiz.deleteDevice(MyApplication.getInstanse().getmUid());
                JPushInterface.stopPush(getApplicationContext());
                //标记关闭来源
                Constant.closeByWho = 100;
                //断开websocket连接
                WsManager.getInstance().disconnect();
                //通知服务器关闭全局websocket连接
                closeWs();

                // User_Id is reset to -1 instead of being removed; the other keys below are reset
                // to empty strings, false or 0.
                SPUtils.put(this, "User_Id", -1);
                SPUtils.put(this, "get_if_have_group_chat_msg", false);
                //手机号码登录的时候保存的手机号码
                SPUtils.put(this, "User_Phone", "");
                //qq绑定后保存的qq号
                SPUtils.put(this, "has_bind_qq", "");
                //微信绑定后保存的微信号
                SPUtils.put(this, "has_bind_wx", "");
                //保存用户当前选择的小区id
                SPUtils.put(this, "user_current_area_id", "");
                //保存用户当前选择的小区相册封面
                SPUtils.put(this, "current_tribe_album_bg_url", "");
                //保存用户头像
                SPUtils.put(this, "user_img_url", "");
                //保存用户昵称
                SPUtils.put(this, "user_nickname", "");
                //保存用户的默认地址
                SPUtils.put(this, "default_province", 0);
                SPUtils.put(this, "default_city", 0);
                SPUtils.put(this, "default_area", 0);

                // Unregisters the app from the WeChat API object held by MyApplication.
                MyApplication.mWxApi.unregisterApp();
                // The login screen is started before finish and finishAll, inherited from
                // BaseActivity, close this and the other open screens.
                startActivity(LoginActivity.class, null);
                finish();
                finishAll();
                break;
        }
    }

    /**
     * 通知服务器关闭当前用户的全局websocket连接
     */
    private void closeWs() {
        // Sends the uid with type=app without waiting for the reply; the outcome is only logged
        // under tag "FTH" and does not affect the logout.
        String url = UrlConfig.wsCloseGlobalWsConnection + "?uid=" + MyApplication.getInstanse().getmUid() + "&type=app";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                Log.i("FTH", "关闭websocket 错误：" + message);
            }

            @Override
            public void onSuccess(Object response) {
                Log.i("FTH", "关闭websocket成功：" + response.toString());
            }
        });
    }
}
