/*
 * Shows the store-pickup part of an order confirmation screen: store name, address and opening
 * hours, plus the pickup time and phone the user picks. Store data arrives as a ShopMessageBean on
 * the default EventBus and is handled on the main thread by setZTWidgetAssignment. That handler
 * also restores a time and phone kept in the application-wide bundle. Each user choice goes into
 * the single pickUpByCustomerBean instance, which is posted back on the bus after every change and
 * passed to SpOrderDataUtils under the key zt_time or zt_phone.
 */
package com.s296267833.ybs.fragment.conFirmAnOrder;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentero.datepicker.TimeSelectionDialog;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.bean.conFirmAnOrder.PickUpByCustomerBean;
import com.s296267833.ybs.bean.conFirmAnOrder.ShopMessageBean;
import com.s296267833.ybs.util.MyDialog;
import com.s296267833.ybs.util.SpOrderDataUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.util.http.OkHttp_FTHUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickUpByCustomerFrament extends Fragment implements View.OnClickListener {


    private View view;
    private TextView mTvName;
    private TextView mTvSite;
    private TextView mTvBusinessHours;
    private RelativeLayout mRlTimeSelect;
    private TextView mTvTimeSelect;
    /**
     * Last store received, or null before any arrives. onClick refuses both actions while it is
     * null.
     */
    private ShopMessageBean shopMessageBean;
    private RelativeLayout mRlZtPhone;
    private TextView mTvZtPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_pick_up_by_customer, null);
        // Registering before assignViews is harmless, because assignViews replays the stored store
        // directly instead of waiting for an event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        assignViews();
        return view;
    }

    private void assignViews() {
        mTvName = view.findViewById(R.id.tv_name);
        mTvSite = view.findViewById(R.id.tv_site);
        mTvBusinessHours = view.findViewById(R.id.tv_business_hours);
        mRlTimeSelect = view.findViewById(R.id.rl_time_select);
        mTvTimeSelect = view.findViewById(R.id.tv_time_select);
        mRlTimeSelect.setOnClickListener(this);
        mRlZtPhone = view.findViewById(R.id.rl_zt_phone);
        mTvZtPhone = view.findViewById(R.id.tv_zt_phone);
        mRlZtPhone.setOnClickListener(this);
        // On first creation shopMessageBean is null and the handler does nothing. On a rebuilt
        // view it refills the labels from the last store received.
        setZTWidgetAssignment(shopMessageBean);
    }


    /**
     * The same object is changed and reposted for every update, so subscribers receive one shared
     * instance whose time, phone and stick values build up over time.
     */
    private PickUpByCustomerBean pickUpByCustomerBean = new PickUpByCustomerBean();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setZTWidgetAssignment(ShopMessageBean shopMessageBean) {
        this.shopMessageBean = shopMessageBean;
        if (shopMessageBean != null) {
            mTvName.setText(shopMessageBean.getName());
            mTvSite.setText(shopMessageBean.getAddress());
            // A saved choice is restored only when both ztTime and ztPhone are present in the
            // application bundle. If either is missing, the time and phone views keep their
            // current text and nothing is posted.
            if (MyApplication.getInstanse().bundle != null && MyApplication.getInstanse().bundle.getString("ztTime") != null
                    && MyApplication.getInstanse().bundle.getString("ztPhone") != null) {
                if (MyApplication.getInstanse().bundle != null) {
                    mTvZtPhone.setText(MyApplication.getInstanse().bundle.getString("ztPhone"));
                    mTvTimeSelect.setText(MyApplication.getInstanse().bundle.getString("ztTime"));
                    // The values are read back from the views, trimmed, and then posted, so
                    // subscribers see the restored choice without the user doing anything.
                    pickUpByCustomerBean.setTime(mTvTimeSelect.getText().toString().trim());
                    pickUpByCustomerBean.setPhone(mTvZtPhone.getText().toString().trim());
                    EventBus.getDefault().post(pickUpByCustomerBean);
                }
            }
            // This runs for every store event, whatever the bundle holds; for example, begin 08:00
            // and end 22:00 show "营业时间: 08:00-22:00".
            mTvBusinessHours.setText("营业时间: " + shopMessageBean.getBeginTime() + "-" + shopMessageBean.getEndTime());
        }
    }

    @Override
    public void onClick(View v) {
        if (!OkHttp_FTHUtil.errer()) {
            // With no store data, neither picker can work, so a "request failed, try again later"
            // toast is shown instead.
            if (shopMessageBean != null) {
                switch (v.getId()) {
                    case R.id.rl_time_select:
                        try {
                            boolean booleanS = false;
                            String beginTime = shopMessageBean.getBeginTime();
                            String endTime = shopMessageBean.getEndTime();
                            // Only the hour before the first ':' is compared. A time without ':'
                            // such as "8" still parses, because split returns the whole string.
                            String[] begintime = beginTime.split(":");
                            String[] endtime = endTime.split(":");
                            // A non-numeric hour throws NumberFormatException, and a null time
                            // throws NullPointerException. The catch below absorbs both, so no
                            // dialog and no toast appear.
                            int begin = Integer.valueOf(begintime[0]);
                            int end = Integer.valueOf(endtime[0]);
                            if (begin < end) {
                                booleanS = true;
                            }
                            if (booleanS) {
                                // The condition holds whenever end exceeds begin by 2 or more
                                // hours. With 8 and 22 the difference is 14, so the dialog opens.
                                // With 9 and 10 the difference is 1, so the toast shows.
                                if (end - begin > 2 || end - begin > 1) {
                                    TimeSelectionDialog timeSelectionDialog = new TimeSelectionDialog(getActivity(), R.style.CustomDialogOne);
                                    // The dialog gets the full begin and end strings, so any
                                    // minutes are left to it, not to the hour check above.
                                    timeSelectionDialog.initView(shopMessageBean.getBeginTime(), shopMessageBean.getEndTime(), new TimeSelectionDialog.ITimeSelection() {
                                        @Override
                                        public void getTime(String time) {
                                            mTvTimeSelect.setText(time);
                                            // Choosing a time clears stick, while both phone
                                            // actions set it, so subscribers can tell which field
                                            // changed last.
                                            pickUpByCustomerBean.setStick(false);
                                            pickUpByCustomerBean.setTime(time);
                                            EventBus.getDefault().post(pickUpByCustomerBean);
                                            SpOrderDataUtils.putStringValue(getContext(), "zt_time", time);
                                        }
                                    });
                                    timeSelectionDialog.show();
                                } else {
                                    Toast.makeText(getContext(), "营业时间必须大于1小时!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Reached when the end hour is not after the begin hour. Overnight
                                // hours such as 22 to 6 land here too.
                                Toast.makeText(getContext(), "营业时间必须大于1小时!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rl_zt_phone:
                        // The bean is posted with stick set to true before the phone dialog opens,
                        // so subscribers see this flag even if the dialog is cancelled.
                        pickUpByCustomerBean.setStick(true);
                        EventBus.getDefault().post(pickUpByCustomerBean);
                        // The array carries the dialog title ("pickup phone"), the current phone
                        // as the starting value, and the cancel and confirm labels.
                        MyDialog.showInputPhoneDailog(getContext(), new String[]{"自提电话", mTvZtPhone.getText().toString(), "取消", "确认"}, new MyDialog.RecognitionPut() {
                            @Override
                            public void status(Dialog sureUpLoadDialog, int status, String str) {
                                mTvZtPhone.setText(str);
                                // An empty entry clears the phone to null instead of storing "",
                                // but the empty string is still shown and passed to
                                // SpOrderDataUtils.
                                if (str.equals("")) {
                                    pickUpByCustomerBean.setPhone(null);
                                } else {
                                    pickUpByCustomerBean.setPhone(str);
                                }
                                pickUpByCustomerBean.setStick(true);
                                EventBus.getDefault().post(pickUpByCustomerBean);
                                SpOrderDataUtils.putStringValue(getContext(), "zt_phone", str);
                                // The dialog is dismissed only after the bean is posted and the
                                // value is stored.
                                sureUpLoadDialog.dismiss();
                            }
                        });
                        break;
                }

            } else {
                ToastUtils.show("请求失败，请稍后再试！");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the registration made in onCreateView, so no further store events reach the
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
