/*
 * Fetches the current user's wallet records once and shows them in a vertical list. initUI creates
 * the adapter over an empty list. The initData callback then turns the JSON array into
 * TransactionDecRvItem objects and appends them. The user id is read from MyApplication when the
 * request is built.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.personalCenter.wallet.TransactionDecListRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.personalCenter.wallet.TransactionDecRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细：钱包的收支记录，提现失败的一行可点开提现详情。
 */
public class TransactionDetailsActivity extends BaseActivity {

    /**
     * Created in initUI and filled in the request callback, so initUI has to run before initData.
     */
    private TransactionDecListRvAdapter mAdapter;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_transaction_details);
        ((TextView) findViewById(R.id.tv_title)).setText("交易明细");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvTransaction = findViewById(R.id.rv_transaction);
        rvTransaction.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TransactionDecListRvAdapter(R.layout.rv_item_transaction_dec, new ArrayList<TransactionDecRvItem>());
        rvTransaction.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The path is UrlConfig.transactionDec, then "1/", then the user id.
        HttpUtil.sendGetHttp(UrlConfig.transactionDec + "1/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // Any code other than "200" stops here, which leaves the list empty and the
                    // empty view as the layout set it.
                    if (!"200".equals(json.getString("code"))) {
                        return;
                    }
                    JSONArray array = json.getJSONArray("data");
                    List<TransactionDecRvItem> items = new ArrayList<>();
                    // Each field is copied by key with optString, so a missing key gives an empty
                    // string rather than an exception.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        TransactionDecRvItem item = new TransactionDecRvItem();
                        item.setId(o.optString("id"));
                        item.setTransactionType(o.optString("type"));
                        item.setDetail(o.optString("detail"));
                        item.setTakeMoneyState(o.optString("state"));
                        item.setTransactionTime(o.optString("time"));
                        item.setTransactionMoney(o.optString("money"));
                        items.add(item);
                    }
                    // The empty view shows only when the array has no records; e.g. "data": []
                    // shows it, and three records hide it.
                    findViewById(R.id.tv_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    // addData appends to what the adapter already holds, so each successful
                    // response adds its records after any already shown.
                    mAdapter.addData(items);
                } catch (Exception e) {
                    // A parse failure part way through leaves the list unchanged, because items
                    // are handed over only after the loop finishes.
                    e.printStackTrace();
                }
            }
        });
    }
}
