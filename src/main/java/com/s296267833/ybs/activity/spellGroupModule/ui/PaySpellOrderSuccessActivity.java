/*
 * Shows the success screen after paying for a group order: it loads the user's avatar, starts a
 * countdown of nearly a day, and offers viewing the order or sharing the goods. Each exit (title
 * back, system back, the look-order button and the end of the countdown) opens
 * Version3OrderDecActivity with status 2 and MyApplication's orderId, then finishes. Sharing first
 * fetches the order detail over HTTP and takes the first list item's id and image. Only then does
 * it open the share dialog.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.activity.spellGroupModule.presenter.PPayOrderSuccess;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.myview.CommonTitleView;
import com.s296267833.ybs.myview.clock.MyClockView;
import com.s296267833.ybs.surrounding.fragment.detail.ShopCarListManager;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ShareDialogUtils;
import com.s296267833.ybs.util.ShareUtils;
import com.s296267833.ybs.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySpellOrderSuccessActivity extends BaseLastActivity {
    @BindView(R.id.cv_spell_group_header)
    ImageView cvSpellGroupHeader;
    @BindView(R.id.clockView)
    MyClockView myClockView;
    @BindView(R.id.tv_less_people_num)
    TextView tvLessPeopleNum;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_invitation_neighbour_spell_order)
    TextView tvInvitationNeighbourSpellOrder;
    @BindView(R.id.common_title)
    CommonTitleView commonTitleView;
    private BaseDialog dialog;

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_pay_splee_order_success);
        ButterKnife.bind(this);

        // Besides the countdown, setup clears the cart through ShopCarListManager.cleanShopCar and
        // resets MyApplication's wxPayResult to 0.
        initTimeDownTime();
        removeActivity(OkOrderActivity.class);
        ShopCarListManager.cleanShopCar();
        commonTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // 初始化变量
        MyApplication.getInstanse().wxPayResult = 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    private void back() {
        Intent intent = new Intent(this, Version3OrderDecActivity.class);
        // Status 2 marks a group order, the same value PayOrderFailActivity sends for the spell
        // order types.
        intent.putExtra("status", 2); // 拼团进来
        intent.putExtra("order_id", MyApplication.getInstanse().orderId);
        startActivity(intent);
        finish();
    }

    private PPayOrderSuccess pPayOrderSuccess;

    private ShareUtils shareUtils;

    private void initTimeDownTime() {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .error(R.mipmap.user_header)
                .placeholder(R.mipmap.user_header);
        // The avatar URL comes from the SPUtils key user_img_url, with an empty default; the error
        // and placeholder images cover a missing or failed load, and the image is cropped to a
        // circle.
        Glide.with(this).load(SPUtils.getStr(this, "user_img_url", "")).apply
                (requestOptions).into(cvSpellGroupHeader);

        // 1000*60*60*24 - 1 = 86,399,999, one less than the number of milliseconds in a day.
        myClockView.setDownCountTime(1000 * 60 * 60 * 24 - 1);
        myClockView.startDownCountTimer();
        myClockView.setDownCountTimerListener(new MyClockView.DownCountTimerListener() {
            // Runs when the countdown ends: it reports the group as failed, then goes to the order
            // detail just as a look-order tap would.
            @Override
            public void stopDownCountTimer() {
                // 拼团失败
                ToastUtils.show("拼团失败");

                Intent intent = new Intent(PaySpellOrderSuccessActivity.this, Version3OrderDecActivity.class);
                intent.putExtra("status", 2); // 拼团进来
                intent.putExtra("order_id", MyApplication.getInstanse().orderId);
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_look_order, R.id.tv_invitation_neighbour_spell_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_order:
                Intent intent = new Intent(this, Version3OrderDecActivity.class);
                intent.putExtra("status", 2);  // 拼团进来
                intent.putExtra("order_id", MyApplication.getInstanse().orderId);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_invitation_neighbour_spell_order:
                showShareDialog();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // 请求订单详情接口
        String url = UrlConfig.getOrderDetail + MyApplication.getInstanse().orderId+"&type=2";
        Log.e("FTH", "MVersion3OrderDec 获取订单详情 url=" + url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String str) {
                ToastUtils.show("分享失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only code 200 with a non-empty data.list goes on; any other code, or an
                    // empty list, shows the same share-failed toast.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray listArr = jsonObject.getJSONObject("data").getJSONArray("list");
                        if (listArr != null && listArr.length() > 0) {
                            // Only the first list entry is used, for the goods id and the shopimg
                            // image.
                            int goodsId = listArr.getJSONObject(0).getInt("id");
                            String goodsImg = listArr.getJSONObject(0).getString("shopimg");
                            showGoodsDialog(goodsId, goodsImg);
                        }else{
                            ToastUtils.show("分享失败，请稍后重试");
                        }

                    } else {
                        // 网络数据异常 ，请处理
                        ToastUtils.show("分享失败，请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 显示【分享/取消】弹窗
     */
    private void showGoodsDialog(int goodsId, String goodsImg) {
        // An id of 0 counts as no goods to share; otherwise the link is share_goods_order followed
        // by the id, so id 12 gives share_goods_order + "12".
        if (goodsId != 0) {
            ShareDialogUtils.showDialog(this, getResources().getString(R.string.share_spell), goodsImg, UrlConfig.share_goods_order + goodsId, getResources().getString(R.string.share_goods_title));
        } else {
            ToastUtils.show("分享失败，请稍后重试");
        }
    }
}
