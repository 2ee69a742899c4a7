/*
 * Shows one group-buy goods item and lets the user buy it outright, start a group or join someone
 * else's open group. initUI asks MSpellOrderGoodDec for the item, and the model answers through
 * the VSpellOrderGoodDec callbacks: setSpellGoodsInfo fills the banner, prices, description
 * pictures and open-group list; setGroupList refreshes that list; requestFail shows a toast. All
 * open groups sit in mSpellPeopleLists, and mPeopleLists is the visible slice behind the list
 * adapter, so both are edited in place and then notifyDataSetChanged is called. The buy, start and
 * join actions all go through startOkOrderActivity, which differs only in order type and group id.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.LookBigPicActivity;
import com.s296267833.ybs.activity.spellGroupModule.BaseLastActivity;
import com.s296267833.ybs.activity.spellGroupModule.adapter.GoodsPicRvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.adapter.SpellOrderPeopleLvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.adapter.UsedIntroduceLvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellOrderPerpleLvBean;
import com.s296267833.ybs.activity.spellGroupModule.model.MSpellOrderGoodDec;
import com.s296267833.ybs.activity.spellGroupModule.utils.SpellGroupUtils;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellOrderGoodDec;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.myview.CommonTitleView;
import com.s296267833.ybs.myview.clock.MyClockView;
import com.s296267833.ybs.surrounding.utils.GlideImageLoader;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.ShareDialogUtils;
import com.s296267833.ybs.util.ShareUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.MyListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpellOrderGoodDecActivity extends BaseLastActivity implements VSpellOrderGoodDec {


    @BindView(R.id.btn_now_buy)
    Button btnNowBuy;
    @BindView(R.id.btn_start_spell_group)
    Button btnStartSpellGroup;
    @BindView(R.id.common_title)
    CommonTitleView commonTitleView;

    private ShareUtils shareUtils;
    private MSpellOrderGoodDec mSpellOrderGoodDec;
    private String mSpellGoodsId;
    private List<String> mBannerLists = new ArrayList<>();
    /**
     * Rows the list adapter shows right now. It starts with at most three open groups, grows
     * through "see more" and shrinks as countdowns expire.
     */
    private List<SpellOrderPerpleLvBean> mPeopleLists = new ArrayList<>();
    private List<String> mUsedIntroduceLists = new ArrayList<>();
    private List<String> mGoodsPicLists = new ArrayList<>();
    /**
     * Every open group the model returned. It is null until setSpellGoodsInfo runs, and
     * mPeopleLists is always a leading part of it.
     */
    private List<SpellOrderPerpleLvBean> mSpellPeopleLists;
    private BaseDialog spellGroupDialog;
    private BaseDialog shareGoodsDialog;
    private BaseDialog activityRuleDaiLog;
    private SpellOrderPeopleLvAdapter spellOrderPeopleLvAdapter;
    private UsedIntroduceLvAdapter usedIntroduceLvAdapter;
    private GoodsPicRvAdapter goodsPicRvAdapter;
    /**
     * Set to 1 for the first load in initUI, then to 2 from the first onResume on, so later
     * resumes reload with 2.
     */
    private int flag=1;
    /**
     * These cache the values from setSpellGoodsInfo so the share text and the order screen extras
     * can reuse them. goodsPic is the first banner image.
     */
    private String price, spellprice, name, goodsPic;
    /**
     * It stays 0 until the goods info arrives, and the share button checks for that 0.
     */
    private int goodsId;
    private int mActivityId;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_activity_price)
    TextView tvGoodsActivityPrice;
    @BindView(R.id.tv_goods_original_price)
    TextView tvGoodsOriginalPrice;
    @BindView(R.id.ll_contain_spell_order)
    LinearLayout llContainSpellOrder;
    @BindView(R.id.lv_spell_order)
    MyListView lvSpellOrder;
    @BindView(R.id.lv_user_introduce)
    MyListView lvUserIntroduce;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_goods_dec)
    TextView tvGoodsDec;
    @BindView(R.id.iv_look_introduce_dec)
    ImageView ivLookIntroduceDec;
    @BindView(R.id.tv_look_introduce_dec)
    TextView tvLookIntroduceDec;

    @BindView(R.id.rv_goods_pic)
    RecyclerView rvGoodsPic;
    @BindView(R.id.see_more)
    TextView tvMoreGroupOrder;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_spell_order_good_dec);
        ButterKnife.bind(this);
        // The user id and the activity id from the intent (0 when the extra is missing) are the
        // two inputs to the goods request.
        int uid = MyApplication.getInstanse().getmUid();
        this.mSpellGoodsId = this.getIntent().getStringExtra("spell_goods_id");
        mActivityId = this.getIntent().getIntExtra("spell_activity_id", 0);
        mSpellOrderGoodDec = new MSpellOrderGoodDec(this);
        // Starts the first load with flag 1, so onResume skips its own reload the first time
        // round.
        mSpellOrderGoodDec.getSpellGoodsInfo(mActivityId+"", uid,flag);
        intitClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after initUI the load has already been sent, so this only reloads
        // when coming back from another screen, such as the order page.
        if (flag != 1) {
            mSpellOrderGoodDec.getSpellGoodsInfo(mActivityId + "", MyApplication.getInstanse().getmUid(), flag);
        }
        flag=2;
        //下面是针对OPPO做的调整
        if (Build.BRAND.contains("OPPO")){
            if (MyApplication.getInstanse().wxPayResult == 301) {
                Intent intent = new Intent(this, PaySpellOrderSuccessActivity.class);
                startActivity(intent);
                finish();
            } else if (MyApplication.getInstanse().wxPayResult == 302) {
                Intent intent = new Intent(this, PayDirectOrderSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void intitClick() {
        //分享
        commonTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A goodsId of 0 means setSpellGoodsInfo has not filled the page yet, so there is
                // nothing to share.
                if (goodsId != 0) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(tvGoodsName.getText().toString())
                            .append("【")
                            .append(tvGoodsActivityPrice.getText().toString().substring(1))
                            .append("】元开团了！快来拼！");
                    ShareDialogUtils.showDialog(SpellOrderGoodDecActivity.this,
                            " ", goodsPic, UrlConfig.share_goods + goodsId,sb.toString());
                } else {
                    ToastUtils.show("商品不存在");
                }
            }
        });
    }

    @Override
    protected void initData() {
        //商品说明使用说明
        setUsedIntroduceLvAdapter();
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void setGroupList(List<SpellOrderPerpleLvBean> list) {
        // A null or empty list is ignored, so the rows already shown stay. The adapter and
        // mSpellPeopleLists must already exist from setSpellGoodsInfo.
        if (list != null && list.size() > 0) {
            // The old source list is cleared and mPeopleLists is emptied before the new list is
            // taken. This way setGroupPeopleList builds the visible slice again from the start and
            // does not add to stale rows.
            mSpellPeopleLists.clear();
            mPeopleLists.clear();
            mSpellPeopleLists = list;
            setGroupPeopleList();
            spellOrderPeopleLvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds to mPeopleLists and never clears it: the first three groups when there are more than
     * three, which shows "see more", or else the whole list, which hides the button. Example: 5
     * groups → 3 shown plus the button; 2 groups → 2 shown, no button.
     */
    private void setGroupPeopleList() {
        if (mSpellPeopleLists != null&&mSpellPeopleLists.size() > 3) {
            mPeopleLists.addAll(mSpellPeopleLists.subList(0, 3));
            //添加更多拼团订单按钮
            tvMoreGroupOrder.setVisibility(View.VISIBLE);
        } else {
            mPeopleLists.addAll(mSpellPeopleLists);
            //删除更多拼团订单按钮
            tvMoreGroupOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSpellGoodsInfo(HashMap map) {
        //设置拼团商品内容详情，先设置图片，然后添加内容文字，
        List<String> mDecPicLists = (List<String>) map.get("mDecPicLists");
        setGoodsDecTextAndPic(mDecPicLists);
        //获取当前拼团商品其他已经拼的订单信息
        mSpellPeopleLists = (List<SpellOrderPerpleLvBean>) map.get("mSpellPeopleLists");
        //如果小于3个就全部显示出来，如果大于3个，就只显示三个，然后添加一个“更多拼团”按钮
        setGroupPeopleList();
        // The adapter is built after setGroupPeopleList, so it starts with the capped slice, and
        // it decides whether the whole group section is shown.
        setSpellOrderPeopleLvAdapter();

        mShopId = (String) map.get("shopId");
        List<String> mBannerPicLists = (List<String>) map.get("mBannerPicLists");
        // The first banner image becomes the share and order picture, so the banner list needs at
        // least one entry.
        goodsPic = mBannerPicLists.get(0);
        setGoodsPicBannerImg(mBannerPicLists);
        price = (String) map.get("price");
        tvGoodsOriginalPrice.setText("￥" + price);
        btnNowBuy.setText("立即购买￥" + price);
        spellprice = (String) map.get("spellprice");
        tvGoodsActivityPrice.setText("￥" + spellprice);
        // Both price pairs get the "￥" prefix. The share text strips it again, and
        // startOkOrderActivity passes the plain strings.
        btnStartSpellGroup.setText("发起拼团￥" + spellprice);
        name = (String)map.get("name");
        tvGoodsName.setText(name);
        // An unboxing cast: the map must hold an Integer under "goodsId".
        goodsId = (Integer) map.get("goodsId");
        tvGoodsDec.setText((String) map.get("content"));
    }

    private void setSpellOrderPeopleLvAdapter() {
        spellOrderPeopleLvAdapter = new SpellOrderPeopleLvAdapter(this, this, mPeopleLists, new SpellOrderPeopleLvAdapter.EnterSpellGroupI() {
            @Override
            public void enterSpellGroup(int pos) {
                // pos indexes the visible list mPeopleLists, not the full source list.
                SpellOrderPerpleLvBean bean = mPeopleLists.get(pos);
                showSpellGroupDialog(bean);
            }

            @Override
            public void timeDownToZero(int position) {
                try {
                    // Called when a row's countdown runs out. The row is taken out of the visible
                    // list, and the whole section is hidden once no rows are left. Any exception
                    // from the removal is only printed.
                    mPeopleLists.remove(position);
                    if (mPeopleLists.size() == 0) {
                        llContainSpellOrder.setVisibility(View.GONE);
                    }
                    spellOrderPeopleLvAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        lvSpellOrder.setAdapter(spellOrderPeopleLvAdapter);
        // The section with open groups is shown only when at least one row is visible at setup
        // time.
        if (mPeopleLists.size() <= 0) {
            //没有拼团订单时隐藏
            llContainSpellOrder.setVisibility(View.GONE);
        } else {
            llContainSpellOrder.setVisibility(View.VISIBLE);
        }
    }

    private void setGoodsPicBannerImg(List<String> mBannerPicLists) {
        // The images are appended to mBannerLists, which initShareUtil also reads for the share
        // image at index 0.
        for (int i = 0; i < mBannerPicLists.size(); i++) {
            mBannerLists.add(mBannerPicLists.get(i));
        }
        mBanner.setBackgroundResource(0);
        mBanner.setImageLoader(new GlideImageLoader());
        // Auto-play is turned off before start(), so the user swipes through the images by hand.
        mBanner.isAutoPlay(false);
        mBanner.setImages(mBannerLists);
        mBanner.start();
    }

    private void setGoodsDecTextAndPic(List<String> mDecPicLists) {
        for (int i = 0; i < mDecPicLists.size(); i++) {
            mGoodsPicLists.add(mDecPicLists.get(i));
        }
        // Vertical scrolling is turned off for this layout manager so the pictures scroll with the
        // outer page and not inside the RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止竖直方向滑动
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoodsPic.setLayoutManager(manager);
        goodsPicRvAdapter = new GoodsPicRvAdapter(R.layout.lv_item_goods_pic, mGoodsPicLists );
        rvGoodsPic.setAdapter(goodsPicRvAdapter);
        goodsPicRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any picture opens the viewer with the whole list, not just the tapped
                // picture.
                startLookBigPicActivity(mGoodsPicLists);
            }
        });
    }

    @OnClick({R.id.btn_now_buy, R.id.btn_start_spell_group, R.id.tv_look_introduce_dec,
            R.id.iv_activity_rule, R.id.see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_rule:
                SpellGroupUtils.lookActivityRule(this);
                break;
            case R.id.btn_now_buy:
                // Both purchase buttons check the network first and send no id (0). Only the order
                // type tells direct buying from starting a group.
                if (Mutils.isNetworkAvailable()){
                    startOkOrderActivity(0, "order_type_direct");
                }else {
                    ToastUtils.show("当前网络状态已断开,请检查您的网络设置");
                }
                break;
            case R.id.btn_start_spell_group:
                if (Mutils.isNetworkAvailable()){
                startOkOrderActivity(0, "order_type_spell");
                }else {
                    ToastUtils.show("当前网络状态已断开,请检查您的网络设置");
                }
                break;
            case R.id.see_more:
                if(mSpellPeopleLists != null && mPeopleLists != null){
                    // Shows the next five hidden groups, or every remaining one when fewer than
                    // five are left, and then hides the button. Example: 12 groups with 3 shown:
                    // the difference 9 divided by 5 is 1, so 5 are added (8 shown, button stays);
                    // next time the difference 4 divided by 5 is 0, so the last 4 are added and
                    // the button hides.
                    if ((mSpellPeopleLists.size() - mPeopleLists.size())/5 ==0 ){
                        mPeopleLists.addAll(mSpellPeopleLists.subList(mPeopleLists.size(), mSpellPeopleLists.size()));
                        spellOrderPeopleLvAdapter .notifyDataSetChanged();
                        //删除更多拼团订单按钮
                        tvMoreGroupOrder.setVisibility(View.GONE);
                    }else{
                        mPeopleLists.addAll(mSpellPeopleLists.subList(mPeopleLists.size(), mPeopleLists.size()+5));
                        spellOrderPeopleLvAdapter .notifyDataSetChanged();
                        tvMoreGroupOrder.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_look_introduce_dec:
                //查看所有
                setUseExplainAllOrApart();
                break;
            default:
                break;
        }
    }

    /**
     * The shop id from the goods info is passed on to the order screen.
     */
    private String mShopId;
    /**
     * Starts the order confirmation screen with the cached goods fields. id is the joined group's
     * id when joining and 0 otherwise, and it travels inside a nested Bundle under "gid".
     */
    private void startOkOrderActivity(int id, String orderType){
        Intent intent = new Intent(this, OkOrderActivity.class);
        intent.putExtra("order_type", orderType);
        //shop_id和直接购买商品信息
        intent.putExtra("shop_id", mShopId);
        intent.putExtra("spell_goods_pic", goodsPic);
        intent.putExtra("spell_goods_name", name);
        intent.putExtra("spell_goods_price", price);
        intent.putExtra("spell_goods_spell_price", spellprice);
        intent.putExtra("spell_goods_id", goodsId);
        intent.putExtra("spell_activity_id", mActivityId);
        Bundle b = new Bundle();
        b.putInt("gid", id);
        intent.putExtra("bundle", b);
        startActivity(intent);
    }

    /**
     * Opens a dialog for joining an existing group. It shows the starter's avatar and a live
     * countdown and hides the "too few people" layout, and confirming passes the group's id with
     * the join order type.
     */
    private void showSpellGroupDialog(final SpellOrderPerpleLvBean bean) {
        spellGroupDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.spell_group_dialog)
                .fullWidth()
                .setCancelable(true)
                .show();
        MyClockView clockView = spellGroupDialog.getView(R.id.clockView);
        TextView joinTxt = spellGroupDialog.getView(R.id.tv_join_others);
        LinearLayout createGroupTxt = spellGroupDialog.getView(R.id.ll_less_people);
        joinTxt.setVisibility(View.VISIBLE);
        createGroupTxt.setVisibility(View.GONE);
        ImageView ivImage = spellGroupDialog.getView(R.id.cv_spell_group_header);
        setCountDownInfo(clockView, ivImage, bean);
        spellGroupDialog.setOnClickListener(R.id.tv_enter_spell_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spellGroupDialog.dismiss();
                //传递当前订单ID，用来支付发起拼团用的
                startOkOrderActivity(bean.getId(), "order_type_spell_join_other");
            }
        });
        spellGroupDialog.setOnClickListener(R.id.iv_close_activity_rule_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spellGroupDialog.dismiss();
            }
        });
    }

    private void setCountDownInfo(MyClockView clockView, ImageView ivImage, final SpellOrderPerpleLvBean bean) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop().error(R.mipmap.icon_default_img_circle)
                .placeholder(R.mipmap.icon_default_img_circle);
        Glide.with(this)
                .load(bean.getUserImg())
                .apply(requestOptions)
                .into(ivImage);
        // The bean gives its remaining time in seconds and the clock expects milliseconds: 90 s
        // becomes 90000.
        clockView.setDownCountTime(1000L * bean.getCountDownSeconds());
        clockView.startDownCountTimer();
        clockView.setDownCountTimerListener(new MyClockView.DownCountTimerListener() {
            @Override
            public void stopDownCountTimer() {
                ToastUtils.show("拼团失败");
                spellGroupDialog.dismiss();
            }
        });
    }


    /**
     * Opens a bottom share sheet. Each target closes the sheet, makes the shared ShareUtils object
     * when needed, and hands the goods to the WeChat friend, WeChat moments, QQ or QQ space share.
     */
    private void showShareGoodsDialog() {
        shareGoodsDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.goods_share)
                .fullWidth()
                .setCancelable(true)
                .formBotton(true)
                .show();
        shareGoodsDialog.setOnClickListener(R.id.ll_wx_friend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoodsDialog.dismiss();
                initShareUtil();
                shareUtils.share2GoodsToWx(true);
            }
        });
        shareGoodsDialog.setOnClickListener(R.id.ll_pyq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoodsDialog.dismiss();
                initShareUtil();
                shareUtils.share2GoodsToWx(false);
            }
        });
        shareGoodsDialog.setOnClickListener(R.id.ll_qq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoodsDialog.dismiss();
                initShareUtil();
                shareUtils.shareGoodsInfoToQQ();
            }
        });
        shareGoodsDialog.setOnClickListener(R.id.ll_qq_zone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoodsDialog.dismiss();
                initShareUtil();
                shareUtils.shareToQQSpace();
            }
        });
        shareGoodsDialog.setOnClickListener(R.id.tv_cancel_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoodsDialog.dismiss();
            }
        });
    }

    private void initShareUtil() {
        // Created only once and reused afterwards, using the goods name and first banner image as
        // they were at the first share.
        if (shareUtils == null) {
            shareUtils = new ShareUtils(this, "1", tvGoodsName.getText().toString(),
                    mBannerLists.get(0));
        }
    }

    /**
     * Fills the four fixed usage notes once from initData. The adapter shows only part of them
     * until the user expands the list.
     */
    private void setUsedIntroduceLvAdapter() {
        mUsedIntroduceLists.add("1.下单成功后，您到店消费直接出示消费码进行扫描核销。");
        mUsedIntroduceLists.add("2.如您未在订单14天有效期内进行消费，系统将为您自动退款。");
        mUsedIntroduceLists.add("3.如您需申请退款，可在订单中进行申请，系统将为您自动退款。");
        mUsedIntroduceLists.add("4.若您对商品信息有任何疑异，可致电商家进行咨询。");
        usedIntroduceLvAdapter = new UsedIntroduceLvAdapter(this, mUsedIntroduceLists);
        lvUserIntroduce.setAdapter(usedIntroduceLvAdapter);

    }

    private void setUseExplainAllOrApart() {
        // Two visible items means the list is collapsed, so it expands to all four entries and
        // flips the arrow and label. Any other count collapses it back to two.
        if (usedIntroduceLvAdapter.getCount() == 2) {   //默认是2枚
            usedIntroduceLvAdapter.showAllNumItem(mUsedIntroduceLists.size());
            ivLookIntroduceDec.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_up));
            tvLookIntroduceDec.setText("收起");
            usedIntroduceLvAdapter.notifyDataSetChanged();
            usedIntroduceLvAdapter.getCount();
        } else {
            usedIntroduceLvAdapter.showAllNumItem(2);
            ivLookIntroduceDec.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_down));
            tvLookIntroduceDec.setText("查看全部");
            usedIntroduceLvAdapter.notifyDataSetChanged();
            usedIntroduceLvAdapter.getCount();
        }
    }

    private void startLookBigPicActivity(List<String> mGoodsPicLists) {
        // Joins the picture URLs with commas for the single "look_img_big" extra: ["a","b","c"]
        // gives "a,b,c", and an empty list gives "".
        String picAddress = "";
        for (int i = 0; i < mGoodsPicLists.size(); i++) {
            if (i == 0) {
                picAddress = mGoodsPicLists.get(i);
            } else {
                picAddress += "," + mGoodsPicLists.get(i);
            }
        }
        Intent lookBigPicIntent = new Intent(this, LookBigPicActivity.class);
        lookBigPicIntent.putExtra("look_img_big", picAddress);
        // The extra set to true tells the viewer that the pictures may be saved.
        lookBigPicIntent.putExtra("img_big_pic_save", true);
        startActivity(lookBigPicIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销当前activity时记得将adapter中的倒计时任务cancel掉
        if (spellOrderPeopleLvAdapter != null) {
            spellOrderPeopleLvAdapter.cancelAllTimers();
        }
    }
}
