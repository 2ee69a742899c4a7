/*
 * Finishes adding a bank card: verifies a phone number by SMS code, asks the server whether the
 * card is already bound and, if not, binds it. It receives bankId, bankNum, bankUserName and
 * fromWhere from step one. LoginPresent handles the code request, and BankCardPresent handles the
 * existence check and the add. Their replies come back to requestSuccess or requestFail keyed by a
 * tag string, and the check reply is what sends the add request. A "200" add reply returns
 * RESULT_OK with fromWhere and finishes the screen.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.personalCenter.login.UserCheckCodeBean;
import com.s296267833.ybs.present.BankCardPresent;
import com.s296267833.ybs.present.LoginPresent;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.TimeCountDownUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.BaseView;
import com.s296267833.ybs.view.LoginView;

import org.json.JSONObject;

public class AddBankCardStepThreeActivity extends BaseActivity implements LoginView, BaseView, View.OnClickListener {
    @BindView(R.id.tv_send_verification_code)
    TextView tvSendVerificationCode;
    @BindView(R.id.tv_not_get_verification_code)
    TextView tvNotGetVerificationCode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    private LoginPresent mLoginPresent;
    private String mBankId;
    private String mBankNum;
    private String mBankUserName;
    /**
     * Code value taken from the last getCheckCode reply with code "200"; while it is null, the
     * commit comparison cannot match.
     */
    private String mReqCheckCode;
    private String mUserPhone;
    private String mUserInPutCode;
    private BaseDialog baseDialog;
    private String fromWhere;
    private BankCardPresent bankCardPresent;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_bank_card_step_three);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so this screen must be started with the bundle
        // that step one builds.
        mBankId = bundle.getString("bankId");
        mBankNum = bundle.getString("bankNum");
        mBankUserName = bundle.getString("bankUserName");
        fromWhere = bundle.getString("fromWhere");
    }

    @Override
    protected void initData() {
        // This activity is passed as the presenter's view, so code replies arrive in
        // requestSuccess under the tag "getCheckCode".
        mLoginPresent = new LoginPresent(this);
    }

    private void getInputMsg() {
        mUserPhone = etPhoneNum.getText().toString().trim();
        mUserInPutCode = etVerificationCode.getText().toString().trim();
    }

    @OnClick({R.id.tv_send_verification_code, R.id.btn_commit, R.id.tv_not_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_verification_code:
                getInputMsg();
                if (mUserPhone.equals("")) {
                    ToastUtils.show("请输入手机号");
                    return;
                } else if (!ComonUtils.isMobileNO(mUserPhone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                } else {
                    // Only the phone number is supplied for this request; the countdown then runs
                    // on the send label for 60000 ms in 1000 ms ticks, which is 60 steps.
                    mLoginPresent.requestData("getCheckCode", mUserPhone, null, null, null, null);
                    TimeCountDownUtil time = new TimeCountDownUtil(60 * 1000, 1000, tvSendVerificationCode, AddBankCardStepThreeActivity.this);
                    time.start();
                }
                break;
            case R.id.btn_commit:
                getInputMsg();
                if (mUserPhone.equals("")) {
                    ToastUtils.show("请输入手机号");
                    return;
                } else if (!ComonUtils.isMobileNO(mUserPhone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                } else if (mUserInPutCode.equals("")) {
                    ToastUtils.show("请输入验证码");
                    return;
                } else if (!mUserInPutCode.equals(mReqCheckCode)) {
                    ToastUtils.show("请输入正确的验证码");
                    return;
                } else {
                    // A new presenter is kept in a field because the "checkBankCardIfExist" reply
                    // reuses it to send "addBankCard".
                    bankCardPresent = new BankCardPresent(AddBankCardStepThreeActivity.this);
                    // Only the user id and the card number are filled; the other argument slots
                    // are empty strings.
                    bankCardPresent.requestData("checkBankCardIfExist", MyApplication.getInstanse().getmUid() + "", "", mBankNum, "", "", "");
                }
                break;
            case R.id.tv_not_get_verification_code:
                showNotGetCodeDialog();
                break;
        }
    }

    /**
     * Help dialog for a code that never arrived; its close icon is routed to onClick.
     */
    private void showNotGetCodeDialog() {
        baseDialog = new BaseDialog.Builder(AddBankCardStepThreeActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_not_get_check_code)
                .setWidthAndHeight(245, 296)
                .addDefaultAnimation()
                .show();
        ImageView ivCloseDialog = baseDialog.getView(R.id.close_dialog);
        ivCloseDialog.setOnClickListener(this);
    }

    /**
     * Progress callbacks are empty, so no loading indicator is shown during requests.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {
        switch (where) {
            case "getCheckCode":
                // A reply whose code is not "200" leaves any earlier mReqCheckCode in place and
                // only shows a toast.
                UserCheckCodeBean userCheckCodeBean = JsonUtil.fastBean(reponse, UserCheckCodeBean.class);
                if (userCheckCodeBean.getCode().equals("200")) {
                    mReqCheckCode = userCheckCodeBean.getRetvalue();

                } else {
                    ToastUtils.show("验证码获取失败，请稍后重试");
                }
                break;

            case "checkBankCardIfExist":
                try {
                    JSONObject jsonObject = new JSONObject(reponse);
                    // "300" means the card is already bound; any other code goes on to add the
                    // card with user id, holder name, card number and bank id.
                    if (jsonObject.getString("code").equals("300")) {
                        ToastUtils.show("请勿绑定相同银行卡");
                    } else {
                        bankCardPresent.requestData("addBankCard", MyApplication.getInstanse().getmUid() + "", mBankUserName, mBankNum, mBankId, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "addBankCard":
                try {
                    JSONObject jsonObject = new JSONObject(reponse);
                    // Codes 200, 203, 202 and 201 each get their own message (success, holder name
                    // not matching real-name verification, no real-name verification, empty holder
                    // name); any other code gets a generic failure toast.
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("绑定成功！");
                        // The result carries fromWhere back so step one can forward it and close
                        // as well.
                        Intent intent = new Intent();
                        intent.putExtra("fromWhere", fromWhere);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (jsonObject.getString("code").equals("203")) {
                        ToastUtils.show("持卡人姓名与实名认证的不一致");
                    } else if (jsonObject.getString("code").equals("202")) {
                        ToastUtils.show("您还没有实名认证");
                    } else if (jsonObject.getString("code").equals("201")) {
                        ToastUtils.show("持卡人姓名为空");
                    } else {
                        ToastUtils.show("添加失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // Each request tag gets a failure toast; an unknown tag is ignored.
        switch (where) {
            case "getCheckCode":
                ToastUtils.show("获取验证码失败！");
                break;
            case "checkBankCardIfExist":
                ToastUtils.show("添加失败，请稍后重试");
                break;
            case "addBankCard":
                ToastUtils.show("添加失败，请稍后重试");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                baseDialog.dismiss();
                break;
        }
    }
}
