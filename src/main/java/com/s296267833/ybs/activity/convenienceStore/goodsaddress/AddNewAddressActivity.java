/*
 * Lets the user add a new delivery address or edit an existing one, the mode being chosen by
 * whether the launching intent carried any extras. initUI requests the community address stored
 * under "user_addr_id" and fills the detail field, preferring a detail address passed in by the
 * caller; initData prefills name, phone and sex. The radio group keeps mUserSex at "1" or "2". On
 * submit the fields are read, validated in order and sent as URL-encoded query parameters in a GET
 * request; a new address is broadcast to "com.ybs.balance_activity" before closing, while an edit
 * just closes on "200".
 */
package com.s296267833.ybs.activity.convenienceStore.goodsaddress;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.convenienceStore.AddNewGetGoodsAddress;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.StreamTool;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAddressActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_title_middle)
    TextView tvTitleMiddle;
    @BindView(R.id.et_buyer_name)
    EditText etBuyerName;
    @BindView(R.id.et_buyer_phone)
    EditText etBuyerPhone;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.btn_add_address)
    Button btnAddAddress;
    @BindView(R.id.rg_selected_sex)
    RadioGroup rgSelectedSex;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    /**
     * Non-null selects edit mode in onViewClicked.
     */
    private Bundle bundle;
    /**
     * Detail address from the caller; read by the getCircleInfo callback to override the server's
     * address.
     */
    private String userDecAddress;
    private String addressId;
    /**
     * "1" when rbMale is checked, "2" for rbFemale; defaults to "1" when adding.
     */
    private String mUserSex;
    private String mUserName;
    private String mUserDetailAddress;
    private String mUserPhone;
    private CustomDialog customDialog;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_new_address);
        ButterKnife.bind(this);
        // Shared loading indicator for getCircleInfo and addNewAddress; editGoodsAddress shows
        // none.
        customDialog = new CustomDialog(this, R.style.CustomDialog);
        //获取用户保存的小区地址
        getCircleInfo();
        etBuyerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = etBuyerName.getText().toString();
                // The name is filtered with stringFilterTwo, the phone with pointFilter7 and the
                // address with stringFilter2; in each watcher, setText re-enters the listener and
                // the equality check stops the loop.
                String string2 = StreamTool.stringFilterTwo(string);
                if (!string.equals(string2)) {
                    etBuyerName.setText(string2);
                    etBuyerName.setSelection(string2.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 限制输入手机号
        etBuyerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = etBuyerPhone.getText().toString();
                String string2 = StreamTool.pointFilter7(string);
                if (!string.equals(string2)) {
                    etBuyerPhone.setText(string2);
                    etBuyerPhone.setSelection(string2.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = etAddressDetail.getText().toString();
                String string2 = StreamTool.stringFilter2(string);
                if (!string.equals(string2)) {
                    etAddressDetail.setText(string2);
                    etAddressDetail.setSelection(string2.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Any extras at all, even without "editAddressId", switch the screen to edit mode and set
        // the edit title.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            addressId = bundle.getString("editAddressId");
            String userName = bundle.getString("userName");
            String userSex = bundle.getString("userSex");
            String userPhone = bundle.getString("userPhone");
            userDecAddress = bundle.getString("userDecAddress");
            tvTitleMiddle.setText("修改收货地址");
            etBuyerName.setText(userName);
            etBuyerPhone.setText(userPhone);
            mUserSex = userSex;
        } else {
            mUserSex = "1";
        }

        // A sex value other than "1" or "2" leaves both radios unchecked.
        if (mUserSex.equals("1")) {
            rbMale.setChecked(true);
        } else if (mUserSex.equals("2")) {
            rbFemale.setChecked(true);
        }
        // Attached after the initial check, so that setChecked call does not pass through
        // onCheckedChanged.
        rgSelectedSex.setOnCheckedChangeListener(this);
    }

    /**
     * 获取用户输入的信息
     */
    private void getUserInputMsg() {
        // Values are trimmed, so whitespace-only input counts as empty in the checks below.
        mUserName = etBuyerName.getText().toString().trim();
        mUserPhone = etBuyerPhone.getText().toString().trim();
        mUserDetailAddress = etAddressDetail.getText().toString().trim();
    }

    @OnClick(R.id.btn_add_address)
    public void onViewClicked() {
        //获取用户输入的信息
        getUserInputMsg();
        // Checks run in order and the first failure shows its toast and stops; the empty-sex
        // branch fires only if a caller passed "" as "userSex".
        if (mUserName.equals("")) {
            ToastUtils.show("请填写收货人姓名");
            return;
        } else if (mUserSex.equals("")) {
            ToastUtils.show("请选择收货人性别");
            return;
        } else if (mUserPhone.equals("")) {
            ToastUtils.show("请填写收货人手机号");
            return;
        } else if (!ComonUtils.isMobileNO(mUserPhone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        } else if (mUserDetailAddress.equals("")) {
            ToastUtils.show("请填写详细地址");
            return;
        }
        if (bundle != null) {
            editGoodsAddress(addressId);
        } else {
            addNewAddress();
        }

    }

    private void addNewAddress() {
        customDialog.show();
        // Field values are URL-encoded before being concatenated into the query string.
        String userAddressMsg = "1/" + MyApplication.getInstanse().getmUid()
                + "/save?name=" + Uri.encode(mUserName)
                + "&address=" + Uri.encode(mUserDetailAddress)
                + "&phone=" + Uri.encode(mUserPhone)
                + "&sex=" + Uri.encode(mUserSex);
        HttpUtil.sendGetHttp(UrlConfig.addNewGetGoodsAddress + userAddressMsg, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                // On a non-200 code nothing further happens; the dialog is already dismissed.
                AddNewGetGoodsAddress addNewGetGoodsAddress = JsonUtil.fastBean(response.toString(), AddNewGetGoodsAddress.class);
                if (addNewGetGoodsAddress.getCode().equals("200")) {
                    ToastUtils.show("新增地址成功");
                    Intent networkIntent = new Intent();
                    Bundle bundle = new Bundle();
                    // The result uses the same keys initData reads; sex comes from mUserSex, and
                    // the other fields come from the server's response.
                    bundle.putString("editAddressId", addNewGetGoodsAddress.getData().getId() + "");
                    bundle.putString("userName", addNewGetGoodsAddress.getData().getName());
                    bundle.putString("userSex", mUserSex);
                    bundle.putString("userPhone", addNewGetGoodsAddress.getData().getPhone());
                    bundle.putString("userDecAddress", addNewGetGoodsAddress.getData().getAddress());
                    networkIntent.putExtras(bundle);
                    networkIntent.setAction("com.ybs.balance_activity");
                    sendBroadcast(networkIntent);
                    finish();

                }
            }
        });

    }

    /**
     * 修改用户收货地址
     */
    private void editGoodsAddress(String addressId) {
        // Sends the same four fields to the edit URL for this address id; on a non-200 code the
        // screen stays open silently.
        HttpUtil.sendGetHttp(UrlConfig.requireUserGoodsAddress + "1/" + addressId
                + "?name=" + Uri.encode(mUserName) + "&sex=" + Uri.encode(mUserSex) + "&phone=" + Uri.encode(mUserPhone)
                + "&address=" + Uri.encode(mUserDetailAddress), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.show("修改成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id instead of checkedId; any id other than the two radios
        // leaves mUserSex unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_female:
                mUserSex = "2";
                break;
            case R.id.rb_male:
                mUserSex = "1";
                break;
        }
    }

    /**
     * 获取小区信息
     */
    private void getCircleInfo() {
        customDialog.show();
        // Falls back to -1 when no address id is stored, so the request path ends in "1/-1".
        int tribe_addressid = (int) SPUtils.get(this, "user_addr_id", -1);
        HttpUtil.sendGetHttp(UrlConfig.getCircleDec + "1/" + tribe_addressid, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                customDialog.dismiss();
                Log.e("getCircleInfoError", error);
            }

            @Override
            public void onSuccess(Object response) {
                customDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // An empty server address clears the field even if the caller passed one;
                    // otherwise a non-empty userDecAddress wins, e.g. caller "Room 3" with server
                    // "Block A" shows "Room 3".
                    if (jsonObject.getString("address").equals("")) {
                        etAddressDetail.setText("");
                    } else if (userDecAddress != null && !userDecAddress.equals("")) {
                        etAddressDetail.setText(userDecAddress);
                    } else {
                        etAddressDetail.setText(jsonObject.getString("address"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
