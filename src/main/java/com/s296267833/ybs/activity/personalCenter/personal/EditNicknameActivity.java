/*
 * Edits the user's nickname, prefilled from the "nickName" extra, and validates it on "完成" before
 * sending it to the server. On a "200" reply the new name goes back both as activity result 101
 * and as a ModifyUserNameAndImgEvent on the default EventBus. The activity is itself a TextWatcher
 * driving the "n/10" counter and the button color, but it is registered only when the extra is
 * non-null. A second anonymous watcher, always added in initData, only shows the length toast.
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditNicknameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    private Unbinder unBind;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_setting_nickname);
            unBind = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Only a non-null nickname registers this activity as a watcher, so without the extra the
        // counter and button color stay unchanged while typing.
        if (bundle.getString("nickName") != null) {
            etNickname.setText(bundle.getString("nickName"));
            etNickname.setSelection(bundle.getString("nickName").length());
            tvInputNum.setText(bundle.getString("nickName").length() +"/10");
            etNickname.addTextChangedListener(this);
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText("昵称");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        tvRight.setTextColor(getResources().getColor(R.color.update_complete));
        setEdittextListener();
    }

    private void setEdittextListener() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Measures the untrimmed text, so the toast repeats on every change while it is 10
                // or more characters long.
                if (etNickname.getText().toString().length()>=10){
                    ToastUtils.show("昵称最多只能10个字符~");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Emptiness is tested on trimmed text, but the untrimmed text is what gets sent,
                // so leading or trailing spaces stay in the nickname.
                if (etNickname.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("昵称不能为空");
                } else {
                    // %, & and # are refused here before any request, and emoji are refused via
                    // ComonUtils.containsEmoji, both with the same toast.
                    if (etNickname.getText().toString().contains("%") || etNickname.getText().toString().contains("&") || etNickname.getText().toString().contains("#")) {
                        ToastUtils.show("名称中含有特殊字符");
                    } else if (ComonUtils.containsEmoji(etNickname.getText().toString())) {
                        ToastUtils.show("名称中含有特殊字符");
                    } else {
                        updateUserNickName();

                    }
                }
                break;
        }
    }

    private void updateUserNickName() {
        Map<String,String>paramsMap = new HashMap<>();
        paramsMap.put("nickname",etNickname.getText().toString());
        // The URL is the update endpoint followed by the current uid and "/1"; the nickname
        // travels in the params map, not in the path.
        HttpUtil.sendGetHttp(UrlConfig.updateUserNickName + MyApplication.getInstanse().getmUid() + "/1",paramsMap, new HttpUtil.HttpRequestCallback() {

            @Override
            public void onError(String error) {
                ToastUtils.show("昵称修改失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object result) {
                // Success depends only on the parsed code field being the string "200"; any other
                // code gets the same failure toast as a network error.
                CheckPhoneIsExitBean checkBean = JsonUtil.fastBean(result.toString(), CheckPhoneIsExitBean.class);
                if (checkBean.getCode().equals("200")) {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", etNickname.getText().toString());
                    // The caller reads result code 101 and the "nickname" extra; the event lets
                    // other screens update without that result.
                    setResult(101, intent);
                    EventBus.getDefault().post(new ModifyUserNameAndImgEvent("modify_user_name",etNickname.getText().toString()));
                    finish();
                } else {
                    ToastUtils.show("昵称修改失败，请稍后重试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBind.unbind();
    }

    /**
     * Set in beforeTextChanged and read in afterTextChanged for the counter, e.g. four characters
     * show "4/10", and to gray the button when empty.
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
        tvInputNum.setText(temp.length()  + "/10");
        if (temp.length() == 0) {
            tvRight.setTextColor(getResources().getColor(R.color.update_not_complete));
        } else {
            tvRight.setTextColor(getResources().getColor(R.color.update_complete));
        }
    }
}
