/*
 * Runs a store's goods search screen with a cart that stays in step with the store page that
 * opened it. Search terms go to the server in pages of ten, and the results are shown with the
 * amounts already in the cart. Each plus or minus, from a result row, the detail dialog or the
 * cart popup, updates three things together: the bean amounts, the StoreGoodsManager singleton and
 * the running totals. Totals are kept as two subtotals, goods with a nonzero activity id and other
 * goods, and a full-reduction rule is applied to them. The totals go back to the caller through
 * setResult, or forward to ConfirmAnOrderActivity when the user pays.
 */
package com.s296267833.ybs.activity.shop.firstAndSearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.activity.shop.confirmAnOrder.ConfirmAnOrderActivity;
import com.s296267833.ybs.activity.shop.firstAndSearch.callback.ILabelCallback;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.CleanShoppingCarEvent;
import com.s296267833.ybs.activity.shop.firstAndSearch.event.ClearListEvent;
import com.s296267833.ybs.adapter.store2.ShoppingCarRvAdapter;
import com.s296267833.ybs.adapter.store2.StoreDetailRvAdapter2;
import com.s296267833.ybs.adapter.store2.StoreSearchHistoryAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.convenienceStore.ConfirmOrderGoogsBean;
import com.s296267833.ybs.bean.convenienceStore.RecommendBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.database.store2.HistorySearchBean;
import com.s296267833.ybs.database.store2.HistorySearchDb;
import com.s296267833.ybs.util.DensityUtil;
import com.s296267833.ybs.util.DensityUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.KeyBoardUtils;
import com.s296267833.ybs.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

public class SearchGoodsActivity2 extends BaseActivity {
    public static final int FROM_FIRST_PAGE_SEARCH = 100;
    /**
     * Result code that setResultData passes to setResult along with the updated cart totals.
     */
    public static final int FROM_FIRST_PAGE_SEARCH_RESULT = 101;

