/*
 * A pay-password dialog that shows the payout target and amount. It accepts a trimmed password of
 * at least six characters and posts it as a PwdEvent on EventBus. The popup stays open after
 * posting. A later StateEvent reveals the tv_pwd_r message, and any edit to the password field
 * hides it again. The forget link opens ModifyPayPwdActivity and closes the dialog.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.personalCenter.account.ModifyPayPwdActivity;
import com.s296267833.ybs.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class PwdPopup extends BasePopupWindow implements View.OnClickListener, TextWatcher {
    private ImageView iv_close;
    private TextView tv_where;
    private TextView tv_maney;
    private TextView tv_service_charge;
    private EditText et_pay_psd;
    private TextView tv_ok;
    private TextView tv_pwd_r;
    private TextView tv_forget;

    private Context context;

    public PwdPopup(Context context, String type, String count) {
        super(context);
        // Registers with EventBus in the constructor; it unregisters when the popup is dismissed.
        EventBus.getDefault().register(this);
        this.context = context;
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_where = (TextView) findViewById(R.id.tv_where);
        tv_maney = (TextView) findViewById(R.id.tv_maney);
        tv_service_charge = (TextView) findViewById(R.id.tv_service_charge);
        et_pay_psd = (EditText) findViewById(R.id.et_pay_psd);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_pwd_r = (TextView) findViewById(R.id.tv_pwd_r);
        tv_forget = (TextView) findViewById(R.id.tv_forget);

        // An exact match on the WeChat label leaves the service-charge line hidden; any other type
        // shows it. Both branches set the same target and amount text.
        if (type.equals("微信(免手续费)")) {
            tv_where.setText("提现到" + type);
            // The count is shown as given, after a yen sign; for example, "50" displays as ¥50.
            tv_maney.setText("¥" + count);
        } else {
            tv_service_charge.setVisibility(View.VISIBLE);
            tv_where.setText("提现到" + type);
            tv_maney.setText("¥" + count);
        }
        // The popup is its own TextWatcher, so typing clears the tv_pwd_r message.
        et_pay_psd.addTextChangedListener(this);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_pay_pwd);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_pay_pwd);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The isRegistered check keeps a repeated dismissal from trying to unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                dismissWithOutAnima();
                break;
            case R.id.tv_ok:
                // A trimmed length under six is refused, and six or more is accepted. For example,
                // " 12345 " trims to five characters and only shows the toast.
                if (et_pay_psd.getText().toString().trim().length() < 6) {
                    ToastUtils.show("请输入正确的支付密码");
                } else {
                    // The popup is not dismissed here, so the user can try again in the same
                    // dialog if a StateEvent comes back.
                    EventBus.getDefault().post(new PwdEvent(et_pay_psd.getText().toString().trim()));
                }
                break;
            case R.id.tv_forget:
                Intent intent = new Intent(context, ModifyPayPwdActivity.class);
                context.startActivity(intent);
                dismissWithOutAnima();
                break;

        }
    }

    /**
     * Runs on the main thread because it changes a view. Any StateEvent shows the message; its
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void state(StateEvent event) {
        tv_pwd_r.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Both the before-change and on-change callbacks hide the message, so it disappears as
        // soon as the user edits.
        tv_pwd_r.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tv_pwd_r.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
