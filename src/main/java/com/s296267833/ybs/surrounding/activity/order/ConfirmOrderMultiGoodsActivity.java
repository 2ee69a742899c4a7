/*
 * Shows a confirmation page for buying several goods from one store and starts WeChat payment for
 * them. initData reads the item count, total price and store id from the launching intent, fills
 * the goods list from ShopCarListManager and loads the store's name, address and opening hours
 * over the network. Tapping pay opens a bottom dialog, and confirming it asks AroundOrderModel for
 * an order id. That id is then handed to WxPayUtil, which reports messages back through
 * showWxpayMsg. The activity stays registered on EventBus from initUI until onDestroy, so
 * OrderListEvent posts can replace the listed goods while it is alive.
 */
package com.s296267833.ybs.surrounding.activity.order;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.firstAndSearch.MathUtil;
import com.s296267833.ybs.activity.spellGroupModule.adapter.ConfirmOrderGoodsRvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.ui.PayDirectOrderSuccessActivity;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.surrounding.bean.detail.GoodsInfoBean;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.event.OrderListEvent;
import com.s296267833.ybs.surrounding.fragment.detail.ShopCarListManager;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.surrounding.utils.WxPayUtil;
import com.s296267833.ybs.surrounding.view.IWxMsgView;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边市场直接购买多件商品，确认订单页面
 */
