/*
 * Shows the detail screen of one order, either ordinary or group-buy, and lets the user cancel it,
 * pay for it through WeChat, request a refund, share it or call the store. On creation it reads
 * the order id and kind from the intent and asks MVersion3OrderDec for the data, which arrives as
 * a HashMap in setOrderInfo. The numeric status in that map is an index into mOrderStateViewLists,
 * which picks the single visible status panel. setBottomBtn labels the two bottom buttons, and
 * setListener dispatches on those labels. Pending-payment and group-forming states run a
 * one-second countdown, and when it ends the order is reloaded every minute, while cancel and
 * refund results swap the visible panel in place without a reload.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.shop.newOrder.OrderListRvItem;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.activity.spellGroupModule.model.MOrderHelper;
import com.s296267833.ybs.activity.spellGroupModule.model.MVersion3OrderDec;
import com.s296267833.ybs.activity.spellGroupModule.view.VVersion3OrderDec;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.fragment.ver_300.WxReqHelper;
import com.s296267833.ybs.surrounding.activity.order.ConfirmOrderMultiGoodsActivity;
import com.s296267833.ybs.surrounding.activity.order.OrderHelper;
import com.s296267833.ybs.surrounding.callback.IOrderCallback;
import com.s296267833.ybs.surrounding.callback.ISearchCallback;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarEvent;
import com.s296267833.ybs.surrounding.event.OrderCleanShopcarForSuccessEvent;
import com.s296267833.ybs.surrounding.model.AroundOrderModel;
import com.s296267833.ybs.util.ComonUtils;
import com.s296267833.ybs.util.CountdownUtil;
import com.s296267833.ybs.util.DateUtil;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.ShareDialogUtils;
import com.s296267833.ybs.util.SystemCallUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//订单详情
public class Version3OrderDecActivity extends BaseLastActivity implements VVersion3OrderDec, View.OnClickListener {
    /**
     * Views bound by ButterKnife.bind in initUI; they are null until that call, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.ll_request_failed)
    LinearLayout llRequestFailed;
    @BindView(R.id.tv_spell_order_wait_pay_time)
    TextView tvSpellOrderWaitPayTime;
    @BindView(R.id.cv_spelling_group_header)
    ImageView cvSpellingGroupHeader;
    @BindView(R.id.tv_spelling_time_down)
    TextView tvSpellingTimeDown;
    @BindView(R.id.cv_spell_success_group_header)
    ImageView cvSpellSuccessGroupHeader;
    @BindView(R.id.cv_spell_scuess_member_header)
    ImageView cvSpellScuessMemberHeader;
    @BindView(R.id.tv_spell_success_er_code_num)
    TextView tvSpellSuccessErCodeNum;
    @BindView(R.id.iv_spell_success_er_code_pic)
    ImageView ivSpellSuccessErCodePic;
    @BindView(R.id.tv_spell_order_wait_use_day_num)
    TextView tvSpellOrderWaitUseDayNum;
    @BindView(R.id.tv_invitation_neighbour)
    TextView tvInvitationNeighbour;
    @BindView(R.id.tv_xfm)
    TextView tvXfm;
    @BindView(R.id.iv_er_code)
    ImageView ivRrCode;
    @BindView(R.id.tv_ordinary_order_wait_use_day_num)
    TextView tvOrdinaryOrderWaitUseDayNum;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_spell_order_wait_pay)
    LinearLayout llSpellOrderWaitPay;
    @BindView(R.id.ll_spelling_order_wait_spell)
    LinearLayout llSpellingOrderWaitSpell;
    @BindView(R.id.ll_spell_order_wait_use)
    LinearLayout llSpellOrderWaitUse;
    @BindView(R.id.ll_spell_order_completel)
    LinearLayout llSpellOrderCompletel;
    @BindView(R.id.ll_spell_order_refunding)
    LinearLayout llSpellOrderRefunding;
    @BindView(R.id.ll_spell_order_refund_success)
    LinearLayout llSpellOrderRefundSuccess;
    @BindView(R.id.ll_spell_order_refund_fail)
    LinearLayout llSpellOrderRefundFail;
    @BindView(R.id.ll_ordinary_order_wait_use)
    LinearLayout llOrdinaryOrderWaitUse;
    @BindView(R.id.ll_ordinary_order_complete)
    LinearLayout llOrdinaryOrderComplete;
    @BindView(R.id.ll_ordinary_order_refunding)
    LinearLayout llOrdinaryOrderRefunding;
    @BindView(R.id.ll_ordinary_order_refund_success)
    LinearLayout llOrdinaryOrderRefundSuccess;
    @BindView(R.id.ll_ordinary_order_refund_fail)
    LinearLayout llOrdinaryOrderRefundFail;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_sell_time)
    TextView tvSellTime;
    @BindView(R.id.tv_neighbour_name)
    TextView tvNeighbourName;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_up_order_time)
    TextView tvUpOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.ll_show_goods_info)
    LinearLayout llShowGoodsInfo;
    @BindView(R.id.ll_order_close)
    LinearLayout llOrderClose;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.tv_goods_original_price)
    TextView tvGoodsOrginalPrice;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_activity_module)
    LinearLayout llActivityModule;
    /**
     * Model that loads the order; it is given this activity as its view, and setOrderInfo is the
     * view-interface method that receives the order map.
     */
    private MVersion3OrderDec mVersion3OrderDec;
    /**
     * Store phone from the last loaded map, dialled by contactService and again after the call
     * permission is granted.
     */
    private String mPhone;
    /**
     * Status panels indexed by order status, filled by setOrderState; index 0 is the load-failure
     * panel and index 14 the closed-order panel.
     */
    private List<View> mOrderStateViewLists = new ArrayList<>();
    /**
     * Order id from the intent extra order_id, -1 when the extra is absent; it is sent with every
     * load, cancel, refund and payment request.
     */
    private int orderId;
    private HashMap mGoodsInfoMap;
    private String mType = "";
    /**
     * Also the index into mOrderStateViewLists of the panel on show; doPayback and cancelOrder
     * change it in place.
     */
    private int mNowOrderState = 0;//当前订单状态
    private int mDialogFlag;//选择点击的是取消订单还是申请退款(1取消订单，2申请退款)
    private BaseDialog baseDialog;
    /**
     * Reload timer started by RefreshOrder, kept apart from the countdown timer mTimer so each can
     * be stopped on its own.
     */
    private Timer timer;
    /**
     * Delay and period, in milliseconds, of the reload timer in RefreshOrder; 60000 ms is one
     * minute.
     */
    private int[] refreshOrderTime = {60000, 2 * 60000};
    /**
     * Order kind from the intent extra status, -1 when absent; the total, payment and refund code
     * treat 1 as ordinary and 2 as group-buy.
     */
    private int type;
    private BaseDialog payDialog;
    /**
     * Set by setOrderInfo and shown in the payment dialog built by payMoney.
     */
    private String mGroupPrice; //支付价格
    /**
     * Set to 6 for group-buy orders waiting for use and to 12 for ordinary ones; doPayback
     * switches to this status after a successful refund request.
     */
    private int mPayBackSucFlag; //申请退款成功后待使用(给每个订单设置上)
    /**
     * Goods id and image of the first goods item of a group-buy order, used by the
     * invite-neighbour share.
     */
    private String mGoodsShareId;
    private String mGoodsShareImg;
    /**
     * Countdown timer and its task; stopTimer cancels and clears both before a new countdown
     * starts.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int wer;
    /**
     * Value of the intent extra joinOther, 0 when absent; a value of 3 selects a different payFrom
     * tag for group-buy payment.
     */
    private int jsonOther;

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_version3_order_dec);
        // Binding must come before setOrderState, which stores the bound panels; done earlier, the
        // list would hold nulls.
        ButterKnife.bind(this);
        // The list is built before the data request so setOrderInfo can index into it.
        setOrderState();
        orderId = getIntent().getIntExtra("order_id", -1);
        type = getIntent().getIntExtra("status", -1);
        if (getIntent().hasExtra("joinOther")){
            jsonOther = getIntent().getIntExtra("joinOther",0);
        }
        Log.e("FTH", "orderId:" + orderId);
        mVersion3OrderDec = new MVersion3OrderDec(this);
        // Loads the order for this id and kind; RefreshOrder repeats this same call later.
        mVersion3OrderDec.getOrderDecData(orderId, type);
        // Asks the base class to remove the order-confirmation activities, then posts the two
        // cart-clearing events.
        removeActivity(OkOrderActivity.class);
        removeActivity(ConfirmOrderMultiGoodsActivity.class);
        EventBus.getDefault().post(new OrderCleanShopcarForSuccessEvent());
        EventBus.getDefault().post(new OrderCleanShopcarEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //把订单所有状态添加到一个集合里,方便控制它们的显示,隐藏
    private void setOrderState() {
        // Clearing first keeps the indices fixed if this runs again.
        mOrderStateViewLists.clear();
        mOrderStateViewLists.add(llRequestFailed); //失败
        //spell
        mOrderStateViewLists.add(llSpellOrderWaitPay); // 1
        mOrderStateViewLists.add(llSpellingOrderWaitSpell); //2
        mOrderStateViewLists.add(llSpellOrderWaitUse); //3
        mOrderStateViewLists.add(llSpellOrderCompletel); //4
        mOrderStateViewLists.add(llSpellOrderRefunding); // 5
        mOrderStateViewLists.add(llSpellOrderRefundSuccess); // 6
        mOrderStateViewLists.add(llSpellOrderRefundFail); //7
        //ordinary
        mOrderStateViewLists.add(llSpellOrderWaitPay); //8
        mOrderStateViewLists.add(llOrdinaryOrderWaitUse); //9
        mOrderStateViewLists.add(llOrdinaryOrderComplete); //10
        mOrderStateViewLists.add(llOrdinaryOrderRefunding); //11
        mOrderStateViewLists.add(llOrdinaryOrderRefundSuccess); //12
        mOrderStateViewLists.add(llOrdinaryOrderRefundFail); //13
        mOrderStateViewLists.add(llOrderClose); //14
    }

    @Override
    public void setOrderInfo(HashMap map) {
        // Values are cast directly, so status must be an Integer and type a String in the map;
        // status must also lie between 0 and 14, or the list lookup throws
        // IndexOutOfBoundsException.
        mPhone = (String) map.get("storePhone");
        mType = (String) map.get("type");
        mNowOrderState = (int) map.get("status");
        //隐藏页面订单加载失败状态
        if (mNowOrderState != 0) {
            for (View stateView : mOrderStateViewLists) {
                stateView.setVisibility(View.GONE);
            }
            // All status views are hidden first so that only the view for the current status stays
            // visible.
            mOrderStateViewLists.get(mNowOrderState).setVisibility(View.VISIBLE);
            initViewByOrderState(mNowOrderState, map);
        } else { //处于加载失败状态
            // Status 0 shows the failure panel only; the other panels keep their current
            // visibility and no state-specific setup runs.
            mOrderStateViewLists.get(0).setVisibility(View.VISIBLE);
        }
        //设置底部按钮是否要显示
        setBottomBtn(mNowOrderState);
        //商铺信息
        tvShopName.setText("店铺名称    " + map.get("storename"));
        // Store fields are concatenated directly, so a missing key shows as the text null.
        tvShopAddress.setText("地         址    " + map.get("storead"));
        tvSellTime.setText("营业时间    " + map.get("storeyy"));
        tvNeighbourName.setText("邻  居   圈    " + map.get("storebl"));
        //订单类型
        if (mType.equals("1")) {
            // Type 1 is labelled ordinary and 2 group-buy; any other value leaves the label
            // unchanged.
            tvOrderType.setText("购物类别    普通");
        } else if (mType.equals("2")) {
            tvOrderType.setText("购物类别    拼团");
        }
        //订单编号
        tvOrderNum.setText("订单编号    " + map.get("code"));
        //下单时间
        tvUpOrderTime.setText("下单时间    " + map.get("addTime"));
        //支付时间(并不是每个订单都有哒)
        String payTime = (String) map.get("payTime");
        // Both payTime and payType must be non-null, since equals is called on them; an empty
        // string hides the matching row instead of showing a blank value.
        String payType = (String) map.get("payType");

        if (!payTime.equals("")) {
            tvPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText("支付时间    " + payTime);
        } else {
            tvPayTime.setVisibility(View.GONE);
        }
        if (!payType.equals("")) {
            tvPayWay.setVisibility(View.VISIBLE);
            tvPayWay.setText("支付方式    " + payType);
        } else {
            tvPayWay.setVisibility(View.GONE);
        }
        //存放商品信息数据源
        List<OrderListRvItem> list = (List) map.get("mGoodsLists");
        // Rebuilds the goods rows; the list must not be null, as setGoodsListInfo reads its size.
        setGoodsListInfo(list);
        //合计
        if (type == 2) {
            // For a group-buy order the total is the first item's price, and that item also
            // supplies the share id and image; with an empty list none of these fields change.
            if (list != null && list.size() > 0) {
                mGoodsShareId = list.get(0).getGoodsId();
                mGoodsShareImg = list.get(0).getGoodsImg();
                mGroupPrice = list.get(0).getGoodsPrice();
                tvTotalMoney.setText("合计：¥" + mGroupPrice);
                tvGoodsOrginalPrice.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvGoodsOrginalPrice.setText("原价："+ map.get("orderOrginalPrice"));
            }
        } else {
            // For other kinds the total comes from OrderHelper over the whole goods list, and the
            // original-price row and its divider are hidden.
            mGroupPrice = (String) map.get("orderOrginalPrice");
            tvGoodsOrginalPrice.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mGroupPrice = OrderHelper.getGoodsListTotalMoney(list);
            tvTotalMoney.setText("合计：¥" + mGroupPrice);
        }
        //备注
        tvOrderNote.setText("备         注    " + map.get("note"));
    }

    /**
     * 根据不同的订单状态显示不同的view
     */
    private void initViewByOrderState(int mNowOrderState, HashMap map) {
        // Kept so doPayback can redraw the group and code views after a refund without reloading.
        mGoodsInfoMap = map;
        switch (mNowOrderState) {
            // Pending payment: the deadline is 30 minutes after addTime, so an order placed at
            // 10:00 counts down to 10:30.
            case 1://spell待付款 不显示提交订单
            case 8://超时订单不显示提交订单并不显示立刻支付
                TextView tvCountDown = llSpellOrderWaitPay.findViewById(R.id.tv_spell_order_wait_pay_time);
                String addTime = (String) map.get("addTime");
                String curTime = DateUtil.getCurrentTime();
                setCountDownTime(tvCountDown, addTime, curTime, 30);
                // Buttons are wired only for the states whose bottom bar has actions: 1, 8, 3 and
                // 9.
                setListener();
                break;
            case 2: //拼团有人
                // Group forming: shows the first member's avatar and a 24 * 60 = 1440 minute, that
                // is 24 hour, countdown from addTime; the group list must hold at least one entry
                // or get(0) throws.
                ImageView ivHeader = llSpellingOrderWaitSpell.findViewById(R.id.cv_spelling_group_header);
                TextView tvCountDown1 = llSpellingOrderWaitSpell.findViewById(R.id.tv_spelling_time_down);
                TextView tvInvite = llSpellingOrderWaitSpell.findViewById(R.id.tv_invitation_neighbour);
                List<String> imgs = (List<String>) map.get("group");
                // Avatars are loaded at 53 dp square, converted to pixels, and cropped to a
                // circle.
                RequestOptions opts = new RequestOptions().override(DensityUtil.dip2px(this, 53), DensityUtil.dip2px(this, 53)).circleCrop();
                Glide.with(this).load(imgs.get(0)).apply(opts).into(ivHeader);
                //邀请邻居点击事件
                tvInvite.setOnClickListener(this);
                String addTime1 = (String) map.get("addTime");
                String curTime1 = DateUtil.getCurrentTime();
                setCountDownTime(tvCountDown1, addTime1, curTime1,24 * 60);
                break;
            case 3://spell待使用
                commonGroupAndQrcode(llSpellOrderWaitUse, map);
                TextView tvDeadTime = llSpellOrderWaitUse.findViewById(R.id.tv_spell_order_wait_use_day_num);
                if (map.get("expiretime") != null) {
                    tvDeadTime.setText((String) map.get("expiretime"));
                }
                // A successful refund request moves this group-buy order to status 6.
                mPayBackSucFlag = 6;
                setListener();
                break;
            case 4://spell已完成
                commonGroupAndQrcode(llSpellOrderRefundSuccess, map);
                break;
            // Statuses 5, 7 and 11 to 14 need no setup beyond showing their panel.
            case 5://退款中
                break;
            case 6://退款成功,拼团界面
                commonGroupAndQrcode(llSpellOrderRefundSuccess, map);
                break;
            case 7://退款失败,界面
                break;
            case 9://ordinary待使用
                // Ordinary waiting-for-use: the consumption code is shown both as text and as a
                // 159 dp QR image.
                TextView tvCode = llOrdinaryOrderWaitUse.findViewById(R.id.tv_xfm);
                ImageView ivQrcode = llOrdinaryOrderWaitUse.findViewById(R.id.iv_er_code);
                TextView tvCountDownDay = llOrdinaryOrderWaitUse.findViewById(R.id.tv_ordinary_order_wait_use_day_num);

                tvCode.setText("消费码　　" + map.get("codeNum"));
                createQrcode(ivQrcode, (String) map.get("codeNum"), 159, 159);
                if (map.get("expiretime") != null) {
                    tvCountDownDay.setText((String) map.get("expiretime"));
                }
                // A successful refund request moves this ordinary order to status 12.
                mPayBackSucFlag = 12;
                setListener();
                break;
            case 10://已完成,界面
                TextView tvCode2 = llOrdinaryOrderComplete.findViewById(R.id.tv_xfm);
                ImageView ivQrcode2 = llOrdinaryOrderComplete.findViewById(R.id.iv_er_code);

                tvCode2.setText("消费码　　" + map.get("codeNum"));
                createQrcode(ivQrcode2, (String) map.get("codeNum"), 159, 159);
                break;
            case 11://退款中,界面
                break;
            case 12: //退款成功，界面
                break;
            case 13: //退款失败，界面
                break;
            case 14://订单关闭,界面
                break;
        }
    }

    /**
     * Fills a group-buy panel with the member avatars and the consumption code, looking up views
     * inside the given panel because the panels passed in share the same child ids.
     */
    private void commonGroupAndQrcode(LinearLayout llRootLayout, HashMap map) {
        TextView tvQrCode = llRootLayout.findViewById(R.id.tv_spell_success_er_code_num);
        ImageView ivQrCode = llRootLayout.findViewById(R.id.iv_spell_success_er_code_pic);
        ImageView ivGroupMaster = llRootLayout.findViewById(R.id.cv_spell_success_group_header);
        ImageView ivGroupMember = llRootLayout.findViewById(R.id.cv_spell_scuess_member_header);
        List<String> imgs = (List<String>) map.get("group");
        RequestOptions opts = new RequestOptions().override(DensityUtil.dip2px(this, 53), DensityUtil.dip2px(this, 53)).circleCrop();
        // One member gives the leader avatar plus a placeholder for the open slot, and two members
        // give both avatars; any other count leaves both image views unchanged.
        if (imgs.size() == 1) {
            Glide.with(this).load(imgs.get(0)).apply(opts).into(ivGroupMaster);
            ivGroupMember.setImageResource(R.mipmap.icon_group_other_img);
        }
        if (imgs.size() == 2) {
            Glide.with(this).load(imgs.get(0)).apply(opts).into(ivGroupMaster);
            Glide.with(this).load(imgs.get(1)).apply(opts).into(ivGroupMember);
        }
        // The literal text null is treated like an empty code and hides the number, but the QR
        // image is still generated from the value; a missing key would make equals throw.
        String qrCode = (String) map.get("codeNum");
        if (!qrCode.equals("null") && !TextUtils.isEmpty(qrCode)) {
            tvQrCode.setText(qrCode);
        } else {
            tvQrCode.setVisibility(View.GONE);
        }
        // The QR image is 60 dp square converted to pixels.
        ComonUtils.createQRcodeImage(ivQrCode, DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60), qrCode);
    }

    //设置按钮点击事件
    private void setListener() {
        // Both buttons dispatch on their current label, set by setBottomBtn, so one listener
        // serves every state; these replace the listeners ButterKnife attached for onViewClicked,
        // since a view keeps a single click listener.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnStr = ((Button) v).getText().toString();
                //取消订单，或者申请退款
                if (!TextUtils.isEmpty(btnStr) && "取消订单".equals(btnStr)) {
                    // The flag is read by onClick when the dialog's confirm button is pressed.
                    mDialogFlag = 1;
                    String msg = "您确定要取消订单吗？";
                    showCancelOrderDialog(msg);
                } else if (!TextUtils.isEmpty(btnStr) && "申请退款".equals(btnStr)) {
                    mDialogFlag = 2;
                    String msg = "您确定要申请退款吗？";
                    showCancelOrderDialog(msg);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即支付
                String btnStr = ((Button) v).getText().toString();
                if (!TextUtils.isEmpty(btnStr) && "立即支付".equals(btnStr)) {
                    payMoney();
                }
            }
        });
    }

    //弹出确认取消订单提示对话框
    private void showCancelOrderDialog(String mainMsg) {
        // One dialog layout serves both cancel and refund; its two buttons are routed to this
        // activity's onClick, which reads mDialogFlag to choose the action.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation().show();
        TextView tvShowMainMsg = baseDialog.findViewById(R.id.tv_show_main_msg);
        tvShowMainMsg.setText(mainMsg);
        baseDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        baseDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_clear:
                baseDialog.dismiss();
                break;
            case R.id.tv_ok_clear:
                baseDialog.dismiss();
                //1.取消订单 2.申请退款
                switch (mDialogFlag) {
                    case 1:
                        cancelOrder();
                        break;
                    case 2:
                        doPayback();
                        break;
                }
                break;
            case R.id.tv_invitation_neighbour://邀请邻居

                // mGoodsShareId is set only for group-buy orders with goods; a null or non-numeric
                // value makes Integer.valueOf throw.
                int goodsId = Integer.valueOf(mGoodsShareId);
                shareGoodsDialog(goodsId);
                break;
        }
    }

    private void shareGoodsDialog(int goodsId) {
        // An id of 0 is treated as missing and only shows a failure toast; otherwise the share
        // link is the share_goods_order URL with the id appended.
        if (goodsId != 0) {
            ShareDialogUtils.showDialog(this, getResources().getString(R.string.share_spell), mGoodsShareImg,
                    UrlConfig.share_goods_order + goodsId,
                    getResources().getString(R.string.share_goods_title));
        } else {
            ToastUtils.show("分享失败，请稍后重试");
        }
    }

    /**
     * 申请退款
     */
    private void doPayback() {
        // On code 200 the current panel is hidden and replaced by the status in mPayBackSucFlag,
        // so 3 becomes 6 or 9 becomes 12, without reloading; other codes change nothing and bad
        // JSON is only logged.
        AroundOrderModel.payBack(type, orderId, new ISearchCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void success(int curIndex, String sucResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(sucResponse);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtils.show("申请退款成功！");
                        mOrderStateViewLists.get(mNowOrderState).setVisibility(View.GONE);
                        mNowOrderState = mPayBackSucFlag;
                        mOrderStateViewLists.get(mNowOrderState).setVisibility(View.VISIBLE);
                        setBottomBtn(mNowOrderState);
                        if (mGoodsInfoMap != null){ 
                            // Redraws the group and code views in the refund-success panel from
                            // the map kept by initViewByOrderState.
                            commonGroupAndQrcode(llSpellOrderRefundSuccess,mGoodsInfoMap);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 拉取微信支付界面
     */
    private void payMoney() {
        // Bottom sheet showing mGroupPrice; pay and close both dismiss it first, and only pay goes
        // on to request the WeChat payment.
        payDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim).setContentView(R.layout.dialog_pay_order_around_wx)
                .fullWidth()
                .formBotton(false)
                .show();
        TextView tvPayMoneyNum = payDialog.findViewById(R.id.tv_order_pay_money_num);
        tvPayMoneyNum.setText("¥" + mGroupPrice);
        payDialog.setOnClickListener(R.id.iv_close_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
        payDialog.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
                //请求微信支付
                requestWxPay();
            }
        });
    }

    /**
     * 请求微信支付
     */
    private void requestWxPay() {
        // Fetches the payment parameters for this order; an empty response only shows a toast.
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
                    //调取微信支付
                    PayReq req = WxReqHelper.getReq(sucResponse);
                    // The app check comes after the request is built, so a missing WeChat app
                    // shows a toast, records nothing and leaves this screen open.
                    if (!MyApplication.mWxApi.isWXAppInstalled()) {
                        ToastUtils.show("您还没有安装微信客户端,请先安装微信客户端然后完成支付");
                    } else {
                        //普通购物，拼团购物
                        if (type == 1) {
                            MyApplication.getInstanse().payFrom = "order_type_direct";
                        } else if (type == 2) {
                            if (jsonOther == 3){
                                MyApplication.getInstanse().payFrom = "order_type_spell_join_other";
                            }else {
                                MyApplication.getInstanse().payFrom = "order_type_spell";
                            }

                        }
                        // The order id is stored on the application object next to payFrom, then
                        // the request is sent and this screen finishes.
                        MyApplication.getInstanse().orderId = orderId;
                        MyApplication.mWxApi.sendReq(req);
                        Version3OrderDecActivity.this.finish();
                    }
                }
            }
        });

    }

    private void disDialog() {
        // Guards against dismissing a dialog that was never created or is already gone.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // On code 200 the order moves to status 14, the closed panel, and setBottomBtn falls to
        // its default branch and hides the bottom bar; other codes leave the screen as is.
        MOrderHelper.cancelOrder(orderId, type, new com.s296267833.ybs.activity.spellGroupModule.view.IOrderCallback() {
            @Override
            public void fail(String errorStr) {
                ToastUtils.show("Version2OrderDecActivity:" + errorStr);
            }

            @Override
            public void suc(int flag, String sucStr) {
                Log.e("FTH", "sucStr=" + sucStr);
                try {
                    JSONObject jsonObject = new JSONObject(sucStr);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtils.show("订单取消成功");
                        //隐藏原来状态的view
                        mOrderStateViewLists.get(mNowOrderState).setVisibility(View.GONE);
                        mNowOrderState = 14;
                        mOrderStateViewLists.get(mNowOrderState).setVisibility(View.VISIBLE);
                        setBottomBtn(mNowOrderState);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /*--------------------------------------------公共方法---------------------------------------*/


    /**
     * 设置倒计时的时间
     *
     * @param tvCountDown
     * @param addTime    这条数据的生成时间（startDate=""）
     * @param curTime    ，这里即当前时间（endDate="")
     * @param min        默认倒计时的分钟数
     */
    private void setCountDownTime(TextView tvCountDown, String addTime, String curTime, int min) {
        // Any running countdown is stopped first so two timers never write to the same text view.
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView tvCountDa = tvCountDown;
        String startTime = addTime;//订单的生成时间
        String endTime = curTime;
        // Deadline is addTime parsed to milliseconds, turned into a Date, plus min minutes, then
        // formatted back to text for DateUtil.getDiff.
        Long msMilliscond = DateUtil.getTraMilliscond(startTime);
        Date date = DateUtil.getTraData(msMilliscond);
        String formatDate = DateUtil.getFormatDate(DateUtil.addMinutes(date, min));
        // A negative difference is treated as a deadline already passed.
        int startMilliscond = DateUtil.getDiff(formatDate, endTime);
        // CountdownUtil keeps the countdown in static state: initData seeds it and startCount
        // returns the next text, while the task treats secondNotAlready turning false as the end.
        CountdownUtil.getInstance();
        if (startMilliscond < 0) {
            try {
                stopTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Already expired: hide the countdown and start the periodic reload right away.
            timeDownTpZero(tvCountDown);
            RefreshOrder();
        } else {
            CountdownUtil.initData(startMilliscond);
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's background thread, so text updates are
                    // posted with runOnUiThread.
                    if (CountdownUtil.secondNotAlready) {
                        final String paymentTime = CountdownUtil.startCount();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvCountDa.setText(paymentTime);
                            }
                        });
                    } else {
                        cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This branch runs once after the count ends, since the task
                                // cancels itself.
                                timeDownTpZero(tvCountDown);
                                RefreshOrder();//当倒计时结束时，刷新订单
                            }
                        });
                    }
                }
            };
            try {
                // First tick at once, then one every 1000 ms.
                mTimer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当倒计时结束，隐藏它所对应的倒计时
     *
     * @param tvCountDown
     */
    private void timeDownTpZero(TextView tvCountDown) {
        // Only status 8 also hides the bottom bar; statuses 1 and 2 just hide the countdown text.
        tvCountDown.setVisibility(View.GONE);
        switch (mNowOrderState) {
            case 1:
                break;
            case 2:
                break;
            case 8:
                llBottom.setVisibility(View.GONE);//倒计时走完则隐藏底部按钮
                break;
        }
    }

    /**
     * 当倒计时结束时，调取一下订单请求,刷新订单
     */
    private void RefreshOrder() {
        // Cancels an earlier reload timer so repeated calls do not stack timers.
        stopRefreshOrder();
        timer = new Timer();
        // Reloads every 60000 ms, the first time after 60 s, until stopRefreshOrder or onDestroy
        // cancels it; each run first stops the countdown timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    stopTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wer++;
                mVersion3OrderDec.getOrderDecData(orderId, type);
            }
        }, refreshOrderTime[0], refreshOrderTime[0]);
    }

    private void stopRefreshOrder() {
        try {
            // The field is not cleared, so a second call just cancels the same timer again, which
            // Timer allows.
            if (timer != null) timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //关闭计时器
    private void stopTimer() {
        try {
            // Both are set to null after cancelling so setCountDownTime can create fresh ones.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置底部按钮显示与隐藏
     *
     * @param mNowOrderState
     */
    private void setBottomBtn(int mNowOrderState) {
        // Maps status to the bottom bar: 1 and 8 get cancel and pay, 3 and 9 get refund, 7 and 13
        // get a re-apply button, and every other status, including 0, 6 and 14, hides the bar.
        switch (mNowOrderState) {
            case 1: //待支付
            case 8: //超时订单
                llBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setText("取消订单");
                btnRight.setText("立即支付");
                break;
            case 3: //待使用
            case 9:
                llBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
                btnLeft.setText("申请退款");
                btnRight.setText("");
                break;
            case 6: //已退款
                llBottom.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;

            case 7: //退款失败
            case 13: //退款失败
                llBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setText("");
                btnRight.setText("再次申请");
                break;
            default:
                llBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据数据源动态添加商品View
     *
     * @param mGoodsLists
     */
    private void setGoodsListInfo(List<OrderListRvItem> mGoodsLists) {
        // Old rows are removed first so a reload does not append duplicates.
        llShowGoodsInfo.removeAllViews();
        for (int i = 0; i < mGoodsLists.size(); i++) {
            OrderListRvItem orderListRvItem = mGoodsLists.get(i);
            // Inflated with a null parent, so the layout parameters on the row's root are not
            // taken from the container.
            View view = LayoutInflater.from(this).inflate(R.layout.v3_order_dec_goods_rv_item, null);
            ImageView ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            Glide.with(this).load(orderListRvItem.getGoodsImg()).into(ivGoodsImg);//置商品照片
            TextView tvTitle = view.findViewById(R.id.tv_goods_name);//设置商品名
            TextView tvGoodsPrice = view.findViewById(R.id.tv_goods_price);//设置商品价格
            TextView tvGoodsNum = view.findViewById(R.id.tv_goods_num);//设置商品数量
            ImageView ivSpellActivit = view.findViewById(R.id.iv_spell_activity);

            //1表示普通，其他表示拼团
            if (orderListRvItem.getGoodsType().equals("1")) {
                ivSpellActivit.setVisibility(View.INVISIBLE);//是普通不显示
            } else {
                ivSpellActivit.setVisibility(View.VISIBLE);//是拼团显示
            }

            tvTitle.setText(orderListRvItem.getGoodsName());
            tvGoodsPrice.setText("¥" + orderListRvItem.getGoodsPrice());
            tvGoodsNum.setText("X" + orderListRvItem.getGoodsNum());
            llShowGoodsInfo.addView(view);
        }
    }


    /**
     * Bound by ButterKnife; the btn_left and btn_right cases do nothing, and in states set up by
     * setListener those buttons' own listeners take over.
     */
    @OnClick({R.id.iv_back, R.id.iv_call_phone, R.id.btn_left, R.id.btn_right, R.id.tv_invitation_neighbour})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call_phone:
                contactService(mPhone);
                break;
            case R.id.btn_left:
                break;
            case R.id.btn_right:
                break;
        }
    }


    /**
     * Without the call permission it only requests it, and the call then happens in
     * onRequestPermissionsResult if the user grants it.
     */
    private void contactService(String mPhone) {
        if (!TextUtils.isEmpty(mPhone)) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL_PHONE);
            } else {
                SystemCallUtil.callPhone(this, mPhone);
            }
        } else {
            ToastUtils.show("号码为空！");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL_PHONE:
                // Only the first result is checked, as a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!mPhone.equals("")) {
                        SystemCallUtil.callPhone(this, mPhone);
                    }
                } else {
                    ToastUtils.show("电话权限获取失败！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A final int with a constant initializer is a compile-time constant, which lets it serve as
     * the case label above.
     */
    private final int MY_PERMISSIONS_CALL_PHONE = 1;

    /**
     * Converts the dp size to pixels before drawing the QR code for codeNum.
     */
    private void createQrcode(ImageView ivQrcode, String codeNum, float w, float h) {
        int width = DensityUtil.dip2px(this, w);
        int height = DensityUtil.dip2px(this, w);
        ComonUtils.createQRcodeImage(ivQrcode, width, height, codeNum);
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled before the activity goes away so no countdown tick or reload
        // runs against a destroyed screen.
        stopRefreshOrder();
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
