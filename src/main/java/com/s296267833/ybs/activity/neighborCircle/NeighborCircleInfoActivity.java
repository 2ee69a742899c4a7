/*
 * Shows the details of one neighbor circle, chosen by the "circleId" intent extra, and lets the
 * user act on it. getCircleInfo loads the circle with an HTTP GET, fills the header image and text
 * views, and sets up the single action button from the returned status and getGuanjia values,
 * saving the chosen action in nowAction. The button is wired through the generated binding to
 * onViewClicked. Every other click (back, the right-hand exit text and the buttons of both pop-up
 * dialogs) goes to onClick and is told apart by view id. Action "1" opens the application screen
 * and reloads when it returns result 100. Action "2" leads through a phone dialog, a CALL_PHONE
 * permission check and the dialer, while the exit text leads through a confirm dialog to quit.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.selectorNeighborCircle.NeighborCircleInfoBean;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.neighbourCircle.NeighbourCircleListBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import static android.Manifest.permission.CALL_PHONE;

public class NeighborCircleInfoActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_circle_head)
    ImageView ivCircleHead;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_circle_people_num)
    TextView tvCirclePeopleNum;
    @BindView(R.id.tv_circle_introduce)
    TextView tvCircleIntroduce;
    @BindView(R.id.tv_circle_address)
    TextView tvCircleAddress;
    @BindView(R.id.btn_tip)
    Button btnTip;
    /**
     * Sent as the addressid query value when loading and as the last path segment when quitting.
     */
    private String circleId;
    private NeighborCircleInfoBean neighborCircleInfoBean;
    /**
     * Set only in the status 1 branches of getCircleInfo: "1" means the button opens the
     * application screen and "2" means it shows the phone dialog.
     */
    private String nowAction;
    /**
     * Filled only when getGuanjia returns 1; shown in the call dialog and put into the tel: URI.
     */
    private String houseKeeperPhone;
    private CustomDialog customDialog;
    /**
     * Holds whichever dialog was shown last (phone or quit), so onClick dismisses the current one
     * through this single field.
     */
    private BaseDialog baseDialog;
    /**
     * From the "isSelect" extra, defaulting to 0; the value 1 stops the exit text from opening the
     * quit dialog.
     */
    private int isSelect = 0;

    @Override
    protected void initUI() {
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in the window's decor view and throws if any is missing.
        setContentView(R.layout.activity_neighbor_circle_info);
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        ButterKnife.bind(this);
        circleId = getIntent().getStringExtra("circleId");
        isSelect = getIntent().getIntExtra("isSelect",0);
    }

    @Override
    protected void initData() {
        // Back and exit text use this activity's onClick, while btnTip is wired separately to
        // onViewClicked by the binding.
        iv_back.setOnClickListener(this);
        tv_title.setText("邻居圈详情");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("退出");
        tv_right.setOnClickListener(this);
        getCircleInfo();
    }

    //获取邻居圈的详情
    private void getCircleInfo() {
        // The loading dialog is dismissed in both callbacks, so it never stays up after the
        // request ends.
        customDialog.show();
        // Reads the stored user id, or -1 if none has been saved.
        int userid = (int)SPUtils.get(this, "User_Id", -1);
        // For example, with circleId "12" and user id 7, this appends "1?addressid=12&userid=7" to
        // the base URL.
        String url = UrlConfig.getCircleDecInfo + "1" +"?addressid=" + circleId+"&userid=" + userid;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                Log.e("getCircleInfoError",error);
                customDialog.dismiss();
                ToastUtils.show("邻居圈详情获取失败，请稍后重试！");
            }

            @Override
            public void onSuccess(Object result) {
                customDialog.dismiss();
                // Only code "200" updates the screen; any other code leaves the views as they were
                // and shows no message.
                neighborCircleInfoBean = JsonUtil.fastBean(result.toString(),NeighborCircleInfoBean.class);
                if(neighborCircleInfoBean.getCode().equals("200")){
                    Glide.with(NeighborCircleInfoActivity.this).load(neighborCircleInfoBean.getRetvalue().getImg()).apply(new RequestOptions().placeholder(R.mipmap.icon_img_small).error(R.mipmap.icon_img_small).circleCrop()).into(ivCircleHead);
                    tvCircleName.setText(neighborCircleInfoBean.getRetvalue().getEstate());
                    tvCirclePeopleNum.setText("人数："+neighborCircleInfoBean.getRetvalue().getNum()+"人");
                    // An empty intro or address gets placeholder text instead of the label
                    // followed by nothing.
                    if(neighborCircleInfoBean.getRetvalue().getMsg().equals("")){
                        tvCircleIntroduce.setText("简介：该部落暂无简介哦");
                    }else{
                        tvCircleIntroduce.setText("简介："+neighborCircleInfoBean.getRetvalue().getMsg());
                    }
                    if(neighborCircleInfoBean.getRetvalue().getAddress().equals("")){
                        tvCircleAddress.setText("暂无地址信息");
                    }else{
                        tvCircleAddress.setText("地址："+neighborCircleInfoBean.getRetvalue().getAddress());
                    }
                    // Status 1 picks the button state from getGuanjia, and status 2 shows the
                    // under-review state. Any other status leaves the button as laid out.
                    int status = neighborCircleInfoBean.getRetvalue().getStatus();
                    if(status == 1){
                        // 0 offers to apply, 1 offers to call the given phone, and 2 shows a
                        // disabled under-review button. Other values change nothing.
                        int ifHaveGj = neighborCircleInfoBean.getRetvalue().getGuanjia();
                        if(ifHaveGj == 0){
                            //显示成为管家
                            btnTip.setEnabled(true);
                            btnTip.setText("成为管家");
                            nowAction = "1";
                            btnTip.setBackground(getResources().getDrawable(R.drawable.input_pay_psd_auth_identity));
                            btnTip.setTextColor(getResources().getColor(R.color.white));
                        }else if(ifHaveGj == 1){
                            //显示联系管家
                            houseKeeperPhone = neighborCircleInfoBean.getRetvalue().getPhone();
                            btnTip.setEnabled(true);
                            btnTip.setText("联系管家");
                            nowAction = "2";
                            btnTip.setBackground(getResources().getDrawable(R.drawable.input_pay_psd_auth_identity));
                            btnTip.setTextColor(getResources().getColor(R.color.white));
                        }else if(ifHaveGj == 2){
                            //显示审核中
                            btnTip.setEnabled(false);
                            // While under review the exit text is hidden, so quitting cannot be
                            // started from this screen.
                            tv_right.setVisibility(View.GONE);
                            btnTip.setText("审核中");
                            btnTip.setTextColor(getResources().getColor(R.color.tab_selected_color));
                            btnTip.setBackground(getResources().getDrawable(R.drawable.btn_bg_drawable));
                        }
                    }else if(status == 2){
                        //邻居圈审核中
                        btnTip.setEnabled(false);
                        btnTip.setText("审核中");
                        tv_right.setVisibility(View.GONE);
                        btnTip.setTextColor(getResources().getColor(R.color.tab_selected_color));
                        btnTip.setBackground(getResources().getDrawable(R.drawable.btn_bg_drawable));
                    }
                }
            }
        });
    }

    /**
     * Called through the binding's debouncing listener, so quick repeat taps do not open the
     * target twice.
     */
    @OnClick(R.id.btn_tip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tip:
                // Only "1" and "2" do anything; any other value falls through with no action.
                if(nowAction.equals("1")){
                    Bundle bundle = new Bundle();
                    bundle.putString("circleId",circleId);
                    // Request code 1 is passed, but onActivityResult checks only the result code.
                    startActivityForResult(ApplyComeHouseKeeperActivity.class,bundle,1);
                }else if(nowAction.equals("2")){
                    showClearDialog();
                }
                break;
        }
    }

    //提示弹出框
    private void showClearDialog() {
        // Builds the call prompt from the clear_comment layout, reusing its main message view to
        // show the phone number.
        baseDialog = new BaseDialog.Builder(NeighborCircleInfoActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        TextView tvShowMainMsg = baseDialog.getView(R.id.tv_show_main_msg);
        tvShowMainMsg.setText(houseKeeperPhone);
        tvShowMainMsg.getPaint().setFakeBoldText(true);//字体加粗
        tvShowMainMsg.setTextColor(Color.parseColor("#0b0b0b"));
        TextView tvCancle = baseDialog.getView(R.id.tv_cancel_clear);
        TextView tvOk = baseDialog.getView(R.id.tv_ok_clear);
        tvOk.setText("呼叫");
        tvCancle.setTextColor(Color.parseColor("#1985ff"));
        tvOk.setTextColor(Color.parseColor("#1985ff"));
        // Both buttons route to onClick, where the cancel button only dismisses the dialog and the
        // OK button dismisses it and then starts the permission path.
        baseDialog.setOnClickListener(R.id.tv_cancel_clear, NeighborCircleInfoActivity.this);
        baseDialog.setOnClickListener(R.id.tv_ok_clear, NeighborCircleInfoActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from any started activity reloads the circle, which runs the button
        // setup again with fresh values.
        if(resultCode == 100){
            getCircleInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Views from the layout and from both BaseDialog layouts share this listener, so the ids
        // here must match those layouts.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                if(isSelect == 1){
                    ToastUtils.show("不能退出当前所在邻居圈");
                }else{
                    showPopDialog();
                }
                break;
            case R.id.tv_cancel_clear:
                baseDialog.dismiss();
                break;
            // The dialog is dismissed first, so the permission prompt or dialer appears over the
            // plain screen.
            case R.id.tv_ok_clear:
                baseDialog.dismiss();
                requestPower();
                break;
            case R.id.tv_cancel:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok:
                // On success quit finishes the activity.
                quit();
                break;
        }
    }

    //点击退出后
    private void quit() {
        // The user id here comes from MyApplication, while getCircleInfo reads "User_Id" from
        // SPUtils. For example, uid 7 and circleId "12" give exitCircle + "1/7/12".
        HttpUtil.sendGetHttp(UrlConfig.exitCircle + "1/"+MyApplication.getInstanse().getmUid()+"/"+circleId, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show("邻居圈退出失败，请稍后重试！");
            }

            @Override
            public void onSuccess(Object result) {
                NeighbourCircleListBean neighbourCircleListBean = JsonUtil.fastBean(result.toString(), NeighbourCircleListBean.class);
                // "200" closes the screen, "201" and "202" each show their own refusal toast, and
                // any other code shows a generic failure toast.
                if (neighbourCircleListBean.getCode().equals("200")) {
                    finish();
                    ToastUtils.show("退出成功");
                }else if(neighbourCircleListBean.getCode().equals("201")){
                    ToastUtils.show("邻居圈仅剩一条，禁止删除！");
                } else if(neighbourCircleListBean.getCode().equals("202")){
                    ToastUtils.show("该部落正在审核中，请耐心等待！");
                } else {
                    ToastUtils.show("删除失败，请稍后重试");
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void callToHouseKeeper() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + houseKeeperPhone);
        intent.setData(data);
        startActivity(intent);
    }

    //申请拨打电话的权限
    public void requestPower() {
        //判断是否已有该权限
        int callPhonePermission = ContextCompat.checkSelfPermission(getApplication(), CALL_PHONE);
        // With the permission already granted the dialer opens at once. Otherwise the system
        // prompt is shown and onRequestPermissionsResult picks up the answer.
        if (callPhonePermission == PackageManager.PERMISSION_GRANTED) { //有该权限，直接拨打
            callToHouseKeeper();
            return;
        }
        //请求权限
        ActivityCompat.requestPermissions(this, new String[]{CALL_PHONE}, 1);
    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestPower. An empty grantResults array, as when the prompt is
        // cancelled, counts as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callToHouseKeeper();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, CALL_PHONE)) {
                openAppDetails();
            }
        }
    }

    //引导用户手动开启权限
    private void openAppDetails() {
        // Offers to open this app's system settings page so the user can grant the permission
        // there.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您已拒绝了此权限，可能导致某功能无法正常使用，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings screen opens in its own task and is kept out of history and the
                // recents list, so leaving it returns straight here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Confirm dialog for quitting. Its tv_cancel and tv_ok buttons go to onClick, where OK calls
     * quit.
     */
    private void showPopDialog() {
        baseDialog = new BaseDialog.Builder(NeighborCircleInfoActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_quit)
                .setWidthAndHeight(256, 188)
                .addDefaultAnimation()
                .show();
        baseDialog.setOnClickListener(R.id.tv_cancel, NeighborCircleInfoActivity.this);
        baseDialog.setOnClickListener(R.id.tv_ok, NeighborCircleInfoActivity.this);
    }

}
