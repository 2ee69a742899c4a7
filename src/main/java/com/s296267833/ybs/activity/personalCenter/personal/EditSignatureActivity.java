/*
 * Edits the user's signature in the same way as the nickname screen: it prefills from the "sign"
 * extra and validates on "提交" before sending to the server. On a "200" reply it returns the text
 * as activity result 201 and posts a "modify_user_sign" ModifyUserNameAndImgEvent. The activity is
 * its own TextWatcher, registered in initData whether or not the extra was present, and keeps the
 * "n/30" counter and button color current.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.ModifyUserNameAndImgEvent;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.personalCenter.login.CheckPhoneIsExitBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EditSignatureActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_input_sign)
    EditText etInputSign;
    @BindView(R.id.tv_show_input_num)
    TextView tvShowInputNum;
    private Unbinder unBind;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_edit_sign_nature);
        unBind = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Prefill and the initial counter are skipped for a null or empty signature, leaving the
        // layout's defaults.
        if (bundle.getString("sign") != null&&!bundle.getString("sign").equals("")) {
            etInputSign.setText(bundle.getString("sign"));
            etInputSign.setSelection(bundle.getString("sign").length());
            tvShowInputNum.setText(bundle.getString("sign").length() +"/30");
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText("个性签名");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        // The button starts in the not-complete color even when a signature was prefilled; it
        // changes only after the first edit.
        tvRight.setTextColor(getResources().getColor(R.color.update_sign_no_complete));
        etInputSign.addTextChangedListener(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Whitespace-only input is refused because the trimmed text is checked, while the
                // raw text is what gets sent.
                if (etInputSign.getText().toString().trim().equals("")) {
                    ToastUtils.show("请输入内容");
                } else {
                    // %, & and # are refused before the request, as are emoji found by
                    // ComonUtils.containsEmoji.
                    if (etInputSign.getText().toString().contains("%") || etInputSign.getText().toString().contains("&") || etInputSign.getText().toString().contains("#")) {
                        ToastUtils.show("名称中含有特殊字符");
                    } else if (ComonUtils.containsEmoji(etInputSign.getText().toString())) {
                        ToastUtils.show("名称中含有特殊字符");}

                    else {
                        editSign();
                    }
                }
                break;
        }
    }

    private void editSign() {
         // The signature is appended exactly as typed as the selfsign query value after the uid
         // and "/1"; no params map is passed.
         HttpUtil.sendGetHttp(UrlConfig.updateUserSignature + MyApplication.getInstanse().getmUid() + "/1?selfsign=" + etInputSign.getText().toString(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show("修改失败,请稍后重试");
            }

            @Override
            public void onSuccess(Object result) {
                CheckPhoneIsExitBean checkBean = JsonUtil.fastBean(result.toString(), CheckPhoneIsExitBean.class);
                // Only the string code "200" counts as success; any other code shows the same
                // failure toast as onError.
                if (checkBean.getCode().equals("200")) {
                    Intent intent = new Intent();
                    intent.putExtra("sign", etInputSign.getText().toString());
                    setResult(201, intent);
                    EventBus.getDefault().post(new ModifyUserNameAndImgEvent("modify_user_sign",etInputSign.getText().toString()));
                    finish();
                } else {
                    ToastUtils.show("修改失败,请稍后重试");
                }
            }
        });
    }

    /**
     * Captured in beforeTextChanged and read in afterTextChanged: 12 characters give "12/30", and
     * zero switches the button back to the not-complete color.
     */
    private CharSequence temp;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tvShowInputNum.setText(temp.length()  + "/30");
        if (temp.length() == 0) {
            tvRight.setTextColor(getResources().getColor(R.color.update_sign_no_complete));
        } else {
            tvRight.setTextColor(getResources().getColor(R.color.update_sign_complete));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBind.unbind();
    }
}
