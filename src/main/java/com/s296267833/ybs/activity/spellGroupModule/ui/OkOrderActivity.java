/*
 * Shows a one-item order confirmation screen and pays for it through the WeChat API. Intent extras
 * supply the goods, the prices and an order type. Only "order_type_direct" counts as a direct
 * purchase at the normal price; any other type is a group order at the group price. The type
 * decides both the prices shown and which order-creation request runs. Paying opens a bottom
 * dialog and then chains two requests: one creates the order and returns its id, and the next
 * fetches payment parameters for that id. Before the payment is handed to the client, the order
 * type, id and price are stored on the application object so the success screens can read them.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.totalUtils.TotalLoadingDialog;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.activity.spellGroupModule.presenter.POkOrder;
import com.s296267833.ybs.activity.spellGroupModule.utils.SpellGroupUtils;
import com.s296267833.ybs.activity.spellGroupModule.view.VOkOrder;
import com.s296267833.ybs.adapter.confirmAnOrder.PaymentAdapter;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.conFirmAnOrder.PaymentBean;
import com.s296267833.ybs.fragment.ver_300.WxReqHelper;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 1 直接购买订单， 2拼团订单
public class OkOrderActivity extends BaseLastActivity implements VOkOrder {

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_do_business_time)
    TextView tvDoBusinessTime;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.et_remarks_content)
    EditText etRemarksContent;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.tv_total_money_num)
    TextView tvTotalMoneyNum;
    @BindView(R.id.tv_invitation_neighbour_spell_order)
    TextView tvInvitationNeighbourSpellOrder;
    @BindView(R.id.rl_origin)
    RelativeLayout rlOrigin;
    @BindView(R.id.tv_spell_price)
    TextView tvGroupPrice;
    @BindView(R.id.tv_goods_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_sum)
    TextView tvGoodssum;
    @BindView(R.id.tv_group_flag)
    TextView tvGroupFlag;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Sent only with direct orders; group orders send mActivityId and mGid instead.
     */
    private int mGoodsId;
    private String mShopId;
    private int mActivityId;
    /**
     * Holds the order type from the intent, or "empty" when the extra is absent; since only
     * "order_type_direct" is compared, "empty" is handled as a group order.
     */
    private String mOrderType;
    private String mGoodsPic;
    private String mGoodsName;
    private String mGoodsPrcie;
    private String mGoodsSpellPrice;
    private POkOrder pOkOrder;
    private PaymentAdapter paymentAdapter;
    private BaseDialog payDialog;
    /**
     * Reset to 1 each time the pay dialog opens and replaced by the pay way of the list entry the
     * user selects.
     */
    private int payWay;
    /**
     * Price text the user pays: the normal price for direct orders, the group price otherwise; set
     * in setOrderInfo, shown again in the pay dialog and stored on the application before paying.
     */
    private String buyPrice;

    private String mOrderId;
    /**
     * Read from the nested "bundle" extra and sent only with group orders.
     */
    private int mGid;
    /**
     * Created on the first payment attempt and reused; each failure path of the request chain
     * dismisses it when present.
     */
    private TotalLoadingDialog totalLoadingDialog;

    /**
     * The layout must be set and views bound before getIntentData runs, because that method writes
     * into the bound views.
     */
    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_ok_order);
        ButterKnife.bind(this);
        getIntentData();
    }

    private void getIntentData() {
        // Missing int extras default to 0.
        mGoodsId = getIntent().getIntExtra("spell_goods_id", 0);
        mActivityId = getIntent().getIntExtra("spell_activity_id", 0);
        // A null order type becomes "empty", so the later equals calls never run on null.
        mOrderType = getIntent().getStringExtra("order_type") == null ? "empty" : getIntent().getStringExtra("order_type");
        mGoodsPic = getIntent().getStringExtra("spell_goods_pic");

        mGoodsName = getIntent().getStringExtra("spell_goods_name");
        mGoodsPrcie = getIntent().getStringExtra("spell_goods_price");
        mGoodsSpellPrice = getIntent().getStringExtra("spell_goods_spell_price");

        //拼团团id
        mGid = getIntent().getBundleExtra("bundle").getInt("gid");

        // The presenter is attached to this view before any request is made, so getShopInfo can
        // report back through setShopInfo or setErrorMsg.
        pOkOrder = new POkOrder();
        pOkOrder.attach(this);

//        限制备注的字数
        InputFilter.LengthFilter mInputFilterLengh = new InputFilter.LengthFilter(100);
        // Remarks pass two ComonUtils filters and then a 100-character cap, in that order.
        etRemarksContent.setFilters(new InputFilter[]{ComonUtils.inputFileter(), ComonUtils.EmojiFilter(), mInputFilterLengh});

        //   商铺id
        mShopId = getIntent().getStringExtra("shop_id");
        // Shop details are requested only when a shop id was passed; otherwise the shop header
        // keeps its layout text.
        if (!TextUtils.isEmpty(mShopId)) {
            pOkOrder.getShopInfo(mShopId);
        }

        // Direct orders hide the right-hand text, which otherwise opens the activity rules.
        if (mOrderType.equals("order_type_direct")) {
            tvRight.setVisibility(View.GONE);
        }

        setOrderInfo();
    }

    //OPPO 机型：根据微信支付结果跳转到对应的支付成功页
    @Override
    protected void onResume() {
        super.onResume();
        // Only on the brand checked here does returning to this screen read the stored pay result:
        // 301 opens the spell-order success screen, 302 the direct-order one, and this screen
        // closes; any other value leaves it open.
        if (Build.BRAND.contains("OPPO")) {
            if (MyApplication.getInstanse().wxPayResult == 301) {
                startActivity(new Intent(this, PaySpellOrderSuccessActivity.class));
                finish();
            }
            if (MyApplication.getInstanse().wxPayResult == 302) {
                startActivity(new Intent(this, PayDirectOrderSuccessActivity.class));
                finish();
            }
        }
    }

    /**
     * Name and address are cast to String, while the opening time is joined by string
     * concatenation, so any value type works there.
     */
    @Override
    public void setShopInfo(HashMap map) {
        tvShopName.setText((String) map.get("name"));
        tvDoBusinessTime.setText("营业时间：" + map.get("yy_time"));
        tvReceiveAddress.setText((String) map.get("xx_address"));
    }

    /**
     * Only flag 1, the shop-info request, shows a toast; other flags are ignored.
     */
    @Override
    public void setErrorMsg(int flag,String errMsg) {
        switch (flag){
            case 1:
                ToastUtils.show("获取店铺信息失败："+errMsg);
                break;

        }
    }

    /**
     * Quantity is fixed at one, so item price, subtotal and total all show buyPrice; e.g. a direct
     * order priced 12.5 shows ¥12.5 with the original-price row and group tag hidden, while a
     * group order with group price 9.9 and price 12.5 shows ¥9.9 plus the original ¥12.5.
     */
    private void setOrderInfo() {
        tvGoodsNum.setText("共1件商品");
        if (mOrderType.equals("order_type_direct")) {
            buyPrice = mGoodsPrcie;
            rlOrigin.setVisibility(View.GONE);
            tvGroupFlag.setVisibility(View.GONE);
            tvGroupPrice.setText("¥" + buyPrice);
        } else {
            tvGroupFlag.setVisibility(View.VISIBLE);
            rlOrigin.setVisibility(View.VISIBLE);
            buyPrice = mGoodsSpellPrice;
            tvGroupPrice.setText("¥" + buyPrice);
            tvOriginalPrice.setText("¥" + mGoodsPrcie);
        }
        tvMoneyNum.setText("￥" + buyPrice);
        tvTotalMoneyNum.setText("￥" + buyPrice);
        Glide.with(this).load(mGoodsPic).into(ivGoodsImg);
        tvGoodsName.setText(mGoodsName);
        tvGoodssum.setText("x 1");
    }

    /**
     * The view id picks the action: back closes the screen, the invite button opens payment, and
     * the right-hand text opens the activity rules.
     */
    @OnClick({R.id.tv_invitation_neighbour_spell_order,R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invitation_neighbour_spell_order:
                showPayDialog();
                break;
            case R.id.tv_right:
                SpellGroupUtils.lookActivityRule(this);
                break;
        }
    }

    /**
     * A new dialog is built on each tap, and the field always points to the latest one, which is
     * the one dissmossPayDialog closes.
     */
    private void showPayDialog() {
        payWay = 1;
        payDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim).setContentView(R.layout.dialog_pay_order).fullWidth().formBotton(false).show();
        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        // Taken from buyPrice, so the dialog amount matches the page total.
        tvPayMoneyNum.setText("￥" + buyPrice);
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmossPayDialog();
            }
        });
        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before the first request so it covers both steps of
                // the chain.
                showLoadingDialog();
                // The loading dialog is shown before the request starts; it is closed when the
                // request chain ends, whether it succeeds or fails.
                getOrderId();
            }
        });
        MyListView lvPayment = payDialog.findViewById(R.id.lv_payment);
        //支付方式列表
        List<PaymentBean> strs = new ArrayList<>();
        // The list holds a single entry with pay way 1, and index 0 is preselected to match
        // payWay's reset value.
        strs.add(new PaymentBean("微信支付", 1));

        paymentAdapter = new PaymentAdapter(this, strs, R.layout.item_payment);
        paymentAdapter.setmSelectedstr(0);
        paymentAdapter.setiItem(new PaymentAdapter.IItem() {
            @Override
            public void selected(PaymentBean whoCanSeeBean) {
                payWay = whoCanSeeBean.getPayWay();
            }
        });
        lvPayment.setAdapter(paymentAdapter);
    }


    /**
     * Reads the user id and the trimmed remark at the moment of payment; direct orders parse
     * mShopId to an int and order one unit of mGoodsId, while group orders send the group id and
     * activity id.
     */
    private void getOrderId() {
        int uid = MyApplication.getInstanse().getmUid();
        String note = etRemarksContent.getText().toString().trim();
        Log.e("FTH", "uid=" + uid + "mGoodsId=" + mGoodsId + "拼团活动商品id" + mActivityId);
        if (mOrderType.equals("order_type_direct")) {
            getDirectOrderId(uid, Integer.valueOf(mShopId), note, mGoodsId, 1);
        } else {
            getGroupOrderId(uid, mGid, note, mActivityId);
        }
    }

    private void getGroupOrderId(int uid, int gid, String note, int mActivityId) {
        // First step of the group payment chain; its success hands the new order id on with status
        // 2.
        AroundOrderModel.getGroupOrderId(uid, gid, note, mActivityId, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                Log.e("FTH", "获取拼团订单id error=" + errorMsg);
                if (totalLoadingDialog != null) {
                    totalLoadingDialog.dismiss();
                }
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                Log.e("FTH", "获取拼团订单id suc=" + sucResponse);
                try {
                    JSONObject obj = new JSONObject(sucResponse);
                    // On code 200 the data field holds the new order id; any other code closes the
                    // loading dialog and shows the server's msg.
                    if (obj.getInt("code") == 200) {
                        int orderId = obj.getInt("data");
                        getWxpayInfo(orderId, 2);
                    } else {
                        if (totalLoadingDialog != null) {
                            totalLoadingDialog.dismiss();
                        }
                        ToastUtils.show(obj.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void getDirectOrderId(int uid, int mShopId, String note, int mGoodsId, int type) {
        // Same flow as the group request, but the order id is passed on with status 1.
        AroundOrderModel.getOrderId(uid, mShopId, note, mGoodsId, type, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                Log.e("FTH", "获取订单id=error=" + errorMsg);
                if (totalLoadingDialog != null) {
                    totalLoadingDialog.dismiss();
                }
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                Log.e("FTH", "获取订单id=suc=" + sucResponse);
                try {
                    JSONObject obj = new JSONObject(sucResponse);
                    if (obj.getInt("code") == 200) {
                        int orderId = obj.getInt("data");
                        getWxpayInfo(orderId, 1);
                    } else {
                        if (totalLoadingDialog != null) {
                            totalLoadingDialog.dismiss();
                        }
                        ToastUtils.show(obj.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Second step of the chain: status 1 or 2 from the caller, together with orderId, selects the
     * payment parameters to fetch.
     */
    private void getWxpayInfo(int orderId, int status) {
        AroundOrderModel.getWxPayInfo(status, orderId, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                // A failure here closes the loading dialog and shows a toast.
                if (totalLoadingDialog != null) {
                    totalLoadingDialog.dismiss();
                }
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                // An empty response is handled as a failure: the loading dialog closes and a retry
                // message is shown.
                if (TextUtils.isEmpty(sucResponse)) {
                    if (totalLoadingDialog != null) {
                        totalLoadingDialog.dismiss();
                    }
                    ToastUtils.show("获取微信支付信息失败，请稍后重试");
                } else {
                    // The response is turned into a payment request before the installation check,
                    // so that check runs only on a non-empty response.
                    PayReq req = WxReqHelper.getReq(sucResponse);
//                          判断本地是否安装了微信
                    if (!MyApplication.mWxApi.isWXAppInstalled()) {
                        // Without the client installed, both dialogs close and nothing is sent.
                        ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                        if (totalLoadingDialog != null) {
                            totalLoadingDialog.dismiss();
                        }
                        payDialog.dismiss();
                    } else {
                        // These fields are written before sendReq so the success screen can read
                        // the order type and id even after this activity has closed.
                        MyApplication.getInstanse().payFrom = mOrderType;
                        MyApplication.getInstanse().orderId = orderId;
                        MyApplication.getInstanse().buyPrice = buyPrice;
                        if (totalLoadingDialog != null) {
                            totalLoadingDialog.dismiss();
                        }
                        // Both dialogs close before the payment request leaves the app.
                        dissmossPayDialog();
                        MyApplication.mWxApi.sendReq(req);
                    }
                }
            }
        });

    }


    /**
     * A hidden existing dialog is shown again; in every other case a new one is created and
     * replaces the field's reference.
     */
    private void showLoadingDialog() {
        if (totalLoadingDialog != null && !totalLoadingDialog.isShowing()) {
            totalLoadingDialog.show();
        } else {
            totalLoadingDialog = new TotalLoadingDialog(this, R.style.CustomDialog, true);
            totalLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been built yet or it is already closed.
     */
    private void dissmossPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }


}