    @BindView(R.id.et_search_goods)
    EditText etSearchGoods;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_sum)
    TextView tvGoodsSum;
    @BindView(R.id.tv_present_price)
    TextView tvTotalMoney;
    @BindView(R.id.btn_pay)
    TextView tvPay;
    @BindView(R.id.rl_shop_car)
    RelativeLayout mRlShopCar;
    @BindView(R.id.rl_shopping_car_bottom)
    RelativeLayout mRlShopcarBottom;
    @BindView(R.id.rl_shopping_car_pop)
    RelativeLayout mRlShopCarPop;
    @BindView(R.id.rv_shop_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.tv_discount)
    TextView mTvDiscountInfo;

    private StoreDetailRvAdapter2 mRvAdapter;

    private StoreSearchHistoryAdapter searchGoodsHistoryAdapter;//历史记录适配器

    /**
     * Search terms stored for this user and store, capped at ten; the history adapter shares this
     * list.
     */
    private List<HistorySearchBean> mHistoryList = new ArrayList<>();
    /**
     * Backs the search results adapter, so it is only cleared and refilled and never reassigned
     * after initGoodsRecyclerview.
     */
    private ArrayList<RecommendBean> mGoodsList;
    /**
     * Item count shown on the cart badge; each plus or minus moves it by exactly one.
     */
    private int mSum;
    /**
     * Payable total after any reduction; popCarPlus, doSub and updateResultActivity recompute it
     * from the two subtotals.
     */
    private double mPrice;
    private double mMinPrice;//起送费
    /**
     * Store id, used in the search URL, in history queries and passed on to the order screen.
     */
    private int mId;
    private BaseDialog mBaseDialog;
    private ShoppingCarRvAdapter mShopCarRvAdapter;
    /**
     * Cart entries with a positive amount; backs the cart popup adapter, so it is cleared and
     * refilled, never replaced.
     */
    private ArrayList<RecommendBean> mShoppingCarBeansList = new ArrayList<>();
    /**
     * Threshold that the activity-goods subtotal must reach before mReduce is taken off.
     */
    private double mFull2;
    /**
     * Amount taken off once the threshold is met.
     */
    private double mReduce;
    /**
     * Subtotal of goods with a nonzero activity id, the only ones that count toward the threshold.
     */
    private double mPriceDiscountTotal;
    private double mPriceNormalTotal;
    private boolean isHaveDiscountSale;
    /**
     * Snapshot of the manager's cart taken on entry; parseGoodsJson uses it to copy cart amounts
     * onto fresh search results.
     */
    private ArrayList<RecommendBean> mRefreshData;
    @BindView(R.id.sfl_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Last submitted search term; load-more requests reuse it.
     */
    private String mInput;
    /**
     * Page that the next request asks for; reset to 1 on a new search and advanced after each
     * result page.
     */
    private int mCurPage = 1;
    /**
     * Page count reported by the server for the current term, used to decide whether load-more is
     * attached.
     */
    private int mTotalPages;
    private BaseDialog baseDialog;

    @Override
    protected void initUI() {
        // The layout must be set before ButterKnife.bind, or the bound view fields would have
        // nothing to find.
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the subscription is needed for
        // clearShoppingCar.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        try {
            // Totals come from the caller's extras with zero or false as defaults, and any
            // exception while reading them is only logged.
            Intent intent = getIntent();
            mId = intent.getIntExtra("cur_storeId", 0);
            mMinPrice = intent.getDoubleExtra("min_free_send",0);

            mSum = intent.getIntExtra("sum", 0);
            mPrice = intent.getFloatExtra("total_money", 0);
            mFull2 = intent.getFloatExtra("total", 0);
            mReduce = intent.getFloatExtra("can_discount_money", 0);

            mPriceDiscountTotal = intent.getDoubleExtra("total_discount_money", 0);
            mPriceNormalTotal = intent.getDoubleExtra("total_normal_money", 0);
            isHaveDiscountSale = intent.getBooleanExtra("have_discount_sale", false);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Draws the bottom bar from the extras before the cart lists are built.
        updateResultActivity();


        // Cart entries are added by reference, so the popup shows the same objects the manager
        // holds.
        mRefreshData = StoreGoodsManager.getInstance().getShopCarList();
        if (mRefreshData != null && mRefreshData.size() > 0) {
            for (int i = 0; i < mRefreshData.size(); i++) {
                if(mRefreshData.get(i).getAmount()>0){
                    mShoppingCarBeansList.add(mRefreshData.get(i));
                }
            }
        }
        initShoppingCarRv();
        // Must exist before initGoodsRecyclerview, which hands this instance to the adapter.
        mGoodsList = new ArrayList<>();
        mHistoryList = HistorySearchDb.queryFormDb(MyApplication.getInstanse().getmUid() + "", mId + "");
        // subList returns a view, so a later remove on mHistoryList also removes from the queried
        // list.
        if (mHistoryList.size() > 10) {
            mHistoryList = mHistoryList.subList(0, 10);
        }

        initHistoryRecycler(mHistoryList);

        initGoodsRecyclerview();

        initEditText();

        initRefreshLayout();
    }

    /**
     * Sets the payable total and discount label from the subtotals. Example: threshold 30, reduce
     * 5, activity subtotal 20 and other subtotal 12 give 32 with "spend 10 more"; an activity
     * subtotal of 40 would give 12 + 40 − 5 = 47. With every extra absent, 0 ≥ 0 picks the first
     * branch and the reduction is 0.
     */
    private void updateResultActivity() {
        if (mPriceDiscountTotal >= mFull2) {
            //减
            if (isHaveDiscountSale) {
                mTvDiscountInfo.setVisibility(View.VISIBLE);
                setDiscountInfo(mFull2, mReduce, 1);
            } else {
                mTvDiscountInfo.setVisibility(View.GONE);
            }
            double total2 = mPriceDiscountTotal - mReduce;
            mPrice = mPriceNormalTotal + total2;
            changeSumAndPrice();
        } else {
            mPrice = mPriceDiscountTotal + mPriceNormalTotal;
            setDiscountInfo(mFull2 - mPriceDiscountTotal, mReduce, 0);
            changeSumAndPrice();
        }
    }

    private void changeSumAndPrice() {
        // Above 99 the badge shows "99+" at 10sp, otherwise the plain count at 12sp.
        if (mSum > 99) {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvGoodsSum.setText("99+");
        } else {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvGoodsSum.setText("" + mSum);
        }


        String str = MathUtil.return2PointStr(mPrice);
        tvTotalMoney.setText("合计:¥" + str);

        setPayButtonState(mPrice);
    }

    private void updateBottomData(float mFull, float mReduce) {
        mTvDiscountInfo.setVisibility(View.VISIBLE);
        BigDecimal b1 = new BigDecimal(mFull);
        BigDecimal bg = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal b2 = new BigDecimal(mReduce);
        BigDecimal b2g = b2.setScale(2, BigDecimal.ROUND_HALF_UP);
        String str = "再消费<font color='#ffa400'>" + bg.floatValue() + "元</font>可减<font color='#ffa400'>" + b2g.floatValue() + "元</font>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvDiscountInfo.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTvDiscountInfo.setText(Html.fromHtml(str));
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.getLayout().setRefreshHeader(new ClassicsHeader(LitePalApplication.getContext()));
        mRefreshLayout.getLayout().setRefreshFooter(new ClassicsFooter(LitePalApplication.getContext()));
    }

    private void setHistoryListener() {
        searchGoodsHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The term is read before the switch, so a content tap and a delete tap both use
                // the row at this position.
                final String ed = mHistoryList.get(position).getmSearchName();
                switch (view.getId()) {
                    case R.id.tv_content:
                        // Fills the box and opens the keyboard but does not search; the user still
                        // has to press send.
                        etSearchGoods.setText(ed);
                        etSearchGoods.setSelection(etSearchGoods.getText().toString().length());
                        etSearchGoods.requestFocus();
                        KeyBoardUtils.openKeybord(etSearchGoods, SearchGoodsActivity2.this);
                        break;

                    case R.id.iv_delete:
                        showCancelDialog(ed, position);
                        break;
                }
            }
        });
    }

    private void showCancelDialog(final String ed, final int position) {
        // Confirms before deleting; the database row is removed only on the OK button.
        mBaseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_store_cancel_history)
                .setWidthAndHeight(234, 143)
                .addDefaultAnimation()
                .show();

        mBaseDialog.setOnClickListener(R.id.tv_cancel_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
            }
        });
        mBaseDialog.setOnClickListener(R.id.tv_ok_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
                // Deletes by term, store and user; the list and adapter change only if the delete
                // reports success.
                boolean isOk = HistorySearchDb.delHistoryItem(ed, mId, MyApplication.getInstanse().getmUid());
                if (isOk) {
                    ToastUtils.show("删除成功");
                    mHistoryList.remove(position);
                    // 列表带有标题头，位置需加 1
                    searchGoodsHistoryAdapter.notifyItemRemoved(position + 1);

                    // After the last term is deleted, the empty view is set and the adapter is
                    // attached again to show it.
                    if (mHistoryList.size() == 0) {
                        View view = LayoutInflater.from(SearchGoodsActivity2.this).inflate(R.layout.empty_layout, null);
                        searchGoodsHistoryAdapter.setEmptyView(view);
                        rvHistory.setAdapter(searchGoodsHistoryAdapter);
                    }
                } else {
                    ToastUtils.show("删除失败，请稍后重试");
                }

            }
        });
    }

    private void initEditText() {
        // Searches when the IME send action fires or Enter is pressed, acting once on key up and
        // consuming key down so it doesn't fire twice.
        etSearchGoods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘按钮触发时没有 KeyEvent，按抬起处理
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            // Any new search starts again from page 1, replacing rather than
                            // appending results.
                            mCurPage = 1;
                            mInput = v.getText().toString();
                            // An empty term returns false, so the event is not consumed and no
                            // request is made.
                            if (TextUtils.isEmpty(mInput)) {
                                ToastUtils.show("搜索内容不得为空！");
                                return false;
                            } else {
                                doSearch(mInput, false);
                                // The results area replaces the history list as soon as the
                                // request starts, before it answers.
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                rvHistory.setVisibility(View.GONE);
                            }
                            return true;

                        case KeyEvent.ACTION_DOWN:
                            return true;
                        default:
                            return true;

                    }
                }
                return false;
            }
        });
        etSearchGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box brings the history back and hides the results, but the results
                // list itself is kept.
                if (TextUtils.isEmpty(s)) {
                    mRefreshLayout.setVisibility(View.GONE);
                    rvHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    private void initBottomPayData() {
        // Runs after each non-empty result page; rounds mPrice to two decimals through a string
        // and the badge shows the raw count.
        tvGoodsSum.setText("" + mSum);

        String str = String.format("%.2f", mPrice);
        mPrice = Float.valueOf(str);
        // -0.0 == 0.0 holds in Java, so this turns negative zero, such as a formatted "-0.00",
        // into plain 0.0.
        if (mPrice == -0.0) {
            mPrice = 0.0;
        }

        String str2 = MathUtil.return2PointStr(mPrice);
        tvTotalMoney.setText("合计:¥" + str2);


        setPayButtonState(mPrice);
    }

    private void initShoppingCarRv() {
        // Change animations are turned off after setAdapter so quantity updates redraw in place
        // instead of cross-fading.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShoppingCar.setLayoutManager(manager);
        mShopCarRvAdapter = new ShoppingCarRvAdapter(R.layout.rv_item_store_shopping_car2, mShoppingCarBeansList);

        rvShoppingCar.setAdapter(mShopCarRvAdapter);
        ((DefaultItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);

        setShopCarRvListener();
    }

    private void setShopCarRvListener() {
        // Cart popup buttons: plus and minus change the entry's amount and copy it onto the
        // matching search result by goodId, then the totals are recomputed.
        mShopCarRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_store_plus:
                        RecommendBean b = mShoppingCarBeansList.get(position);
                        b.setAmount(b.getAmount() + 1);
                        mShopCarRvAdapter.notifyItemChanged(position);
                        // popCarPlus recomputes mPrice from the subtotals right after this.
                        mPrice += b.getPrice();
                        popCarPlus(b);
                        // Search results may hold a separate object for the same good, so the
                        // amount is copied across by goodId.
                        for (RecommendBean bean : mGoodsList) {
                            if (b.getGoodId() == bean.getGoodId()) {
                                bean.setAmount(b.getAmount());
                                break;
                            }
                        }
                        mRvAdapter.notifyDataSetChanged();
                        break;

                    case R.id.iv_store_sub:
                        RecommendBean b2 = mShoppingCarBeansList.get(position);
                        b2.setAmount(b2.getAmount() - 1);
                        // The manager is updated before the entry may leave the cart, while b2
                        // still has its amount.
                        StoreGoodsManager.getInstance().subGoods(b2.getGoodId(), b2);
                        // An entry that reaches zero leaves the cart; the full
                        // notifyDataSetChanged below covers the shifted positions.
                        if (b2.getAmount() == 0) {
                            mShoppingCarBeansList.remove(b2);
                        }
                        mShopCarRvAdapter.notifyDataSetChanged();
                        for (RecommendBean bean : mGoodsList) {
                            if (b2.getGoodId() == bean.getGoodId()) {
                                bean.setAmount(b2.getAmount());
                                break;
                            }
                        }
                        mRvAdapter.notifyDataSetChanged();
                        mPrice -= b2.getPrice();
                        popCarSub(b2);
                        break;
                }
            }
        });
    }

    private void popCarPlus(RecommendBean b) {
        // A nonzero activity id sends the price to the discount subtotal. Example: threshold 50,
        // reduce 10, subtotal 45 plus an item at 8 gives 53, so the label switches to "full" and
        // the total becomes normal + 43.
        int discountId = Integer.valueOf(b.getActivityId());
        if (discountId != 0) {
            // 满减商品
            mPriceDiscountTotal += b.getPrice();
            // Reaching the threshold with this item switches the label from "spend more" to
            // "reduced".
            if (mPriceDiscountTotal >= mFull2) {
                setDiscountInfo(mFull2, mReduce, 1);
                double total2 = mPriceDiscountTotal - mReduce;
                mPrice = mPriceNormalTotal + total2;
                changeSumAndPricePlus(mPrice);
            } else {
                mPrice = mPriceDiscountTotal + mPriceNormalTotal;
                changeSumAndPricePlus(mPrice);
                setDiscountInfo(mFull2 - mPriceDiscountTotal, mReduce, 0);
            }
        } else {
            // Ordinary goods change only the normal subtotal; the label is left as it is because
            // the threshold can't change.
            mPriceNormalTotal += b.getPrice();
            if (mPriceDiscountTotal >= mFull2) {
                // In this branch the reduction is taken off once, as elsewhere. For example, a
                // discount subtotal of 110 with threshold 50 and reduce 10 takes 10 off.
                double total2 = mPriceDiscountTotal - mReduce;
                mPrice = mPriceNormalTotal + total2;
                changeSumAndPricePlus(mPrice);

            } else {
                mPrice = mPriceDiscountTotal + mPriceNormalTotal;
                changeSumAndPricePlus(mPrice);
            }
        }
    }

    private void popCarSub(RecommendBean b) {
        // Takes the price off whichever subtotal the item belongs to, then doSub recomputes the
        // total and label.
        int discountId = Integer.valueOf(b.getActivityId());

        if (discountId != 0) {
            mPriceDiscountTotal -= b.getPrice();
            doSub();
        } else {
            mPriceNormalTotal -= b.getPrice();
            doSub();
        }
    }

    /**
     * Mirrors the plus path: dropping below the threshold removes the reduction and shows how much
     * more must be spent.
     */
    private void doSub() {
        if (mPriceDiscountTotal >= mFull2) {
            setDiscountInfo(mFull2, mReduce, 1);
            double total2 = mPriceDiscountTotal - mReduce;
            mPrice = mPriceNormalTotal + total2;
            changeSumAndPriceSub(mPrice);
        } else {
            mPrice = mPriceDiscountTotal + mPriceNormalTotal;
            changeSumAndPriceSub(mPrice);
            setDiscountInfo(mFull2 - mPriceDiscountTotal, mReduce, 0);
        }
    }

    /**
     * @param res
     * @param mReduce
     * @param i       0 再消费      1满
     */
    private void setDiscountInfo(double res, double mReduce, int i) {
        // Both amounts are rounded half-up to two places and printed through floatValue, so 12.50
        // shows as "12.5".
        String str = null;
        BigDecimal b1 = new BigDecimal(res);
        BigDecimal bg = b1.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal b2 = new BigDecimal(mReduce);
        BigDecimal b2g = b2.setScale(2, BigDecimal.ROUND_HALF_UP);


        // Mode 0 builds the "spend X more to save Y" text and mode 1 the "reached X, saved Y"
        // text, with the amounts in the accent colour.
        if (i == 0) {
            str = "再消费<font color='#ffa400'>" + bg.floatValue() + "元</font>可减<font color='#ffa400'>" + b2g.floatValue() + "元</font>";
        } else if (i == 1) {
            str = "满¥<font color='#ffa400'>" + bg.floatValue() + "元</font>已减免¥<font color='#ffa400'>" +
                    b2g.floatValue() + "元</font>";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvDiscountInfo.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTvDiscountInfo.setText(Html.fromHtml(str));
        }
    }

    private void initGoodsRecyclerview() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoods.setLayoutManager(manager);
        // The adapter keeps the mGoodsList reference, which later clears and addAll calls rely on.
        mRvAdapter = new StoreDetailRvAdapter2(mGoodsList, this);
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        mRvAdapter.setEmptyView(view);
        mRvAdapter.setLoadMoreView(new CustomLoadMoreView());

        rvGoods.setAdapter(mRvAdapter);
        ((DefaultItemAnimator) rvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Posts page and page size for the term, with the store id and term in the URL path. isRefresh
     * true means a load-more page that is appended; false replaces the list.
     */
    private void doSearch(final String input, final boolean isRefresh) {
        String url = UrlConfig.store_search_goods_by_input + UrlConfig.appKey + "/" + mId + "/" + input;
        HashMap map = new HashMap<>();
        map.put("page", mCurPage + "");
        map.put("pagesize", "10");

        HttpUtil.sendPostHttp(url, map, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // totalPage is read only when code is "200", and parsing goes ahead even when
                    // this JSON read fails.
                    JSONObject jsonObj = new JSONObject(obj.toString());
                    if ("200".equals(jsonObj.getString("code"))) {
                        JSONObject retJson = jsonObj.getJSONObject("retvalue");
                        mTotalPages = retJson.getInt("totalPage");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parseGoodsJson(obj.toString(), isRefresh, input);
            }

            @Override
            public void onError(String str) {
                ToastUtils.show(str);
            }
        });
    }

    private void parseGoodsJson(String string, final boolean isRefresh, final String input) {
        // The parser's callback fills in list items; a non-empty page gets cart amounts restored,
        // is shown, refreshes the bottom bar and records the term in history.
        JsonUtil.parsePersonalLabelList(string, new ILabelCallback() {
            @Override
            public void setList(List<RecommendBean> beans) {
                if (beans != null && beans.size() > 0) {

                    // Each result takes the amount of the snapshot entry with the same goodId, so
                    // items already in the cart show their counts.
                    if (mRefreshData.size() > 0) {
                        for (int i = 0; i < mRefreshData.size(); i++) {
                            RecommendBean b = mRefreshData.get(i);
                            for (int j = 0; j < beans.size(); j++) {
                                RecommendBean bean = beans.get(j);
                                if (b.getGoodId() == bean.getGoodId()) {
                                    bean.setAmount(b.getAmount());
                                }
                            }
                        }

                    }
                    setRecyclerView(beans, isRefresh);
                    initBottomPayData();
                    // A term is saved only when it found goods.
                    saveToDb(input);

                } else {
                    // An empty page during load-more is silent; only a fresh search with no
                    // results shows a toast.
                    if (!isRefresh) {
                        ToastUtils.show("没有搜索到您想要的商品，换个关键词试试吧！");
                    }

                }
            }

        });


    }

    private void saveToDb(String input) {
        HistorySearchBean b = new HistorySearchBean();
        b.setmSearchName(input);
        b.setmStoreId(mId);
        b.setmUid(MyApplication.getInstanse().getmUid());

        HistorySearchDb.savaHistory(b);
    }

    private void setRecyclerView(List<RecommendBean> beans, boolean isRefresh) {

        // Load-more pages are appended; a fresh search replaces the list. Both then rebind the
        // item listener to the list.
        if (isRefresh) {
            mGoodsList.addAll(beans);
            mRvAdapter.notifyDataSetChanged();
            setItemListener(mGoodsList);
        } else {
            mGoodsList.clear();
            mGoodsList.addAll(beans);
            mRvAdapter.notifyDataSetChanged();
            setItemListener(mGoodsList);
        }
        // Example: with 3 pages the listener is set while mCurPage is 1, 2 and 3; once set it
        // stays on the layout.
        if (mTotalPages > 0 && mCurPage <= mTotalPages) {
            mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // finishLoadmore runs right after the asynchronous request is sent, not when
                    // the answer arrives.
                    doSearch(mInput, true);
                    refreshlayout.finishLoadmore();
                }
            });
        }
        // Advanced after every shown page, so the next load-more asks for the following page.
        mCurPage++;

    }

    private void setItemListener(final ArrayList<RecommendBean> beans) {
        // Row and dialog clicks close the soft keyboard first, then change the amount, the cart
        // list, the manager and the totals.
        mRvAdapter.setmListener(new StoreDetailRvAdapter2.OnClickListener() {
            @Override
            public void onPlusClick(StoreDetailRvAdapter2.MyViewHolder holder) {
                if (KeyBoardUtils.isSoftShowing(SearchGoodsActivity2.this)) {
                    KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
                }
                // beans is mGoodsList, so the layout position indexes the item that was tapped.
                RecommendBean bean = beans.get(holder.getLayoutPosition());

                if (isContain(bean)) {
                    int sum = bean.getAmount();
                    sum++;
                    bean.setAmount(sum);
                    addToList(bean, true);
                } else {
                    int sum = bean.getAmount();
                    sum++;
                    bean.setAmount(sum);
                    addToList(bean, false);
                }
                // The result's own object goes to the manager, after its amount has gone up.
                StoreGoodsManager.getInstance().addGoods(bean.getGoodId(), bean, 2);
                mRvAdapter.notifyItemChanged(holder.getLayoutPosition());

                //计算总价
                mPrice += bean.getPrice();
                popCarPlus(bean);
            }

            @Override
            public void onSubClick(StoreDetailRvAdapter2.MyViewHolder holder) {
                if (KeyBoardUtils.isSoftShowing(SearchGoodsActivity2.this)) {
                    KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
                }
                // No lower-bound check is made here; the amount goes down by one and the manager
                // is told.
                RecommendBean bean = beans.get(holder.getLayoutPosition());

                int sum = bean.getAmount();
                sum--;
                bean.setAmount(sum);
                StoreGoodsManager.getInstance().subGoods(bean.getGoodId(), bean);
                mRvAdapter.notifyItemChanged(holder.getLayoutPosition());

                mPrice -= bean.getPrice();
                popCarSub(bean);
            }

            @Override
            public void onImageClick(final StoreDetailRvAdapter2.MyViewHolder holder) {
                if (KeyBoardUtils.isSoftShowing(SearchGoodsActivity2.this)) {
                    KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
                }

                // pos is kept so the dialog's buttons can refresh the matching row after the
                // dialog has opened.
                final RecommendBean bean = mGoodsList.get(holder.getLayoutPosition());
                final int pos = holder.getLayoutPosition();

                baseDialog = new BaseDialog.Builder(SearchGoodsActivity2.this, R.style.dialog_scale_anim)
                        .setContentView(R.layout.pop_show_goods_detail2)
                        .fullWidth()
                        .formBotton(true)
                        .addDefaultAnimation()
                        .show();

                // The dialog window is centred and made full width after show, overriding the
                // builder's placement.
                Window window = baseDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(wlp);

                ImageView mIvImg = baseDialog.getView(R.id.imageView);
                TextView mTvName = baseDialog.getView(R.id.tv_name);
                TextView mTvDetail = baseDialog.getView(R.id.tv_detail);
                TextView mTvPrice = baseDialog.getView(R.id.tv_price);
                TextView mTvSize = baseDialog.getView(R.id.tv_size);
                ImageView mIvPlus = baseDialog.getView(R.id.iv_plus);
                final TextView mTvNum = baseDialog.getView(R.id.tv_num);
                final ImageView mIvSub = baseDialog.getView(R.id.iv_sub);
                TextView mTvDiscount = baseDialog.getView(R.id.tv_discount);


                // Only goods with a positive activity id show their label in the dialog.
                if (Integer.valueOf(bean.getActivityId()) > 0) {
                    mTvDiscount.setVisibility(View.VISIBLE);
                    mTvDiscount.setText(bean.getLabel());
                } else {
                    mTvDiscount.setVisibility(View.GONE);
                }

                Glide.with(LitePalApplication.getContext())
                        .load(bean.getThumbnail())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                        .into(mIvImg);
                mTvName.setText(bean.getName());
                // The price shows two half-up decimals through floatValue, so 3.50 appears as
                // "3.5".
                BigDecimal bg = new BigDecimal(bean.getPrice());
                BigDecimal gb2 = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
                mTvPrice.setText("￥ " + gb2.floatValue());
                // Semicolons and commas in the specification become three spaces each, so every
                // option stands apart.
                String str = bean.getSpecificationname();
                if (str.contains(";")) {
                    str = str.replace(";", "   ");
                }
                if (str.contains(",")) {
                    str = str.replace(",", "   ");
                }

                mTvSize.setText(str);
                // An empty comment and the literal string "null" both show as blank.
                if (!TextUtils.isEmpty(bean.getComment())) {
                    if ("null".equals(bean.getComment())) {
                        mTvDetail.setText("");
                    } else {
                        mTvDetail.setText(bean.getComment());
                    }
                } else {
                    mTvDetail.setText("");
                }
                // The minus button and count are made visible only when the good is already in the
                // cart.
                if (bean.getAmount() > 0) {
                    mIvSub.setVisibility(View.VISIBLE);
                    mTvNum.setVisibility(View.VISIBLE);
                    mTvNum.setText(bean.getAmount() + "");
                }

                baseDialog.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.dismiss();
                        baseDialog = null;
                    }
                });

                mIvPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each dialog plus updates the dialog, the row at pos, the cart, the
                        // manager and the totals in one step.
                        bean.setAmount(bean.getAmount() + 1);
                        mIvSub.setVisibility(View.VISIBLE);
                        mTvNum.setVisibility(View.VISIBLE);
                        mTvNum.setText(bean.getAmount() + "");
                        mRvAdapter.notifyItemChanged(pos);
                        addToList(bean, isContain(bean));
                        StoreGoodsManager.getInstance().addGoods(bean.getGoodId(), bean, 1);

                        mPrice += bean.getPrice();
                        popCarPlus(bean);
                    }
                });

                mIvSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the amount reaches zero the count and minus button are hidden, so
                        // it can't go lower from the dialog.
                        bean.setAmount(bean.getAmount() - 1);
                        mTvNum.setText(bean.getAmount() + "");
                        if (bean.getAmount() == 0) {
                            mTvNum.setVisibility(View.GONE);
                            mIvSub.setVisibility(View.GONE);
                        }
                        StoreGoodsManager.getInstance().subGoods(bean.getGoodId(), bean);
                        mRvAdapter.notifyItemChanged(pos);

                        mPrice -= bean.getPrice();
                        popCarSub(bean);
                    }
                });

            }
        });
    }

    private void subToList(RecommendBean bean) {
        if (bean.getAmount() == 0 && mShoppingCarBeansList.size() > 0) {
            Iterator<RecommendBean> iterator = mShoppingCarBeansList.iterator();
            while (iterator.hasNext()) {
                RecommendBean b = iterator.next();
                if (b.getAmount() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * An existing entry with the same goodId only takes the new amount; otherwise the bean itself
     * is added. Example: tapping plus twice on a new good adds it once, then sets its amount to 2.
     */
    private void addToList(RecommendBean bean, boolean isContain) {
        if (mShoppingCarBeansList.size() == 0) {
            mShoppingCarBeansList.add(bean);
        } else {
            if (isContain) {
                for (RecommendBean b : mShoppingCarBeansList) {
                    if (b.getGoodId() == bean.getGoodId()) {
                        b.setAmount(bean.getAmount());
                        break;
                    }
                }
            } else {
                mShoppingCarBeansList.add(bean);
            }
        }
    }

    /**
     * Matches by goodId rather than by object, since results and cart entries may be separate
     * objects.
     */
    private boolean isContain(RecommendBean bean) {
        for (RecommendBean b : mShoppingCarBeansList) {
            if (b.getGoodId() == bean.getGoodId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lowers the badge count by one and shows the total rounded to two places, with negative zero
     * turned into 0.0 as in initBottomPayData.
     */
    private void changeSumAndPriceSub(double mPrice) {
        mSum--;
        tvGoodsSum.setText("" + mSum);

        // The local d shadows the field, so mPrice itself stays unrounded.
        String str = String.format("%.2f", mPrice);
        double d = Float.valueOf(str);
        if (d == -0.0) {
            d = 0.0;
        }


        String str2 = MathUtil.return2PointStr(d);
        tvTotalMoney.setText("合计:¥" + str2);


        setPayButtonState(d);
    }

    /**
     * Adds one to the badge count, with the 99+ cap, and shows the total with a "元" suffix.
     */
    private void changeSumAndPricePlus(double mPrice) {
        mSum++;

        if (mSum > 99) {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvGoodsSum.setText("99+");
        } else {
            tvGoodsSum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvGoodsSum.setText("" + mSum);
        }

        String str2 = MathUtil.return2PointStr(mPrice);
        tvTotalMoney.setText("合计:¥" + str2 + "元");

        setPayButtonState(mPrice);
    }

    /**
     * The pay button becomes active only once the total reaches the minimum delivery amount in
     * mMinPrice.
     */
    private void setPayButtonState(double mPrice) {
        if (mPrice >= mMinPrice) {
            // 满足起送费

            tvPay.setBackgroundResource(R.drawable.button_bg_yellow);
            tvPay.setClickable(true);
        } else {
            // 未满足起送费

            tvPay.setBackgroundResource(R.drawable.button_bg_gray);
            tvPay.setClickable(false);
        }
    }

    @OnClick({R.id.tv_clear_car, R.id.iv_back, R.id.rl_shop_car, R.id.btn_pay})
    public void onViewClicked(View view) {
        // Handles pay, back, the cart icon toggle and clearing the cart.
        switch (view.getId()) {
            case R.id.btn_pay:
                // The result is set before either branch, so the caller gets the current totals
                // even when an order screen opens.
                setResultData();

                if (mRlShopCarPop.isShown()) {
                    mRlShopCarPop.setVisibility(View.GONE);
                }

                // Below one cent the cart counts as empty and no order screen opens.
                if (mPrice < 0.01) {
                    ToastUtils.show("购物车空空如也，快去选购商品吧！");
                } else {
                    //获取购物车数据
                    double preferentialTotal;

                    boolean isThereAnyActivity = false;

                    // The order is built from the manager's cart with zero-amount entries removed,
                    // not from the popup list as it was.
                    ArrayList<RecommendBean> list = StoreGoodsManager.getInstance().getShopCarList();

                    mShoppingCarBeansList.clear();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getAmount() > 0) {
                                mShoppingCarBeansList.add(list.get(i));
                            }
                        }
                    }

                    preferentialTotal = 0;
                    Intent intent = new Intent(this, ConfirmAnOrderActivity.class);
                    List<ConfirmOrderGoogsBean> list2 = new ArrayList<>();

                    for (int i = 0; i < mShoppingCarBeansList.size(); i++) {
                        RecommendBean goodsBeanList = mShoppingCarBeansList.get(i);
                        ConfirmOrderGoogsBean confirmOrderGoogsBean = new ConfirmOrderGoogsBean();
                        confirmOrderGoogsBean.setName(goodsBeanList.getName());
                        confirmOrderGoogsBean.setAmount(goodsBeanList.getAmount());
                        confirmOrderGoogsBean.setGoodId(goodsBeanList.getGoodId());

                        // Each unit price is rounded half-up to two places for the order screen.
                        BigDecimal b1 = new BigDecimal(goodsBeanList.getPrice());
                        BigDecimal bg = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        confirmOrderGoogsBean.setPrice(bg.doubleValue());


                        confirmOrderGoogsBean.setThumbnail(goodsBeanList.getThumbnail());
                        confirmOrderGoogsBean.setDetaile(goodsBeanList.getDetaile());
                        confirmOrderGoogsBean.setSpecification(goodsBeanList.getSpecification());
                        confirmOrderGoogsBean.setComment(goodsBeanList.getComment());
                        confirmOrderGoogsBean.setCqlszx(goodsBeanList.getCqlszx());
                        confirmOrderGoogsBean.setDic_id(goodsBeanList.getDic_id());
                        confirmOrderGoogsBean.setElite(goodsBeanList.getElite());
                        list2.add(confirmOrderGoogsBean);

                        // The subtotal is the gross sum of price × amount with no reduction.
                        // Example: 2 × 3.5 + 1 × 6 = 13.00.
                        preferentialTotal += goodsBeanList.getPrice() * goodsBeanList.getAmount();
                        if (goodsBeanList.getActivityId() != 0) {
                            isThereAnyActivity = true;
                        }

                    }
                    String str = String.format("%.2f", preferentialTotal);
                    preferentialTotal = Double.valueOf(str);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_there_any_activity", isThereAnyActivity);

                    // Rounding first lets a float sum such as 49.999999 count as 50.00 and meet a
                    // 50 threshold.
                    BigDecimal b1 = new BigDecimal(mPriceDiscountTotal);
                    BigDecimal bg = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    mPriceDiscountTotal = bg.doubleValue();


                    // The order screen receives the reduction only when the threshold is met,
                    // otherwise 0.
                    if (mPriceDiscountTotal >= mFull2) {
                        bundle.putDouble("preferentialTotal", mReduce);
                    } else {
                        bundle.putDouble("preferentialTotal", 0);
                    }
                    bundle.putDouble("subtotal", preferentialTotal);

                    bundle.putInt("store_id", mId);
                    // The payable total is passed as an unrounded string of mPrice.
                    bundle.putString("should_pay_money", mPrice + "");
                    intent.putExtra("shopping_car_goods_list", (Serializable) list2);

                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The search screen closes so going back from the order screen skips it.
                    finish();
                }

                break;

            case R.id.iv_back:
                KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
                setResultData();
                finish();
                break;

            case R.id.rl_shop_car:
                KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
                // The manager's clearList runs before its cart list is read again here.
                StoreGoodsManager.getInstance().clearList();

                ArrayList<RecommendBean> list = StoreGoodsManager.getInstance().getShopCarList();

                mShoppingCarBeansList.clear();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAmount() > 0) {
                            mShoppingCarBeansList.add(list.get(i));
                        }
                    }

                    // Only entries with a positive amount count; if none are left, a toast shows
                    // instead of the popup.
                    if ((mShoppingCarBeansList == null) || (mShoppingCarBeansList.size() <= 0)) {
                        ToastUtils.show("购物车空空如也，快去选购商品吧！");
                    } else {
                        // Tapping the icon toggles the popup, and its list is refreshed only when
                        // it opens.
                        if (mRlShopCarPop.getVisibility() == View.VISIBLE) {
                            mRlShopCarPop.setVisibility(View.GONE);
                        } else {
                            mRlShopCarPop.setVisibility(View.VISIBLE);
                            mShopCarRvAdapter.notifyDataSetChanged();

                            outsideHide();
                        }

                    }
                } else {
                    ToastUtils.show("购物车空空如也，快去选购商品吧！");
                }

                break;
            case R.id.tv_clear_car:
                if ((mShoppingCarBeansList != null) && (mShoppingCarBeansList.size() > 0)) {
                    // Clearing empties the popup, zeroes the totals and every result's amount, and
                    // empties the manager's list and map.
                    mShoppingCarBeansList.clear();
                    mShopCarRvAdapter.notifyDataSetChanged();

                    resetBottomData();
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        mGoodsList.get(i).setAmount(0);
                    }

                    mRvAdapter.notifyDataSetChanged();

                    StoreGoodsManager.getInstance().clearList();
                    StoreGoodsManager.getInstance().clearMap();

                    // Posted so other EventBus subscribers can clear their copies of the cart too.
                    EventBus.getDefault().post(new ClearListEvent(1));
                } else {
                    ToastUtils.show("购物车已经空空如也了~");
                }

                break;
        }
    }

    /**
     * Zeroes the counters and subtotals and greys the pay button; mFull2 and mReduce stay as they
     * are.
     */
    private void resetBottomData() {
        mSum = 0;
        mPrice = 0;
        mPriceDiscountTotal = 0;
        mPriceNormalTotal = 0;

        tvGoodsSum.setText("0");
        String str2 = MathUtil.return2PointStr(mPrice);
        tvTotalMoney.setText("合计:¥" + str2);

        tvPay.setBackgroundResource(R.drawable.button_bg_gray);
    }

    @Override
    public void onBackPressed() {
        // The result is set on every back press, even when the press only closes the popup.
        KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
        setResultData();

        // An open cart popup takes the first back press; the next one closes the screen.
        if (mRlShopCarPop.isShown()) {
            mRlShopCarPop.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void setResultData() {
        // The result returns count, total, both subtotals and the reduction, under the same keys
        // initData reads.
        Intent intent = new Intent();
        intent.putExtra("sum", mSum);
        intent.putExtra("total_money", mPrice);
        intent.putExtra("total_discount_money", mPriceDiscountTotal);
        intent.putExtra("total_normal_money", mPriceNormalTotal);
        intent.putExtra("can_discount_money", mReduce);

        setResult(FROM_FIRST_PAGE_SEARCH_RESULT, intent);
        KeyBoardUtils.closeKeybord(etSearchGoods, SearchGoodsActivity2.this);
    }

    private void outsideHide() {
        mRlShopCarPop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The popup's content is taken to fill the bottom 310dp, and the area above it
                // counts as outside.
                int popHeight = DensityUtil.dip2px(SearchGoodsActivity2.this, 310);
                int screenH = DensityUtil.getScreenHeight(SearchGoodsActivity2.this);
                int distance = screenH - popHeight;
                // Example: a 1920px screen at density 3 gives 1920 − 930 = 990, so a release at y
                // 500 closes the popup and one at 1200 does not.
                int touchY = (int) event.getY();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (touchY < distance) {
                        mRlShopCarPop.setVisibility(View.GONE);
                    }
                }
                // Every touch is consumed, so nothing under the popup's container gets it while it
                // is shown.
                return true;
            }
        });
    }

    private void initHistoryRecycler(List<HistorySearchBean> mHistoryList) {
        // The parameter shadows the field; both point to the same list when initData calls this.
        searchGoodsHistoryAdapter = new StoreSearchHistoryAdapter(R.layout.item_search_goods_history, mHistoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchGoodsActivity2.this, LinearLayoutManager.VERTICAL, false);
        rvHistory.setLayoutManager(layoutManager);
        // Empty history gets an empty view and no header or click handling.
        if (mHistoryList == null || mHistoryList.size() <= 0) {
            View view = LayoutInflater.from(SearchGoodsActivity2.this).inflate(R.layout.empty_layout, null);
            searchGoodsHistoryAdapter.setEmptyView(view);
            rvHistory.setAdapter(searchGoodsHistoryAdapter);
        } else {
            // The header added here puts each history row one position later in the adapter, as
            // the delete handler allows for.
            TextView textView = new TextView(SearchGoodsActivity2.this);
            textView.setText("历史记录");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(DensityUtils.dp2px(SearchGoodsActivity2.this, 12), DensityUtils.dp2px(SearchGoodsActivity2.this, 20), 0,
                    DensityUtils.dp2px(SearchGoodsActivity2.this, 14));
            textView.getPaint().setFakeBoldText(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            searchGoodsHistoryAdapter.addHeaderView(textView);
            rvHistory.setAdapter(searchGoodsHistoryAdapter);
            setHistoryListener();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops EventBus from delivering to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Delivered on the main thread because it touches the adapter and views; it empties the
     * manager and local cart and zeroes the bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearShoppingCar(CleanShoppingCarEvent event) {
        StoreGoodsManager.getInstance().clearList();
        StoreGoodsManager.getInstance().clearMap();
        mShoppingCarBeansList.clear();
        mShopCarRvAdapter.notifyDataSetChanged();

        resetBottomData();
    }
}
