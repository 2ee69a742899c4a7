/*
 * Collects a real name and a house number when the submit button is pressed. Each press first
 * copies the trimmed text of both fields into member strings, then shows a toast for the first
 * empty one in order, name before house number; only when both are filled does it call
 * commintExamine.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.util.ToastUtils;

//原住民认证
public class AborigineAuthenticationActivity extends BaseActivity {
    @BindView(R.id.et_user_real_name)
    EditText etUserRealName;//真实姓名
    @BindView(R.id.et_user_door_num)
    EditText etUserDoorNum;//门牌号
    @BindView(R.id.btn_commit_sh)
    Button btnCommitSh;
    private String mUserRealName;
    private String mUserDoorNum;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_aborigine_authentication);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    private void getUserInPutMsg() {
        mUserRealName = etUserRealName.getText().toString().trim();
        mUserDoorNum = etUserDoorNum.getText().toString().trim();
    }

    @OnClick(R.id.btn_commit_sh)
    public void onViewClicked() {
        getUserInPutMsg();
        // The text was trimmed in getUserInPutMsg, so input of only spaces counts as empty here.
        if (mUserRealName.equals("")) {
            ToastUtils.show("请输入您的真实姓名");
        } else if (mUserDoorNum.equals("")) {
            ToastUtils.show("请输入门牌号");
        } else {
            commintExamine();
        }
    }

    private void commintExamine() {

    }
}
