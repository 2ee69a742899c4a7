/*
 * Shows a bound bank card with its number masked and unbinds it after the user confirms. Bank id,
 * number and name arrive as extras. The confirm dialog's OK button sends a "deleteBankCard"
 * request through BankCardPresent. A "200" reply opens a DeleteBankCardDialog whose bottom area
 * closes the screen.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.personalCenter.bankcard.BankCardRelevantBean;
import com.s296267833.ybs.present.BankCardPresent;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.view.BaseView;
import com.s296267833.ybs.widget.DeleteBankCardDialog;

public class DeleteBankCardActivity extends BaseActivity implements BaseView, View.OnClickListener, DeleteBankCardDialog.OnItemClickListener {
    @BindView(R.id.tv_bank_card_name)
    TextView tvBankCardName;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.btn_delete_card)
    Button btnDeleteCard;
    private BankCardPresent bankCardPresent;
    private String bankId;
    private String bankNum;
    private String bankName;
    private BaseDialog deleteBankCardDialog;
    private DeleteBankCardDialog deleteBankCardSuccessDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_delete_bank_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Extras are read without a null check, and bankNum must be non-null for the length test
        // below.
        bankId = bundle.getString("bankId");
        bankNum = bundle.getString("bankNum");
        bankName = bundle.getString("bankName");
        tvBankCardName.setText(bankName);
        // For example, "1234567890" is shown as "**** **** **** 7890"; a number shorter than four
        // characters leaves the label as the layout set it.
        if (bankNum.length() >= 4) {
            tvBankNum.setText("**** **** **** " + bankNum.substring(bankNum.length() - 4));
        }
    }

    @OnClick(R.id.btn_delete_card)
    public void onViewClicked() {
        showDeleteDialog();
    }

    /**
     * Reuses a generic confirm layout and overwrites its main message with the unbind question.
     */
    private void showDeleteDialog() {
        deleteBankCardDialog = new BaseDialog.Builder(DeleteBankCardActivity.this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();
        ((TextView) deleteBankCardDialog.getView(R.id.tv_show_main_msg)).setText("确定解绑银行卡？");
        deleteBankCardDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        deleteBankCardDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    private void showDeleteBankCardDialog() {
        deleteBankCardSuccessDialog = new DeleteBankCardDialog(this);
        // A detached copy of this screen's layout is inflated only to serve as the anchor view for
        // showAtLocation.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_delete_bank_card, null);
        deleteBankCardSuccessDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The listener routes taps in the success dialog to onItemClick.
        deleteBankCardSuccessDialog.setmListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_clear:
                deleteBankCardDialog.dismiss();
                break;
            case R.id.tv_ok_clear:
                deleteBankCardDialog.dismiss();
                bankCardPresent = new BankCardPresent(this);
                // Only the user id and the bank id (the last argument) are filled for this
                // request.
                bankCardPresent.requestData("deleteBankCard", MyApplication.getInstanse().getmUid() + "", "", "", "", "", bankId);
                break;
        }
    }

    /**
     * Tapping the bottom area of the success dialog dismisses it and finishes without setting a
     * result.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom:
                deleteBankCardSuccessDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {
        // A non-"200" reply shows the raw response text as the toast.
        if (where.equals("deleteBankCard")) {
            BankCardRelevantBean bankCardRelevantBean = JsonUtil.fastBean(reponse, BankCardRelevantBean.class);
            if (bankCardRelevantBean.getCode().equals("200")) {
                showDeleteBankCardDialog();
            } else {
                ToastUtils.show(reponse);
            }
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // Every failure shows the error message as given, whatever the tag.
        ToastUtils.show(errorMsg);
    }
}
