/*
 * Lists the community's group-buy activities page by page. initData loads the first page, and the
 * adapter's load-more callback asks for each next page. Each reply is parsed into AssembleListBean
 * and appended. mPage advances only on success, so a failed page is requested again with the same
 * number. Tapping a row opens SpellOrderGoodDecActivity.
 */
package com.s296267833.ybs.activity.spellGroupModule.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.adapter.SpellOrderRvAdapter;
import com.s296267833.ybs.activity.spellGroupModule.bean.AssembleListBean;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专区：本小区的拼团活动，每页 10 条，滑到底加载下一页；点开进入拼团商品详情。
 */
public class ActivityAreaActivity extends BaseActivity {

    private SpellOrderRvAdapter mAdapter;
    private int mPage = 1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_activity_area);
        ((TextView) findViewById(R.id.tv_title)).setText("活动专区");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvActivity = findViewById(R.id.rv_activity);
        rvActivity.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpellOrderRvAdapter(R.layout.spell_order_rv_item, new ArrayList<AssembleListBean.DataBean.ListBean>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data holds every loaded page in order, so the clicked position
                // picks the matching bean directly.
                AssembleListBean.DataBean.ListBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(ActivityAreaActivity.this, SpellOrderGoodDecActivity.class);
                // The id goes as an int and the goods id as a String, so the receiving screen must
                // read each with the matching getter.
                intent.putExtra("spell_activity_id", bean.getId());
                intent.putExtra("spell_goods_id", bean.getGoods_id());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        });
        rvActivity.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Uses mAdapter, so initUI must have run first.
        loadPage();
    }

    private void loadPage() {
        // The page size of 10 here must match the list.size() check below, or the end of the list
        // is judged wrongly.
        String url = UrlConfig.firstGetGroupGoodsList + RequestField.getTribeId(this) + "&page=" + mPage + "&pagesize=" + 10;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                // Lets the adapter show its retry footer; because mPage is unchanged, the retry
                // asks for the same page.
                mAdapter.loadMoreFail();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object response) {
                AssembleListBean bean = JsonUtil.parseJsonToBean(response.toString(), AssembleListBean.class);
                // A reply that cannot be parsed, or that has any code other than 200, counts as a
                // failed load.
                if (bean == null || bean.getCode() != 200) {
                    mAdapter.loadMoreFail();
                    return;
                }
                List<AssembleListBean.DataBean.ListBean> list = bean.getData().getList();
                mAdapter.addData(list);
                mPage++;
                // A short page means there is no more data. With 23 activities the pages return
                // 10, 10 and 3, and the third ends loading. With exactly 20, a third, empty
                // request ends it.
                if (list.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }
}
