/*
 * Lets the user search one store's goods by keyword and keeps a shopping cart in step across four
 * places: the result list, a pop-up cart list, the local cart database and a local broadcast to
 * the store detail screen. initData loads the saved cart and its totals, then a search fetches a
 * JSON array, maps it into data and lays it out with the saved amounts merged in. Plus and minus
 * taps on results change the bean in data and post a message to mActivityHandler, which writes the
 * database and updates mGoodsBeanList, mSum and mMoney. Taps in the pop-up cart make the same
 * updates directly and copy the new amount back into data.
 */
package com.s296267833.ybs.activity.convenienceStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.convenienceStore.BuyGoodsShowRvAdapter;
import com.s296267833.ybs.adapter.convenienceStore.store.StoreDetailRvAdapter;
import com.s296267833.ybs.adapter.convenienceStore.store.StoreDetailShoppingCarRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.bean.convenienceStore.SearchGoodsBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.OperateShoppingCarDb;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.FastClickUtil;
import com.s296267833.ybs.util.GoodsAnimUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.SPUtils;
import com.s296267833.ybs.util.ScreenUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * mSum, mMoney and mGoodsBeanList describe the same cart, so every path that changes one of them
 * must change all three and then refresh the footer with showTotalMsg or hideTotalMsg.
 */
