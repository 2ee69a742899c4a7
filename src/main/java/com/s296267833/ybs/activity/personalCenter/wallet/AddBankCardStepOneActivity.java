/*
 * Runs the first step of adding a bank card. The user picks a bank from a list fetched from the
 * server, types a card number and a holder name, and is sent on to AddBankCardStepThreeActivity
 * with the chosen bank's id. Tapping the type row fetches the bank list, fills the name and id
 * lists, then shows a bottom wheel dialog. The dialog's OK button copies the highlighted name into
 * the type label. The wheel index in seleteBankPosition is shared by the dialog, the label and the
 * next-step handler, which uses it to look up the id. When step three reports success under
 * request code 100, this screen passes "fromWhere" back to its caller and closes.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.personalCenter.bankcard.AllBankCardType;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddBankCardStepOneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_show_card_type)
    TextView tvShowCardType;
    @BindView(R.id.ll_select_card_type)
    LinearLayout llSelectCardType;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Bank display names for the wheel adapter, replaced by a new list on every fetch and filled
     * in the same loop as mBnakIdLists, one entry per bank.
     */
    private List<String> mBankItems;
    /**
     * Bank ids as strings, appended in the same loop and order as the names in mBankItems.
     */
    private List<String> mBnakIdLists = new ArrayList<>();
    /**
     * Index of the wheel item currently highlighted; it is reset to 0 each time the dialog opens
     * and updated on every scroll.
     */
    private int seleteBankPosition;
    private BaseDialog baseDialog;
    private WheelView wvSeleteBankType;
    private String mBankType;
    private String mBankNum;
    private String mBankUserName;
    private String mBankId;
    /**
     * Caller's "fromWhere" extra, forwarded unchanged to step three and echoed back in this
     * screen's own result.
     */
    private String fromWhere;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_bank_card_step_one);
        ButterKnife.bind(this);
        // Extras may be absent, in which case fromWhere stays null and null is what gets
        // forwarded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromWhere = bundle.getString("fromWhere");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The bank type is read from the label that the dialog's OK button sets, not from an edit
     * field, so it reflects only a confirmed choice.
     */
    private void getInPutMsg() {
        mBankType = tvShowCardType.getText().toString().trim();
        mBankNum = etCardNum.getText().toString().trim();
        mBankUserName = etCardName.getText().toString().trim();
    }


    @OnClick({R.id.ll_select_card_type, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_card_type:
                getAllBankCardType();
                break;
            case R.id.btn_next_step:
                getInPutMsg();
                // Checks run in a fixed order (type, number, holder, then card-number format), so
                // only the first failing check shows a toast and nothing is sent.
                if (mBankType.equals("")) {
                    ToastUtils.show("请选择银行卡类型");
                    return;
                } else if (mBankNum.equals("")) {
                    ToastUtils.show("请填写银行卡号");
                    return;
                } else if (mBankUserName.equals("")) {
                    ToastUtils.show("请填写持卡人");
                    return;
                } else if (!ComonUtils.isRealBankCardNum(mBankNum)) {
                    ToastUtils.show("请输入正确的银行卡号");
                    return;
                }else{
                    Bundle bundle = new Bundle();
                    // The id is taken by the same wheel index that onClick used to set the label,
                    // so label and id come from the same position.
                    bundle.putString("bankId", mBnakIdLists.get(seleteBankPosition));
                    bundle.putString("bankNum", mBankNum);
                    bundle.putString("bankUserName", mBankUserName);
                    bundle.putString("fromWhere", fromWhere);
                    // Request code 100 is the one onActivityResult matches to detect that step
                    // three finished.
                    startActivityForResult(AddBankCardStepThreeActivity.class, bundle, 100);
                }
                break;
        }
    }

    /**
     * Plain GET with no parameters; the error callback is empty, so a failed request simply shows
     * no dialog.
     */
    private void getAllBankCardType() {
        HttpUtil.sendGetHttp(UrlConfig.getAllBankCardType, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(Object response) {
                try {
                    // The response is expected to be a JSON array of bank objects; each element is
                    // re-serialised and mapped to AllBankCardType, and a JSONException leaves the
                    // dialog unshown.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    mBankItems = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AllBankCardType allBankCardType = JsonUtil.fastBean(jsonArray.get(i).toString(), AllBankCardType.class);
                        mBankItems.add(allBankCardType.getBank());
                        mBnakIdLists.add(allBankCardType.getId() + "");
                    }
                    // The dialog is built only after the loop, because its adapter reads
                    // mBankItems.
                    showSelectCardTypeDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showSelectCardTypeDialog() {
        baseDialog = new BaseDialog.Builder(AddBankCardStepOneActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_select_bank_card_type)
                .formBotton(true)
                .fullWidth()
                .addDefaultAnimation()
                .show();
        // This activity is the listener for both buttons, so their clicks arrive in onClick below.
        baseDialog.setOnClickListener(R.id.tv_cancel_select_bank_card, this);
        baseDialog.setOnClickListener(R.id.tv_ok_select_bank_card, this);
        wvSeleteBankType = baseDialog.getView(R.id.wv_select_bank_card);
        wvSeleteBankType.setCyclic(false);
        wvSeleteBankType.setTextColorCenter(getResources().getColor(R.color.login_line_selected_color));
        wvSeleteBankType.setTextSize(14);
        wvSeleteBankType.setInitPosition(0);
        // the wheel starts at the first item, so the selection does too
        seleteBankPosition = 0;
        wvSeleteBankType.setAdapter(new ArrayWheelAdapter<String>(mBankItems));
        // Scrolling only moves the index; the label changes only when OK is pressed.
        wvSeleteBankType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                seleteBankPosition = index;
            }
        });

    }


    /**
     * Handles the wheel dialog's buttons; Cancel dismisses without touching the label, so any
     * earlier choice stays shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_select_bank_card:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok_select_bank_card:
                baseDialog.dismiss();
                // For example, with names [A, B, C] and the wheel stopped at index 2, the label
                // becomes C.
                tvShowCardType.setText(mBankItems.get(seleteBankPosition));
                break;
        }
    }


    /**
     * Step three returns RESULT_OK with "fromWhere"; forwarding it and finishing here closes both
     * steps together. Any other result, such as backing out of step three, keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    String fromWhere = data.getStringExtra("fromWhere");
                    Intent intent = new Intent();
                    intent.putExtra("fromWhere", fromWhere);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
