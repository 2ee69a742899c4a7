/*
 * Shows a confirm-order screen for store goods and starts a WeChat payment for it. The item count
 * and the total price come from intent extras. The goods details arrive as a GoodsTotalInfoEvent
 * on EventBus, which is why the activity registers in initUI and unregisters in onDestroy. That
 * event sets the store id and the goods id, and it starts a request for the shop's name, address
 * and opening hours. Tapping pay opens a dialog. Confirming in it first requests an order id built
 * from the user id, store, goods, quantity and remark, then requests WeChat pay parameters for
 * that order, and finally sends a PayReq through the application's WeChat API.
 */
package com.s296267833.ybs.surrounding.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.firstAndSearch.MathUtil;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.fragment.ver_300.WxReqHelper;
import com.s296267833.ybs.surrounding.bean.GoodsNormalBean;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.event.GoodsTotalInfoEvent;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 周边确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_group_label)
    TextView tvGroupLabel;
    @BindView(R.id.tv_goods_price_del)
    TextView tvGoodsPriceDel;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_total_money_num)
    TextView tvTotalMoneyNum;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_do_business_time)
    TextView tvDoBusinessTime;
    @BindView(R.id.et_remarks_content)
    EditText etRemarksContent;
    @BindView(R.id.tv_goto_pay)
    TextView tvGotoPay;
    @BindView(R.id.tv_goods_sum)
    TextView tvGoodsSum;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;


    /**
     * Item count from the "sum" extra, or 0 if it is absent. It is displayed and also sent as the
     * order quantity.
     */
    private int sum;
    /**
     * Total from the "tPrice" extra. It is shown raw on the page and formatted by
     * MathUtil.return2PointStr in the pay dialog.
     */
    private double tPrice;
    /**
     * Stays 0 until a GoodsTotalInfoEvent arrives. requestWxPay sends whatever value this and
     * mGoodsId hold at that moment.
     */
    private int mStoreId;
    private int mGoodsId;
    /**
     * Kept so that disDialog can dismiss it. Each tap on pay replaces it with a new dialog.
     */
    private BaseDialog payDialog;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_around_order_confirm);
        ButterKnife.bind(this);
        // Registering here lets getGoodsInfo receive the goods event. Because binding happens
        // first, the subscriber can safely touch the bound views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        sum = intent.getIntExtra("sum", 0);
        tPrice = intent.getDoubleExtra("tPrice", 0);

        // The double is concatenated as-is, so 12.5 shows "¥12.5" and 12 shows "¥12.0". The dialog
        // instead uses a two-decimal form.
        tvTotalMoneyNum.setText("¥" + tPrice);
        tvMoneyNum.setText("¥" + tPrice);
        tvGoodsNum.setText("共" + sum + "件商品");
        tvGoodsSum.setText("x " + sum);

    }


    /**
     * 获取商品的详细信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoodsInfo(GoodsTotalInfoEvent event) {
        // A null event is ignored, and the ids keep their previous values.
        if (event == null) return;
        GoodsNormalBean bean = event.getBean();

        // The store id drives the shop-info request. The goods id is read from the shop object's
        // own id field and is later sent when the order is created.
        mStoreId = bean.getShop().getStore_id();
        mGoodsId = bean.getShop().getId();
        //获取店铺的信息，比如营业时间，具体位置
        getShopOpenTimeAndAddr(mStoreId);

        // Status 1 hides the group label and the struck-through price and writes the shop price.
        // Any other status shows both labels and leaves tvGoodsPrice with its layout text.
        if (bean.getStatus() == 1) {//隐藏
            tvGroupLabel.setVisibility(View.GONE);
            tvGoodsPriceDel.setVisibility(View.GONE);
            tvGoodsPrice.setText("¥" + bean.getShop().getPrice());
        } else {//显示
            tvGroupLabel.setVisibility(View.VISIBLE);
            tvGoodsPriceDel.setVisibility(View.VISIBLE);
        }

        Log.e("FTH", "eventImg=" + bean.getSlideshow().get(0).getImg());
        // The first slideshow image is used as the goods picture.
        Glide.with(this)
            .load(bean.getSlideshow().get(0).getImg())
            .into(ivGoodsImg);

        tvGoodsTitle.setText(bean.getShop().getName());
    }

    /**
     * 获取店铺的信息，比如营业时间，具体位置
     */
    private void getShopOpenTimeAndAddr(int store_id) {
        // The result arrives through the callback. A failure is toasted, an empty response
        // triggers a generic toast, and anything else is parsed by parseShopData.
        AroundOrderModel.getShopInfo(store_id, new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                Log.e("FTH", "获取店铺信息 errorMsg=" + errorMsg);
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(int curIndex, String sucResponse) {
                Log.e("FTH", "获取店铺信息 success=" + sucResponse);
                if (!TextUtils.isEmpty(sucResponse)) {
                    parseShopData(sucResponse);
                } else {
                    ToastUtils.show("获取店铺信息异常，请稍后重试");
                }

            }
        });

    }

    /**
     * ButterKnife routes both the back button and the pay button to this handler.
     */
    @OnClick({R.id.iv_back, R.id.tv_goto_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_goto_pay:
                showPayDialog();
                break;
        }
    }

    private void showPayDialog() {
        payDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
            .setContentView(R.layout.dialog_pay_order_around_wx)
            .fullWidth()
            .formBotton(false)
            .show();

        // The dialog's views are looked up only after show() has inflated its content.
        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        String moneyStr = MathUtil.return2PointStr(tPrice);
        tvPayMoneyNum.setText("￥" + moneyStr);
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });

        // The dialog is dismissed before the order request starts, so repeated taps on pay need a
        // fresh dialog.
        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
                requestWxPay();
            }
        });
    }

    private void disDialog() {
        // Guards against a dialog that was never created and against dismissing a dialog that is
        // already closed.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * 获取微信支付所需要的orderid
     */
    private void requestWxPay() {//order_id获取

        // The remark is trimmed and may be empty. The user id comes from the application object.
        int uid = MyApplication.getInstanse().getmUid();
        String note = etRemarksContent.getText().toString().trim();

        // A code of 200 means "data" holds the integer order id, which is passed on to
        // getWxpayInfo. Any other code toasts the server's "msg". A transport failure or malformed
        // JSON is only logged, with no message shown to the user.
        AroundOrderModel.getOrderId(uid, mStoreId, note, mGoodsId, sum, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                Log.e("FTH", "获取订单id=error=" + errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                Log.e("FTH", "获取订单id=suc=" + sucResponse);
                try {
                    JSONObject obj = new JSONObject(sucResponse);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        int orderId = obj.getInt("data");
                        getWxpayInfo(orderId);
                    } else {
                        ToastUtils.show(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取微信支付所需要的数据
     */
    private void getWxpayInfo(int orderId) {
        // Type 1 selects WeChat as the payment method in the pay-info request.
        int type = 1;//微信支付
        AroundOrderModel.getWxPayInfo(type, orderId, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(String sucResponse) {

                if (TextUtils.isEmpty(sucResponse)) {
                    ToastUtils.show("获取微信支付信息失败，请稍后重试");
                } else {
                    // The request is built before the install check but is sent only when the
                    // WeChat client is installed. The payment result is not handled in this
                    // activity.
                    PayReq req = WxReqHelper.getReq(sucResponse);
                    if (!MyApplication.mWxApi.isWXAppInstalled()) {
                        ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    } else {

                        MyApplication.mWxApi.sendReq(req);
                    }
                }
            }
        });
    }


    /**
     * 对数据进行处理
     */
    private void parseShopData(String sucResponse) {

        try {

            JSONObject obj = new JSONObject(sucResponse);
            int code = obj.getInt("code");
            // A non-200 code leaves the shop name, address and hours unchanged, with no message.
            if (code == 200) {
                JSONObject dataObj = obj.getJSONObject("data");
                String name = dataObj.getString("name");// 店铺名称
                String shopAdd = dataObj.getString("xx_address");//地址
                String time = dataObj.getString("yy_time");//营业时间

                tvShopName.setText(name);
                tvReceiveAddress.setText(shopAdd);
                tvDoBusinessTime.setText("营业时间：" + time);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in initUI, so events posted after this are not
        // delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
