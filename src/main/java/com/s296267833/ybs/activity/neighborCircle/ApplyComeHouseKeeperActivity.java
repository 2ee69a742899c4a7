/*
 * Submits an application to become circle owner for the circle whose id arrives as the "circleId"
 * extra. A click on submit reads the three trimmed inputs and runs the checks in a fixed order:
 * empty name, empty phone, name not all Chinese, invalid phone, community not all Chinese. A toast
 * is shown for the first check that fails. Only when all pass does commitApply send a GET request
 * carrying the circle id, the current user id and the inputs. A response whose code is "200" sets
 * result code 100 and closes the screen; any other code or a request error shows a failure toast.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.selectorNeighborCircle.RegionStateBean;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//申请成为圈主
public class ApplyComeHouseKeeperActivity extends BaseActivity {
    @BindView(R.id.et_user_real_name)
    EditText etUserRealName;//真实姓名
    @BindView(R.id.et_user_real_phone)
    EditText etUserRealPhone;//真实手机号
    @BindView(R.id.et_community)
    EditText etCommunity;//所在社区
    @BindView(R.id.btn_commit_apply)
    Button btnCommitApply;
    private String mUserRealName;
    private String mUserReaPhone;
    private String mUserCommunity;
    private String circleId;//获取传递过来的圈子Id

    @Override
    protected void initUI() {
        // Adjust-pan keeps the focused field visible by shifting the window rather than resizing
        // the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_apply_come_house_keeper);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            circleId = extras.getString("circleId");
        }
    }

    //获取所有填写的信息
    private void getInPutMsg() {
        mUserRealName = etUserRealName.getText().toString().trim();
        mUserReaPhone = etUserRealPhone.getText().toString().trim();
        mUserCommunity = etCommunity.getText().toString().trim();
    }

    @OnClick(R.id.btn_commit_apply)
    public void onViewClicked() {
        getInPutMsg();
        if (mUserRealName.equals("")) {//输入为空
            ToastUtils.show("请输入用户名");
        } else if (mUserReaPhone.equals("")) {//手机号为空
            ToastUtils.show("请输入手机号");
        } else if (checkUserName(mUserRealName)) {//姓名须全部为汉字
            ToastUtils.show("请输入正确的姓名");
        }  else if (!ComonUtils.isMobileNO(mUserReaPhone)) {//验证手机号码
            ToastUtils.show("请输入正确的手机号");
        } else if (checkUserName(mUserCommunity)) {//社区须全部为汉字
            ToastUtils.show("请输入正确的社区");
        } else {
            commitApply();
        }
    }

    /**
     * 输入中含有非汉字字符时返回true
     */
    public boolean checkUserName(String userRealName) {
        // Counts characters in the basic CJK range; the pattern has no groups, so the inner loop
        // runs once per match. Example: "张三" gives a count of 2, equal to its length of 2, and
        // returns false. "张3" gives 1 against 2 and returns true. An empty string gives 0 against
        // 0, so an empty community passes.
        int count = 0;
        String reg = "[\\u4e00-\\u9fa5]";//查汉字的正则表达式
        Pattern p = Pattern.compile(reg);//创建表达式
        Matcher m = p.matcher(userRealName);//创建匹配器
        while (m.find()) {//寻找与该模式匹配的下一个子序列
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        if (count == userRealName.length()) {
            return false;
        }
        return true;
    }

    private void commitApply() {
        // The request reads the fields again instead of using the values stored by getInPutMsg;
        // both come from the same trimmed text.
        int userid = MyApplication.getInstanse().getmUid();
        String tel = etUserRealPhone.getText().toString().trim();
        String name = etUserRealName.getText().toString().trim();
        String housekeeper = etCommunity.getText().toString().trim();
        String url = UrlConfig.housekeeper+"1?id="+circleId+"&userid="+userid+"&tel="+tel+"&uname="+name+"&community="+housekeeper;
        Log.d("地址",url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("申请失败");
            }

            @Override
            public void onSuccess(Object obj) {
                // Success depends only on the parsed code field equalling the string "200"; a
                // delivered response with any other code is reported as a failure.
                RegionStateBean regionStateBean = JsonUtil.fastBean(obj.toString(),RegionStateBean.class);
                if (regionStateBean.getCode().equals("200")){
                    ToastUtils.show("申请成功");
                    setResult(100);
                    finish();
                }else {
                    ToastUtils.show("申请失败");
                }
            }
        });
    }
}
