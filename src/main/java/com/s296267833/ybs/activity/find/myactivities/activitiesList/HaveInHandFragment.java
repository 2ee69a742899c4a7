/*
 * Shows one list of activities fetched page by page from the server: those the user joined when
 * the type is 1, otherwise those the user published. onCreateView resets the paging cursor and
 * requests the first page. Its success callback fills mDatas and calls setAdapter, which registers
 * a load-more listener that calls the same request method with isLoadMore true. NOW_LAST_ID,
 * NOW_PAGE and TOTAL_PAGE_NUM are shared between these calls, so each request continues after the
 * last id parsed by the one before. Tapping a row opens the detail screen for that activity's id.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes its list type through a non-default constructor, which also keeps it in the arguments, so
 * the platform can rebuild it from saved state.
 */
@SuppressLint("ValidFragment")
public class HaveInHandFragment extends Fragment {
    /**
     * Sent unchanged as the status query parameter on every request.
     */
    private int mStatus = 2;
    /**
     * Sent as pagesize; the server's totalPage count is measured in pages of this size.
     */
    private int ONE_PAGE_RESUEST_NUM = 10;
    /**
     * Counts pages received, starting at 1; it goes up after each successful parse and is compared
     * with TOTAL_PAGE_NUM to end load-more.
     */
    private int NOW_PAGE = 1;
    private int TOTAL_PAGE_NUM;
    /**
     * Sent as lastid. "0" asks for the first page; after each parse it holds the id of the last
     * item received.
     */
    private String NOW_LAST_ID = "0";
    private RecyclerView rvShowActivitiesList;
    private List<ActivitiesListRvItem> mDatas;
    /**
     * Holds only the items of the latest load-more page, which are handed to the adapter's
     * addData; first-page items go straight into mDatas.
     */
    private List<ActivitiesListRvItem> mMoreData;
    private ActivitiesRvAdapter activitiesRvAdapter;
    private int mShowActivitiesType;//1我参与的，其他为我发布的
    /**
     * Sent as blid; when it is 0 no request is made, so setAdapter never runs and the list shows
     * nothing.
     */
    private int tribeId;

    // 系统重建本页时用的构造，类型由onCreateView从保存的参数中取回
    public HaveInHandFragment() {
    }