public class SearchGoodsActivity extends BaseActivity {
    @BindView(R.id.rv_shop_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_goods)
    EditText etSearchGoods;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.rl_popwindow)
    RelativeLayout rlPopWindowRoot;
    @BindView(R.id.rl_pop)
    RelativeLayout rlPopWindow;
    @BindView(R.id.tv_red_dot)
    TextView tvRedDot;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_goods)
    TextView tvTotalGoods;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.rv_search_goods)
    RecyclerView rvSearchGoods;

    /**
     * Cart contents. initData replaces this list with the database rows, the pop-up cart adapter
     * is built over this same list, and commitToPay hands it to BalanceActivity.
     */
    private List<RecommendBean> mGoodsBeanList = new ArrayList<>();
    /**
     * Filled by setRecyclerView each time results are laid out, and used only to copy saved
     * amounts onto the results.
     */
    public List<RecommendBean> mDbBeans = new ArrayList<>();//数据库拿到的数据
    public List<RecommendBean> mRecommendList = new ArrayList<>();
    private BuyGoodsShowRvAdapter buyGoodsShowRvAdapter;
    /**
     * Search results shown by mRvAdapter. The field is null until the first search succeeds, and
     * each success replaces it with a new list.
     */
    private List<RecommendBean> data;

    private BaseDialog baseDialog;
    private LoadingDialog mLoadingDialog;//加载圈

    private String mUserSerachGoods;//用户搜索的商品

    /**
     * mSum counts units, not distinct goods: two of one item and one of another give 3.
     * mCurrentStoreId is -1 when the intent has no store id.
     */
    private int mSum, mCurrentStoreId;
    /**
     * Kept at two decimals: after each change it is formatted with "%.2f" and parsed back.
     */
    private float mMoney;//购物车总价格
    private StoreDetailShoppingCarRvAdapter mShopCarRvAdapter;//购物车的适配器
    /**
     * Filled in onWindowFocusChanged and sent to the store detail screen by sendCast with pos -2.
     * It is a separate field from mRedDotLoc, which differs only in case.
     */
    private int[] mRedDotloc;
    public StoreDetailRvAdapter mRvAdapter;
    /**
     * Cart total needed before an order can be placed. initData overwrites it from the "sendprice"
     * extra, and this default stays when that extra is absent or cannot be parsed.
     */
    private float mSendFreePrice = 0.01f;//满这个数就免费配送，默认为0.01

    /**
     * what codes for mActivityHandler: result-list plus and minus taps.
     */
    public static final int MESSAGE_PLUS_GOODS = 0x100;
    public static final int MESSAGE_SUB_GOODS = 0x101;

    @Override
    protected void onResume() {
        super.onResume();
        if (mShopCarRvAdapter != null) {
            mShopCarRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the footer for a cart that has items. The commit button's label becomes the gate that
     * commitToPay checks.
     */
    private void showTotalMsg() {
        ivShopCar.setEnabled(true);
        tvTotalMoney.setVisibility(View.VISIBLE);
        tvTotalGoods.setVisibility(View.VISIBLE);
        tvTotalGoods.setText("共" + mSum + "件商品");
        tvTotalMoney.setText("￥" + mMoney);

        tvRedDot.setVisibility(View.VISIBLE);
        // Visibility changes at once, while the count text is written 300 ms later. The text is
        // capped in form only: 120 shows "120+", 99 shows "99".
        mActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSum > 99) {
                    tvRedDot.setText(mSum + "+");
                } else {
                    tvRedDot.setText(mSum + "");
                }
            }
        }, 300L);

        // mSum can be 0 here when initData loads database rows whose amounts are all zero, so the
        // icon is chosen by count and not by list size.
        if (mSum > 0) {
            ivShopCar.setImageResource(R.mipmap.icon_shop_car);
        } else {
            ivShopCar.setImageResource(R.mipmap.icon_shop_car_gray);
        }

        // For example, a threshold of 20 and a cart of 12.5 give "还差7.50元 配送" on a grey button. At
        // 20 or more the label becomes "提交订单", which is the exact text commitToPay compares.
        if (mSendFreePrice-mMoney>0){//还有多少钱去凑单
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode    .HALF_UP);
            btnCommit.setText("还差"+df.format(mSendFreePrice-mMoney)+"元\n"+"配送");
            btnCommit.setTextColor(Color.parseColor("#f1f1f1"));
            btnCommit.setBackgroundColor(Color.parseColor("#9d9d9d"));
        }else{
            btnCommit.setText("提交订单");
            btnCommit.setBackgroundColor(Color.parseColor("#ffa400"));
            btnCommit.setTextColor(Color.WHITE);
        }
    }


    /**
     * Empty-cart state: it hides the totals, closes the pop-up and disables the cart icon so the
     * pop-up cannot be reopened until showTotalMsg enables it again.
     */
    private void hideTotalMsg() {
        ivShopCar.setImageResource(R.mipmap.icon_shop_car_gray);
        tvRedDot.setVisibility(View.GONE);
        tvTotalMoney.setVisibility(View.GONE);
        tvTotalGoods.setVisibility(View.GONE);
        float moneyNeed = Math.round(mSendFreePrice*100)/100;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode    .HALF_UP);
        // With nothing in the cart the whole threshold is still owed, so the default 0.01 shows as
        // "还差0.01元".
        btnCommit.setText("还差"+df.format(mSendFreePrice)+"元\n"+"配送");
        btnCommit.setTextColor(Color.parseColor("#f1f1f1"));
        btnCommit.setBackgroundColor(Color.parseColor("#9d9d9d"));

        rlPopWindowRoot.setVisibility(View.GONE);
        rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
        ivShopCar.setEnabled(false);
    }


    //判断购物车列表中是否有相同的商品，如果有那么则直接更新商品个数即可
    private boolean hasBean(RecommendBean bean) {
        // Looks for an entry with the same good id, stopping at the first match. When it finds one
        // it copies the incoming bean's amount onto it, and the caller has already raised that
        // amount, so a match needs no add.
        boolean hasBean = false;
        for (RecommendBean goodsBean : mGoodsBeanList) {
            if (goodsBean.getGoodId() == bean.getGoodId()) {
                //修改商品数量
                int sum = bean.getAmount();
                goodsBean.setAmount(sum);
                hasBean = true;
                break;
            }
        }
        return hasBean;
    }

    @SuppressLint("HandlerLeak")
    public Handler mActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PLUS_GOODS:
                    // This is the same object held in data, and its amount has already been raised
                    // by the tap handler.
                    RecommendBean bean = (RecommendBean) msg.obj;
                    // The database is written before the in-memory list, and on every tap, whether
                    // or not the good is already in the cart.
                    OperateShoppingCarDb.savaGoods(bean);
                    if (mGoodsBeanList.size() > 0) {
                        boolean hasBeanInList = hasBean(bean);
                        if (!hasBeanInList) {
                            mGoodsBeanList.add(bean);
                        }
                    } else {
                        mGoodsBeanList.add(bean);
                    }
                    mSum++;
                    mMoney = (float) (mMoney + bean.getPrice());
                    // Rounds away float drift: a sum such as 0.3000001 becomes "0.30" and then
                    // 0.3. Locale.US forces a dot as the decimal mark so that Float.valueOf can
                    // parse the text back.
                    String str = String.format(Locale.US, "%.2f", mMoney);
                    float d = Float.valueOf(str);
                    mMoney = d;
                    if (mGoodsBeanList.size() > 0) {
                        showTotalMsg();
                    }
                    break;
                case MESSAGE_SUB_GOODS:
                    // The bean's amount was already lowered by onSubClick, so 0 means the good
                    // leaves the cart.
                    RecommendBean goodsBean = (RecommendBean) msg.obj;
                    OperateShoppingCarDb.deleteGoods(goodsBean);
                    for (RecommendBean b : mGoodsBeanList) {
                        if (b.getGoodId() == goodsBean.getGoodId()) {
                            int sum = goodsBean.getAmount();
                            if (sum == 0) {
                                // The break right after remove stops the for-each loop before it
                                // can advance over the changed list, which would throw
                                // ConcurrentModificationException.
                                mGoodsBeanList.remove(b);
                                break;
                            } else {
                                b.setAmount(sum);
                            }

                        }
                    }
                    // Totals drop by one unit and one price whether or not an entry matched.
                    mSum--;
                    mMoney = (float) (mMoney - goodsBean.getPrice());
                    String str1 = String.format(Locale.US, "%.2f", mMoney);
                    float d1 = Float.valueOf(str1);
                    mMoney = d1;
                    // When the last entry has been removed, the footer switches to the empty state
                    // and the pop-up closes.
                    if (mGoodsBeanList.size() > 0) {
                        showTotalMsg();
                    } else {
                        hideTotalMsg();
                    }
            }
        }
    };


    @Override
    protected void initUI() {
        ScreenUtils.setStatusBarBackground(this);
        setContentView(R.layout.activity_seach_goods);
        ButterKnife.bind(this);
        KeyBoardUtils.closeKeybord(etSearchGoods, this);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        try {
            // The price arrives as a string extra. A null or non-numeric value throws, the catch
            // logs it, and mSendFreePrice keeps its default.
            Float sendFreePrice = Float.valueOf( getIntent().getStringExtra("sendprice"));
            mSendFreePrice = sendFreePrice;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passed later into the search URL and into the BalanceActivity bundle.
        mCurrentStoreId = getIntent().getIntExtra("current_store_id", -1);

        mSum = 0;
        mMoney = 0;
        //获取购物车中商品
        mGoodsBeanList = OperateShoppingCarDb.queryFormDb();
        if (mGoodsBeanList.size() > 0) {
            for (int i = 0; i < mGoodsBeanList.size(); i++) {
                RecommendBean b = mGoodsBeanList.get(i);
                mSum += b.getAmount();
                // Each row adds price times amount: rows of 3.5×2 and 1.2×1 give mSum 3 and mMoney
                // 8.2, rounded after each row.
                mMoney = (float) (mMoney + b.getPrice() * b.getAmount());
                String str = String.format(Locale.US, "%.2f", mMoney);
                float d = Float.valueOf(str);
                mMoney = d;
                // Called once per row, so the footer ends up showing the totals after the last
                // row.
                showTotalMsg();
            }
        } else {
            hideTotalMsg();
        }
    }

    private void getUserSearch() {
        mUserSerachGoods = etSearchGoods.getText().toString().trim();
    }

    @OnClick({R.id.btn_commit, R.id.btn_search, R.id.tv_clear_car, R.id.iv_shop_car, R.id.iv_back})
    public void onViewClicked(View view) {
        // Taps that come too close together are dropped, which keeps one gesture from running an
        // action twice.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_commit:
                    // The screen is finished in every case. The order screen opens only if the
                    // button shows the order label.
                    finish();
                    commitToPay();
                    break;
                case R.id.btn_search://搜索商品
                    KeyBoardUtils.closeKeybord(etSearchGoods, this);
                    getUserSearch();
                    // Input that is empty after trimming only shows a toast, and no request is
                    // sent.
                    if (mUserSerachGoods.isEmpty()) {
                        ToastUtils.show("您还没有输入搜索的商品哦！");
                    } else {
                        getSearchGodos();
                    }
                    break;
                case R.id.iv_back:
                    // While the pop-up cart is open, back closes it instead of leaving the screen.
                    if (rlPopWindowRoot.isShown()) {//点击后退如果购物车显示则把购物车隐藏
                        rlPopWindowRoot.setVisibility(View.GONE);
                        rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
                    } else {
                        finish();
                    }
                    break;
                case R.id.iv_shop_car:
                    showShoppingCarDialog();
                    break;
                case R.id.tv_clear_car:
                    // Clearing drops the database table and the in-memory cart first, then resets
                    // totals, and the "clean_shop_car" broadcast with -1 tells the store detail
                    // screen to clear as well.
                    OperateShoppingCarDb.deleteShoppingCarTable();
                    mGoodsBeanList.clear();
                    mShopCarRvAdapter.notifyDataSetChanged();
                    hideTotalMsg();
                    mMoney = 0;
                    mSum = 0;
                    sendCast("clean_shop_car", -1);
                    // Before any successful search, data and mRvAdapter are still null; the try
                    // keeps that case from ending the tap.
                    try {
                        resetShopCar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    //清空购物车后，清空rv界面显示的数量
    private void resetShopCar() {
        // Every result row is swapped for a fresh bean with amount 0, copying thumbnail, name,
        // description, price and id, so the list shows zero after the cart is cleared.
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                RecommendBean recommendBean = new RecommendBean();
                recommendBean.setThumbnail(data.get(i).getThumbnail());
                recommendBean.setName(data.get(i).getName());
                recommendBean.setComment(data.get(i).getDetaile());
                recommendBean.setPrice(data.get(i).getPrice());
                recommendBean.setGoodId(data.get(i).getGoodId());
                recommendBean.setAmount(0);
                data.set(i, recommendBean);
            }
        }

        mRvAdapter.notifyDataSetChanged();
    }
    /**
     * The button label acts as the gate: showTotalMsg writes "提交订单" only once mMoney has reached
     * mSendFreePrice.
     */
    private void commitToPay() {
        //先判断是否满足了最低配送费
        if ("提交订单".equals(btnCommit.getText())) {
            Bundle bundle = new Bundle();
            // The cart goes across as a parcelable list, together with the store id and the total
            // as text.
            bundle.putParcelableArrayList("shopping_car_goods_list", (ArrayList<RecommendBean>) mGoodsBeanList);
            bundle.putInt("current_store_id", mCurrentStoreId);
            bundle.putString("mMoney", mMoney + "");
            //跳转支付界面
            startActivity(BalanceActivity.class,bundle);
        }


    }

    //搜索商品
    private void getSearchGodos() {
        //显示等待进度条
        mLoadingDialog.showLoading();
        // The path is the configured prefix, then "1", the store id and the raw keyword: store 12
        // with "milk" gives prefix + "1/12/milk".
        String url = UrlConfig.getGoodsMsg + "1" + "/" + mCurrentStoreId + "/" + mUserSerachGoods;
        Log.i("FTH", "搜索商品的url=" + url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                mLoadingDialog.hideLoading();
                rvSearchGoods.setAdapter(null);
            }

            @Override
            public void onSuccess(Object obj) {
                mLoadingDialog.hideLoading();


                    try {
                        // A first parse only checks for an empty array, which shows a "not found"
                        // toast and clears the list. If the parse fails, the code falls through to
                        // the mapping below.
                        JSONArray arr = new JSONArray(obj.toString());
                        if (arr.length() == 0) {
                            ToastUtils.show("抱歉,没有找到您搜索的商品");
                            rvSearchGoods.setAdapter(null);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }




                Log.i("FTH", "搜索商品成功后返回的obj="+obj.toString());
                //成功获取搜索商品的数据
                data = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(obj.toString());
                    int goodsLength = jsonArray.length();
                    for (int i = 0; i < goodsLength; i++) {
                        RecommendBean recommendBean = new RecommendBean();
                        // Each array element is parsed into SearchGoodsBean, and its id becomes
                        // the good id used to match cart entries everywhere else.
                        SearchGoodsBean searchGoodsBean = JsonUtil.fastBean(jsonArray.get(i).toString(), SearchGoodsBean.class);
                        recommendBean.setThumbnail(searchGoodsBean.getThumbnail());
                        recommendBean.setName(searchGoodsBean.getName());
                        recommendBean.setComment(searchGoodsBean.getComment());
                        recommendBean.setPrice(searchGoodsBean.getPrice());
                        recommendBean.setGoodId(searchGoodsBean.getId());

                        data.add(recommendBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty result clears the adapter instead of building a new one.
                if (data.size()!=0){
                    setRecyclerView();
                }else{
                    rvSearchGoods.setAdapter(null);
                }
            }
        });
    }

    /**
     * Copies saved amounts onto matching results by good id, so a good already in the cart shows
     * its count. For example, a saved row with amount 2 makes that result show 2. It then builds a
     * new adapter over data and attaches the listeners.
     */
    public void setRecyclerView() {
        //rv配置
        //1、拿到数据库中所有的，条目商品的信息
        mDbBeans = OperateShoppingCarDb.queryFormDb();
      //判断数据库是否有数据
        if (mDbBeans.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                RecommendBean b = data.get(i);
                for (int j = 0; j < mDbBeans.size(); j++) {
                    RecommendBean bean = mDbBeans.get(j);
                    if (b.getGoodId() == bean.getGoodId()) {
                        b.setAmount(bean.getAmount());
                    }
                }
            }
        }


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvSearchGoods.setLayoutManager(manager);
        // The divider is 2 px high and colored rgb(249, 246, 240).
        rvSearchGoods.addItemDecoration(new RecycleViewDivider(this,
                RecyclerView.VERTICAL, 2, Color.rgb(249, 246, 240)));
        mRvAdapter = new StoreDetailRvAdapter(data, this);
        rvSearchGoods.setAdapter(mRvAdapter);
        mRvAdapter.notifyDataSetChanged();
        ((DefaultItemAnimator) rvSearchGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        // Listeners are attached after mRvAdapter is created, because setListener registers on
        // that instance.
        setListener();//添加各种监听
    }


    //显示购物车里面的详情
    private void showShoppingCarDialog() {
        if (rlPopWindowRoot.isShown()) {
            rlPopWindowRoot.setVisibility(View.GONE);
            rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
        } else {
            rlPopWindowRoot.setVisibility(View.VISIBLE);
            rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_anim));
            RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rvShoppingCar.setLayoutManager(manager);

            mShopCarRvAdapter = new StoreDetailShoppingCarRvAdapter(mGoodsBeanList, this);
            rvShoppingCar.setAdapter(mShopCarRvAdapter);
            mShopCarRvAdapter.notifyDataSetChanged();
            // Touch handling is installed only while the pop-up is showing, because outsideHide
            // checks isShown first.
            outsideHide();
            try {
                // Run again so the newly built cart adapter gets its listener.
                setListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the intent extra key read in initData.
     */
    public static final String CURRENT_STORE_ID = "current_store_id";

    //给购物车rv与原来的rv添加监听
    private void setListener() {
        //商品列表的监听
        try {
            mRvAdapter.setmListener(new StoreDetailRvAdapter.OnClickListener() {
                @Override
                public void onPlusClick(StoreDetailRvAdapter.MyViewHolder holder) {
                    // The amount is raised on the bean in data before the message is sent, so the
                    // handler sees the new count and stores it.
                    RecommendBean bean = data.get(holder.getLayoutPosition());
                    int sum = bean.getAmount();
                    sum++;
                    bean.setAmount(sum);
                    mRvAdapter.notifyItemChanged(holder.getLayoutPosition());

                    //发送消息给handler更新购物车
                    Message msg = new Message();
                    msg.what = MESSAGE_PLUS_GOODS;
                    msg.obj = bean;
                    mActivityHandler.sendMessage(msg);
                    //设置小球的动画
                    //------从sharedpreferences拿出动画的坐标-----
                    mRedDotLoc[0] = (int) SPUtils.get(SearchGoodsActivity.this, "RED_DOT_LOC_0", 0);
                    mRedDotLoc[1] = (int) SPUtils.get(SearchGoodsActivity.this, "RED_DOT_LOC_1", 0);
                    if (mRedDotLoc != null && mRedDotLoc.length > 0 && mRedDotLoc[0] != 0) {
                        GoodsAnimUtil.setAnim(SearchGoodsActivity.this, holder.plus, mRedDotLoc);
                    }
                    // The end-of-animation callback does nothing.
                    GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                        @Override
                        public void onEndAnim() {

                        }
                    });
                }

                @Override
                public void onSubClick(StoreDetailRvAdapter.MyViewHolder holder) {
                    // Nothing happens at 0, so the count never goes negative. Inside the guard ret
                    // is at least 0, which means the message is always sent.
                    int sum = data.get(holder.getLayoutPosition()).getAmount();
                    if (sum > 0) {
                        int ret = sum - 1;
                        Log.i("FTH","ret==="+ret);
                        data.get(holder.getLayoutPosition()).setAmount(ret);
                        mRvAdapter.notifyItemChanged(holder.getLayoutPosition());
                        if (ret >= 0) {
                            Log.i("FTH","发送消息"+ret);
                            Message msg = new Message();
                            msg.what = MESSAGE_SUB_GOODS;
                            // The handler receives the data bean with its amount already lowered,
                            // and at 0 it removes the matching cart entry.
                            msg.obj = data.get(holder.getLayoutPosition());
                            mActivityHandler.sendMessage(msg);
                        }

                    }
                }

                @Override
                public void onImageClick(StoreDetailRvAdapter.MyViewHolder holder) {
                    RecommendBean bean = data.get(holder.getLayoutPosition());
                    // Opens a bottom, full-width dialog showing the tapped result's image, name,
                    // description and price.
                    baseDialog = new BaseDialog.Builder(SearchGoodsActivity.this, R.style.dialog_scale_anim).setContentView(R.layout.pop_show_goods_detail)
                            .formBotton(true).fullWidth().addDefaultAnimation().show();
                    //初始化
                    ImageView ivImg = baseDialog.getView(R.id.imageView);
                    TextView tvName = baseDialog.getView(R.id.tv_name);
                    TextView tvDetail = baseDialog.getView(R.id.tv_detail);
                    TextView tvPrice = baseDialog.getView(R.id.tv_price);

                    //重新给图片换图
                    Glide.with(SearchGoodsActivity.this)
                            .load(bean.getThumbnail())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                            .into(ivImg);


                    tvName.setText(bean.getName());
                    tvDetail.setText(bean.getComment());
                    tvPrice.setText("￥:" + bean.getPrice());
                    //点击后销毁dialog
                    baseDialog.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismiss();
                            baseDialog = null;
                        }
                    });
                    baseDialog.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismiss();
                            baseDialog = null;
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cart listener can only be attached once the pop-up has built its adapter.
        if (mShopCarRvAdapter != null) mShopCarRvAdapter.setmListener(new StoreDetailShoppingCarRvAdapter.OnClickListener() {
            @Override
            public void onPlusClick(int pos) {
                // The cart entry's amount, mSum and mMoney rise together. The bean is broadcast as
                // "activity_plus" and saved to the database.
                int sum = mGoodsBeanList.get(pos).getAmount();
                sum++;
                mGoodsBeanList.get(pos).setAmount(sum);
                mShopCarRvAdapter.notifyDataSetChanged();

                mSum++;
                mMoney = (float) (mMoney + mGoodsBeanList.get(pos).getPrice());
                String str = String.format(Locale.US, "%.2f", mMoney);
                float d = Float.valueOf(str);
                mMoney = d;
                showTotalMsg();


                sendCast("activity_plus", pos);
                //修改数据库
                OperateShoppingCarDb.savaGoods(mGoodsBeanList.get(pos));
                // The new count is also copied to any result row with the same good id. The data
                // null check covers a cart opened before any search.
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        RecommendBean b = data.get(i);
                        if (b.getGoodId() == mGoodsBeanList.get(pos).getGoodId()) {
                            b.setAmount(sum);
                        }

                    }
                    mRvAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onSubClick(int pos) {
                try {
                    // The totals drop and the footer refreshes before the entry is changed, and
                    // the footer refresh still runs when this is the last entry.
                    int sum = mGoodsBeanList.get(pos).getAmount();
                    sum--;
                    mSum--;
                    mMoney = (float) (mMoney - mGoodsBeanList.get(pos).getPrice());
                    String str = String.format(Locale.US, "%.2f", mMoney);
                    float d = Float.valueOf(str);
                    mMoney = d;
                    if (mGoodsBeanList.size() > 0) {
                        showTotalMsg();
                    }
                    // sum here is at least 0 whenever the entry was at 1 or more. The lowered
                    // count is written, broadcast as "activity_sub", removed from the database by
                    // one and copied to result rows.
                    if (sum >= 0) {
                        mGoodsBeanList.get(pos).setAmount(sum);
                        mShopCarRvAdapter.notifyDataSetChanged();
                        sendCast("activity_sub", pos);
                        //修改数据库
                        OperateShoppingCarDb.deleteGoods(mGoodsBeanList.get(pos));
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                RecommendBean b = data.get(i);
                                if (b.getGoodId() == mGoodsBeanList.get(pos).getGoodId()) {
                                    b.setAmount(sum);
                                }
                            }
                            mRvAdapter.notifyDataSetChanged();
                        }
                    }
                    // At zero the result row is cleared and the entry at pos is removed from the
                    // cart. When nothing is left, the footer switches to the empty state and the
                    // pop-up closes.
                    if (sum==0){
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                RecommendBean b = data.get(i);
                                if (b.getGoodId() == mGoodsBeanList.get(pos).getGoodId()) {
                                    b.setAmount(0);
                                }
                            }
                            mRvAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < mGoodsBeanList.size(); i++) {
                            RecommendBean b = mGoodsBeanList.get(i);
                            if (b.getGoodId()==mGoodsBeanList.get(pos).getGoodId()){
                                mGoodsBeanList.remove(pos);
                            }
                        }

                        if (mGoodsBeanList.size()==0){
                            hideTotalMsg();
                        }
                        mShopCarRvAdapter.notifyDataSetChanged();
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    //发送广播通知店铺详情页
    private void sendCast(String key, int pos) {
        // The action string is the one the store detail screen listens on. LocalBroadcastManager
        // delivers only within this app's process.
        Intent intent = new Intent();
        intent.setAction("com.s296267833.ybs.activity.store_detail_activity");
        // pos selects the payload: -1 sends the int itself as a flag, -2 sends mRedDotloc, and any
        // other value sends the cart bean at that index.
        if (pos == -1) {
            intent.putExtra(key, pos);
        } else if (pos == -2) {
            intent.putExtra(key, mRedDotloc);
        } else {
            intent.putExtra(key, mGoodsBeanList.get(pos));
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    //点击其他部分取消显示购物车里面的内容
    @SuppressLint("ClickableViewAccessibility")
    private void outsideHide() {
        if (rlPopWindowRoot.isShown()) {
            rlPopWindowRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Compares the touch y with the panel's top inside the overlay. With the top
                    // at 800 px, a touch at y 300 closes the pop-up.
                    int popHeight = rlPopWindow.getTop();
                    int touchY = (int) event.getY();

                    // The down closes the pop-up and disables the cart icon, and the following up
                    // re-enables it.
                    if (MotionEvent.ACTION_UP == event.getAction() && touchY < popHeight) {
                        ivShopCar.setEnabled(true);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN && touchY < popHeight) {
                        rlPopWindowRoot.setVisibility(View.GONE);
                        rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(SearchGoodsActivity.this, R.anim.pop_out_anim));
                        ivShopCar.setEnabled(false);
                    }
                    // Returning true consumes every touch on the overlay, so views behind it
                    // receive none while the pop-up is shown.
                    return true;
                }
            });
        }
    }

    /**
     * Target point for the fly-to-cart animation, filled from SharedPreferences on each plus tap.
     */
    public int[] mRedDotLoc = new int[2];

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change: it measures the red dot's window position, replaces x with
        // 50 dp converted to pixels, and sends the point to the store detail screen.
        super.onWindowFocusChanged(hasFocus);
        mRedDotloc = new int[2];
        tvRedDot.getLocationInWindow(mRedDotloc);
        mRedDotloc[0] = DensityUtils.dp2px(this, 50);

        sendCast("red_dot_loc", -2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down is handled: it closes the pop-up if it is open, or else
        // finishes. Other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rlPopWindowRoot.isShown()) {
                rlPopWindowRoot.setVisibility(View.GONE);
                rlPopWindowRoot.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_out_anim));
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