public class ConfirmOrderMultiGoodsActivity extends BaseActivity implements IWxMsgView{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.common_title)
    RelativeLayout commonTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_do_business_time)
    TextView tvDoBusinessTime;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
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
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_goto_pay)
    TextView tvGotoPay;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_txt)
    TextView tvTxt;

    /**
     * Bound to the RecyclerView in initRecyclerView and told to redraw by getGoodsListInfo.
     */
    private ConfirmOrderGoodsRvAdapter mAdapter;

    /**
     * Goods shown on the page and sent with the order; requestWxPay converts them into the request
     * body.
     */
    private List<GoodsInfoBean> mGoodsList;

    /**
     * Item count and total price come from the intent. They drive the labels and the dialog
     * amount, and they are not recomputed when the goods list changes.
     */
    private int sum;
    private double tPrice;
    private int mStoreId;//店铺id
    private int mGoodsId;//商品id

    private BaseDialog payDialog;

    /**
     * Kept as the view that receives payment messages, because inside the anonymous callbacks
     * "this" refers to the callback, not the activity.
     */
    private IWxMsgView mIview;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_around_order_multi_goods_confirm);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy; without it
        // getGoodsListInfo never receives events.
        EventBus.getDefault().register(this);
        mIview=this;
    }

    @Override
    protected void initData() {
        // Missing extras default to 0. A bare intent therefore shows 0 items and a zero price, and
        // it queries store 0.
        sum = getIntent().getIntExtra("sum",0);
        tPrice = getIntent().getDoubleExtra("tPrice",0);
        mStoreId = getIntent().getIntExtra("store_id", 0);//店铺id

        //限制文本输入框字数
        InputFilter.LengthFilter mInputFilterLengh = new InputFilter.LengthFilter(100);
        // Remarks pass through the two ComonUtils filters and are capped at 100 characters.
        etRemarksContent.setFilters(new InputFilter[]{ComonUtils.inputFileter(), ComonUtils.EmojiFilter(), mInputFilterLengh});
        String priceStr = MathUtil.return2PointStr(tPrice);
        tvGoodsNum.setText("共"+sum+"件商品");
        tvMoneyNum.setText("¥"+priceStr);
        tvTotalMoneyNum.setText("¥"+priceStr);

        initRecyclerView();

        getShopOpenTimeAndAddr(mStoreId);
    }

    /**
     * OPPO手机兼容性处理：微信支付结果为300时，跳转到支付成功页面并关闭当前页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The result is read from the application object on every resume and is not cleared here.
        if(Build.BRAND.contains("OPPO")){
            int weixinPayResult = MyApplication.getInstanse().wxPayResult;
            if(weixinPayResult==300){
                Intent intent = new Intent(this, PayDirectOrderSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void initRecyclerView() {
        mGoodsList = ShopCarListManager.getShoppingCarList();
        // Vertical scrolling is switched off, so the goods list never scrolls on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoods.setLayoutManager(manager);

        mAdapter = new ConfirmOrderGoodsRvAdapter(R.layout.rv_item_spell_order_goods,mGoodsList);

        rvGoods.setAdapter(mAdapter);
    }
    /**
     * @param event //周边模块，商品列表（ShopCarListManager）已获取的集合
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoodsListInfo(OrderListEvent event) {
        Log.e("FTH","event ======"+event.getmShopCarList().toString());
        if(event!=null){
            // The list is refilled in place rather than reassigned, so the object passed to the
            // adapter is the one that gets updated.
            mGoodsList.clear();
            mGoodsList.addAll(event.getmShopCarList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取店铺的营业时间和地址
     * @param store_id
     */
    private void getShopOpenTimeAndAddr(int store_id) {
            AroundOrderModel.getShopInfo(store_id, new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
            @Override
            public void success(int curIndex, String sucResponse) {
                // An empty body is treated as a failure and shown as a toast; only a non-empty one
                // is parsed.
                if(!TextUtils.isEmpty(sucResponse)){
                    parseShopData(sucResponse);
                }else{
                    ToastUtils.show("获取店铺信息异常，请稍后重试");
                }
            }
        });
    }

    /**
     * 店铺詳情json解析
     * @param sucResponse
     */
    private void parseShopData(String sucResponse) {
        try {
            JSONObject obj = new JSONObject(sucResponse);
            int code = obj.getInt("code");
            // Only code 200 updates the header. Any other code leaves the labels untouched with no
            // message, and a malformed body or a missing key just prints the stack trace.
            if(code== 200){
                JSONObject dataObj = obj.getJSONObject("data");
                tvShopName.setText(dataObj.getString("name"));
                tvReceiveAddress.setText(dataObj.getString("xx_address"));
                tvDoBusinessTime.setText("营业时间："+dataObj.getString("yy_time"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_goto_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_goto_pay://去支付
                showPayDialog();
                break;
        }
    }

    /**
     * 付款弹窗
     */
    private void showPayDialog() {
        // A new dialog is built on each tap, and the field keeps the latest one, which is the one
        // disDialog dismisses.
        payDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_pay_order_around_wx)
                .fullWidth().formBotton(false)
                .show();

        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        String payPrice = MathUtil.return2PointStr(tPrice);
        tvPayMoneyNum.setText("￥"+payPrice);
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去支付
                // The dialog is closed before the network request starts, so its pay button cannot
                // be tapped again while waiting.
                disDialog();
                requestWxPay();
            }
        });
    }
    /**
     * 隐藏付款弹窗
     */
    private void disDialog(){
        // Does nothing when no dialog has been built yet or it is already closed.
        if(payDialog!=null){
            if(payDialog.isShowing()){
                payDialog.dismiss();
            }
        }
    }
    /**
     * 网络请求微信订单号
     */
    private void requestWxPay() {
        int uid = MyApplication.getInstanse().getmUid();
        // Remarks are trimmed, so an empty box sends an empty note.
        String note = etRemarksContent.getText().toString().trim();//备注
        //把集合转换为json串格式 [{id:1,count:2},{id:2,count:4}]
        String jsonStr = OrderHelper.converseListToJson(mGoodsList);

        // These application-wide values are set before the request, so they change even when
        // creating the order fails.
        MyApplication.getInstanse().buyPrice=String.valueOf(tPrice);
        MyApplication.getInstanse().payFrom="order_type_direct";

        AroundOrderModel.getId(uid, mStoreId, note, jsonStr, new IOrderCallback() {
            @Override
            public void fail(String errorMsg) {
                // Failure is only logged; the user sees no message.
                Log.e("FTH","获取订单id=error="+errorMsg);
            }

            @Override
            public void success(String sucResponse) {
                Log.e("FTH","获取订单id=suc="+sucResponse);
                try {
                    JSONObject obj = new JSONObject(sucResponse);
                    int code = obj.getInt("code");
                    // On code 200 the data field is read as the integer order id; any other code
                    // shows the server's msg text.
                    if (code == 200) {//请求成功
                        //获得订单号orderId
                        int orderId = obj.getInt("data");
                        WxPayUtil.wxPay("order_type_direct", 1, orderId,mIview);
                        // The order id is stored on the application object after the payment call
                        // has been started.
                        MyApplication.getInstanse().orderId = orderId;
                    } else {
                        ToastUtils.show(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showWxpayMsg(String msg) {
         // WxPayUtil calls this through mIview with text to show as a toast.
         ToastUtils.show(msg);
    }
}