    @SuppressLint("ValidFragment")
    public HaveInHandFragment(int showActivitiesType) {
        // onCreateView overwrites this field from the arguments, so the bundle value is the one
        // that counts.
        mShowActivitiesType = showActivitiesType;
        Bundle args = new Bundle();
        args.putInt("activitiesType", showActivitiesType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activities_list, container, false);
        rvShowActivitiesList = view.findViewById(R.id.rv_activities_list);
        // Requires arguments to have been set, which the one-argument constructor does.
        mShowActivitiesType = getArguments().getInt("activitiesType");
        // 重新建立的页面从第一页加载
        NOW_LAST_ID = "0";
        NOW_PAGE = 1;
        mDatas = new ArrayList<ActivitiesListRvItem>();
        // Read before the request, because getHaveInHandActivitiesData checks it first.
        tribeId = RequestField.getTribeId(getActivity());
        // false selects the first-load path: items go into mDatas and setAdapter builds the list.
        getHaveInHandActivitiesData(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 已经开始的活动数据
     */
    private void getHaveInHandActivitiesData(final boolean isLoadMore) {
        if (tribeId != 0) {
            String myAddAllActivitiesUrl;
            // Type 1 uses the joined-list endpoint and any other value the published-list
            // endpoint; the query parameters are the same for both.
            if (mShowActivitiesType == 1) {
                myAddAllActivitiesUrl = UrlConfig.getMyAddActivitiesList + "1?uid=" +
                        MyApplication.getInstanse().getmUid() + "&status=" + mStatus + "&pagesize=" + ONE_PAGE_RESUEST_NUM
                        + "&lastid=" + NOW_LAST_ID + "&blid=" + tribeId;
            } else {
                myAddAllActivitiesUrl = UrlConfig.getMyPublishActivitiesList + "1?uid=" +
                        MyApplication.getInstanse().getmUid() + "&status=" + mStatus + "&pagesize=" + ONE_PAGE_RESUEST_NUM
                        + "&lastid=" + NOW_LAST_ID + "&blid=" + tribeId;
            }
            HttpUtil.sendGetHttp(myAddAllActivitiesUrl, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMsg) {
                    // A failed load-more is reported to the adapter so its footer shows the failed
                    // state; a failed first load only shows a toast and leaves no adapter set.
                    if (isLoadMore) {
                        activitiesRvAdapter.loadMoreFail();
                    } else {
                        ToastUtils.show(errorMsg);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // 回来时页面已离开界面，不再显示
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Any code other than "200" is ignored, so a load-more spinner may never
                        // finish; a parse failure below marks the load-more as failed.
                        if (jsonObject.getString("code").equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");//获取返回的所有json对象
                            // Read on every page, so a total that changes on the server is picked
                            // up by the next end-of-list check.
                            TOTAL_PAGE_NUM = retvalue.getInt("totalPage");//获取服务器总页数
                            JSONArray list = retvalue.getJSONArray("list");
                            mMoreData = new ArrayList<ActivitiesListRvItem>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                ActivitiesListRvItem activitiesListRvItem = new ActivitiesListRvItem();
                                // Overwritten for each item, so after the loop it holds the id of
                                // the last item; an empty list keeps the previous cursor.
                                NOW_LAST_ID = object.getString("id");//每次的lastid就是最后一个数据的id
                                activitiesListRvItem.setActivitiesId(object.getString("id"));
                                activitiesListRvItem.setActivitiesName(object.getString("title"));
                                activitiesListRvItem.setActivitiesType(object.getString("type"));
                                activitiesListRvItem.setActivitiesState(object.getString("status"));
                                activitiesListRvItem.setActivitiesStartTime("活动开始时间：" + object.getString("begin"));
                                activitiesListRvItem.setActivitiesEndTime("活动结束时间：" + object.getString("end"));
                                activitiesListRvItem.setActivitiesAddress("活动地点:" + object.getString("address"));
                                int addPeopleCount = object.getInt("count");
                                activitiesListRvItem.setActivitiesPeopleNum(addPeopleCount);
                                activitiesListRvItem.setActivitiesPeopleImg(object.getString("url"));
                                if (isLoadMore) {
                                    mMoreData.add(activitiesListRvItem);
                                } else {
                                    mDatas.add(activitiesListRvItem);
                                }
                            }
                            // Once it passes TOTAL_PAGE_NUM, the last page has been loaded.
                            NOW_PAGE++;
                            //如果是刷新上下拉刷新加载
                            if (isLoadMore) {
                                activitiesRvAdapter.addData(mMoreData);
                                //如果是最后一页了
                                if (NOW_PAGE > TOTAL_PAGE_NUM) {
                                    // Example: totalPage is 3. The first load leaves NOW_PAGE at
                                    // 2. The first load-more makes it 3, and 3 > 3 is false, so
                                    // loadMoreComplete runs. The second makes it 4, and
                                    // loadMoreEnd stops further requests.
                                    activitiesRvAdapter.loadMoreEnd();
                                } else {
                                    activitiesRvAdapter.loadMoreComplete();
                                }

                            } else {
                                // Only the first page reaches setAdapter, which creates the
                                // adapter over mDatas; load-more calls depend on that adapter
                                // already existing.
                                setAdapter();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isLoadMore) {
                            activitiesRvAdapter.loadMoreFail();
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs once, after the first page has been parsed, so TOTAL_PAGE_NUM is already set when it
     * decides whether to enable load-more.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowActivitiesList.setLayoutManager(manager);
        activitiesRvAdapter = new ActivitiesRvAdapter(R.layout.activities_rv_show_item, mDatas);
        //没有数据
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        // Match-parent params let the empty view fill the list area when the first page has no
        // items.
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activitiesRvAdapter.setEmptyView(viewEmpty);
        activitiesRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvShowActivitiesList.setAdapter(activitiesRvAdapter);
        // With exactly one page the load-more listener is never registered, so scrolling to the
        // end sends no further request.
        if (TOTAL_PAGE_NUM != 1) {
            activitiesRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // 加载更多数据  部分刷新数据
                    getHaveInHandActivitiesData(true);
                }
            });
        }
        activitiesRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The id is read from the adapter's current data, which includes load-more items,
                // so a position past the first page still maps to the right row.
                intent.putExtra("id", activitiesRvAdapter.getData().get(position).getActivitiesId());
                intent.putExtra("position", position);
                // Request code 98 tags the result that the detail screen returns to this fragment.
                startActivityForResult(intent, 98);
            }
        });
    }
}
