/*
 * Runs the withdraw-to-WeChat screen. initUI reads the available balance from the launching
 * Intent, shows it and hands it to the amount field's input helper. Tapping the submit button
 * checks the amount text, then getBindWX fetches the user's stored WeChat openid and, if one
 * exists, opens PwdPopup. When a PwdEvent arrives, takeMoney posts the withdrawal and routes by
 * the response code. BankCardEvent and bankCardClick change the destination label and flag that
 * submit and takeMoney read. The EventBus subscription is opened in initData and closed in
 * onDestroy, so both event handlers only fire while the activity exists.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.personalCenter.personal.CommuicationBindActivity;
import com.s296267833.ybs.activity.personalCenter.wallet.AddBankCardStepOneActivity;
import com.s296267833.ybs.activity.personalCenter.wallet.TakeMoneyCompleteActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.MD5Util;
import com.s296267833.ybs.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Handles its own view clicks and the choices made in BankPopup, which receives this activity as
 * its callback in showBankPopup.
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener,BankPopup.BankCardCallback{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rl_bank_card;
    @BindView(R.id.tv_where)
    TextView tv_where;
    @BindView(R.id.et_take_money_num)
    EditText et_take_money_num;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_show_can_user_money_num)
    TextView tv_show_can_user_money_num;
    @BindView(R.id.btn_take_money)
    Button btn_take_money;

    private String cardName;
    private String cardNum;
    private String username;
    private String openid;
    /**
     * Last trimmed amount text captured on submit; takeMoney re-reads the field itself rather than
     * using this.
     */
    private String str;
    private PwdPopup pwdPopup;
    /**
     * Balance text from the "userBanlance" extra, shown in the label, copied into the field by
     * tv_all and passed to ComonUtils.setPricePoint; it stays null when the Intent carries no
     * extras.
     */
    private String userBanlance;
    /**
     * Destination type. Submit proceeds only while this is "wx". A BankCardEvent overwrites it
     * with the event's type, and bankCardClick tag 1 resets it to "wx".
     */
    private String flag="wx";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_withdraw_deposit);
        ButterKnife.bind(this);
        // getExtras can return null, so the balance is read only when a bundle is present.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            userBanlance=bundle.getString("userBanlance");
        }

        tv_show_can_user_money_num.setText("可用余额："+userBanlance+"元");
        ComonUtils.setPricePoint(et_take_money_num,userBanlance);
    }

    @Override
    protected void initData() {
        // Registration must come before any PwdEvent or BankCardEvent is posted, or the pwd and
        // BankCard handlers never run.
        EventBus.getDefault().register(this);
        iv_back.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        rl_bank_card.setOnClickListener(this);
        btn_take_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                et_take_money_num.setText(userBanlance);
                break;
            case R.id.btn_take_money:
                str=et_take_money_num.getText().toString().trim();
                // Rejects an empty field and the zero spellings listed. For example, "0.00" shows
                // the fill-in toast, while "12." passes this check and is stopped by the endsWith
                // test below.
                if (!str.equals("")&&!str.equals("0")&&!str.equals("0.")&&!str.equals("0.0")&&!str.equals("0.00")){
                    if (str.endsWith(".")){
                        ToastUtils.show("请填写正确的金额");
                    }else {
                        // Only the WeChat destination starts the request chain: openid lookup,
                        // then the password popup, then takeMoney.
                        if (flag.equals("wx")){
                            getBindWX();
                        }
                    }
                }else {
                    ToastUtils.show("请填写提现金额");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the destination label and amount text to the popup and keeps the instance, because
     * takeMoney's callback dismisses it. It is reached only after getBindWX has stored openid.
     */
    private void showPwdPopup() {
        String name=tv_where.getText().toString().trim();
        String count=et_take_money_num.getText().toString().trim();
        pwdPopup=new PwdPopup(this,name,count);
        pwdPopup.showPopupWindow();
    }

    /**
     * Delivered on the main thread, so takeMoney can read the EditText and TextView safely; the
     * entered password starts the withdrawal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pwd(PwdEvent event){
        String pwd=event.getPwd();
        takeMoney(pwd);
    }

    private void takeMoney(String pwd) {
        final  String takeMoneyNum=et_take_money_num.getText().toString().trim();
        // The endpoint path is the takeMoney base plus "1/" plus the current user id.
        final String url= UrlConfig.takeMoney+"1/"+ MyApplication.getInstanse().getmUid();
        // Only the MD5 hash of the UTF-8 password is sent.
        String md5PayPsd = MD5Util.MD5Encode(pwd, "UTF-8");
        HashMap<String, String> map = new HashMap<>();
        // Parameters are filled only when the label text matches the WeChat label exactly, as set
        // by bankCardClick tag 1; any other label posts an empty map.
        if (tv_where.getText().toString().trim().equals("微信(免手续费)")){
            map.put("openid", openid);
            map.put("type","0");
            map.put("money", takeMoneyNum);
            map.put("paypass", md5PayPsd);
        }
        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    String code = object.getString("code");
                    // Routes by code. 200 opens the completion screen with the amount and
                    // finishes. 202 posts a StateEvent and leaves the popup open. 110 opens the
                    // binding screen. Any other code shows the server's "msg".
                    if (code.equals("200")){
                        pwdPopup.dismissWithOutAnima();
                        Intent intent=new Intent(WithdrawDepositActivity.this,TakeMoneyCompleteActivity.class);
                        intent.putExtra("takeMoneyNum",takeMoneyNum);
                        startActivity(intent);
                        finish();
                    }else if (code.equals("202")){
                        EventBus.getDefault().post(new StateEvent());
                    }else if (code.equals("110")){
                        pwdPopup.dismissWithOutAnima();
                        ToastUtils.show("没有绑定微信");
                        Intent intent=new Intent(WithdrawDepositActivity.this,CommuicationBindActivity.class);
                        startActivity(intent);
                    }else {
                        pwdPopup.dismissWithOutAnima();
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String str) {
                // Network failure only shows a toast; the password popup is not dismissed.
                ToastUtils.show("提现失败，请稍后重试");
            }
        });

    }

    /**
     * Makes this activity the receiver of bankCardClick for the new popup.
     */
    private void showBankPopup(){
        BankPopup bankPopup=new BankPopup(this);
        bankPopup.setBankCardClick(this);
        bankPopup.showPopupWindow();
    }
    /**
     * The label shows the card name plus the last four characters of the number, e.g. "6222001234"
     * becomes "Name(1234)". substring needs at least four characters in the number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BankCard(BankCardEvent event){
        tv_where.setText(event.getCardName() + "(" + event.getCardNum().substring(event.getCardNum().length()-4)+")");
        cardName=event.getCardName();
        cardNum=event.getCardNum();
        username=event.getUserName();
        flag=event.getType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Tag 0 does nothing, tag 1 switches to WeChat, and tag 2 opens the add-card flow without
     * changing flag.
     */
    @Override
    public void bankCardClick(int tag) {
        switch (tag){
            case 0:
                break;
            case 1:
                flag="wx";
                tv_where.setText("微信(免手续费)");
                break;
            case 2:
                Intent intent  = new Intent(WithdrawDepositActivity.this, AddBankCardStepOneActivity.class);
                startActivity(intent);
                break;
        }

    }
    /**
     * Queries user info. An empty "wx" value means no WeChat binding, so the flow stops with a
     * toast. Otherwise openid is stored before showPwdPopup, which takeMoney depends on. Errors
     * are only logged.
     */
    private void getBindWX() {
        String url= UrlConfig.getUserMessage+ MyApplication.getInstanse().getmUid()+"/1";
        Log.d("FTH",url);
        HttpUtil.sendGetHttp(UrlConfig.getUserMessage + MyApplication.getInstanse().getmUid() + "/1", new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject=new JSONObject(obj.toString());
                    if (jsonObject.getString("wx") .equals("")){
                        ToastUtils.show("请先绑定微信");
                    }else {
                        openid = jsonObject.getString("wx");
                        showPwdPopup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String str) {
                Log.e("FTH",str);
            }
        });
    }

}
