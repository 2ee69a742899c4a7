/*
 * Shows a paged list of the user's activities and chooses between two endpoints by a type flag
 * kept in the fragment's arguments. onCreateView resets paging, reads the tribe id and starts the
 * first load. getComletedActivitiesData adds rows to mDatas, or to a side list during load-more,
 * and setAdapter binds mDatas and sets up load-more and row clicks. Paging state lives in fields
 * shared by the request callback and the load-more listener, and each later request continues
 * after the id of the last row received.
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

/*
 * 用来展示我发布的或者我参与的
 * */
@SuppressLint("ValidFragment")
public class CompletedFragment extends Fragment {
    private RecyclerView rvShowActivitiesList;
    private ActivitiesRvAdapter activitiesRvAdapter;
    private List<ActivitiesListRvItem> mDatas;
    private List<ActivitiesListRvItem> mMoreData;
    /**
     * Sent unchanged as the status parameter of every request.
     */
    private int mStatus = 3;
    //标识展示哪一个界面
    private int mShowActivitiesType;

    private int ONE_PAGE_RESUEST_NUM = 10;

    private int NOW_PAGE = 1;

    private String NOW_LAST_ID = "0";

    private int TOTAL_PAGE_NUM;
    /**
     * Read once in onCreateView; a value of 0 means no request is ever sent.
     */
    private int tribeId;

    // 系统重建本页时用的构造，类型由onCreateView从保存的参数中取回
    public CompletedFragment() {
    }

    @SuppressLint("ValidFragment")
    public CompletedFragment(int typeFlag) {
        // Also stored in the arguments, because onCreateView reads the type only from there, which
        // keeps it when the page is recreated.
        mShowActivitiesType = typeFlag;
        Bundle args = new Bundle();
        args.putInt("activitiesType", typeFlag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_list, container, false);
        rvShowActivitiesList = view.findViewById(R.id.rv_activities_list);
        // Requires the arguments to have been set, as the one-argument constructor does.
        mShowActivitiesType = getArguments().getInt("activitiesType");
        // 重新建立的页面从第一页加载
        NOW_LAST_ID = "0";
        NOW_PAGE = 1;
        mDatas = new ArrayList<>();
        tribeId = RequestField.getTribeId(getActivity());
        getComletedActivitiesData(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getComletedActivitiesData(boolean isLoadMore) {
        if (tribeId != 0) {
            String myAddAllActivitiesUrl;
            // A type of 1 uses getMyAddActivitiesList, and any other value uses
            // getMyPublishActivitiesList; both URLs carry the same parameters.
            if (mShowActivitiesType == 1)
                myAddAllActivitiesUrl = UrlConfig.getMyAddActivitiesList + 1 +
                        "?uid=" + MyApplication.getInstanse().getmUid() +
                        "&status=" + mStatus +
                        "&pagesize=" + ONE_PAGE_RESUEST_NUM +
                        "&lastid=" + NOW_LAST_ID
                        + "&blid=" + tribeId;
            else
                myAddAllActivitiesUrl = UrlConfig.getMyPublishActivitiesList + 1 +
                        "?uid=" + MyApplication.getInstanse().getmUid() +
                        "&status=" + mStatus +
                        "&pagesize=" + ONE_PAGE_RESUEST_NUM +
                        "&lastid=" + NOW_LAST_ID
                        + "&blid=" + tribeId;
            HttpUtil.sendGetHttp(myAddAllActivitiesUrl, new HttpUtil.HttpRequestCallback() {
                // A failed first load is told in a toast; a failed load-more is marked as failed.
                @Override
                public void onError(String info) {
                    if (isLoadMore) {
                        activitiesRvAdapter.loadMoreFail();
                    } else {
                        ToastUtils.show(info);
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    // 回来时页面已离开界面，不再显示
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(object.toString());
                        if (json.getString("code").equals("200")) {
                            JSONObject retvalue = json.getJSONObject("retvalue");
                            TOTAL_PAGE_NUM = retvalue.getInt("totalPage");
                            JSONArray list = retvalue.getJSONArray("list");
                            mMoreData = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jo = (JSONObject) list.get(i);
                                ActivitiesListRvItem activitiesListRvItem = new ActivitiesListRvItem();
                                // This is overwritten for every row, so the next load-more
                                // continues after the last row of this response; an empty list
                                // keeps the previous value.
                                NOW_LAST_ID = jo.getString("id");
                                activitiesListRvItem.setActivitiesId(jo.getString("id"));
                                activitiesListRvItem.setActivitiesName(jo.getString("title"));
                                activitiesListRvItem.setActivitiesType(jo.getString("type"));
                                activitiesListRvItem.setActivitiesState(jo.getString("status"));
                                activitiesListRvItem.setActivitiesStartTime("活动开始时间：" + jo.getString("begin"));
                                activitiesListRvItem.setActivitiesEndTime("活动结束时间：" + jo.getString("end"));
                                activitiesListRvItem.setActivitiesAddress("活动地点:" + jo.getString("address"));
                                int addPeopleCount = jo.getInt("count");
                                activitiesListRvItem.setActivitiesPeopleNum(addPeopleCount);
                                activitiesListRvItem.setActivitiesPeopleImg(jo.getString("url"));
                                if (isLoadMore) {
                                    mMoreData.add(activitiesListRvItem);
                                } else {
                                    // A fresh load appends without clearing; onCreateView supplies
                                    // a new empty list before the first load.
                                    mDatas.add(activitiesListRvItem);
                                }
                            }

                            // NOW_PAGE starts at 1 from onCreateView, so the first successful load
                            // leaves it at 2.
                            NOW_PAGE++;
                            if (isLoadMore) {
                                activitiesRvAdapter.addData(mMoreData);
                                // Loading ends once the current page passes the server's total
                                // page count; until then every load-more call reports completion
                                // and requests continue.
                                if (NOW_PAGE > TOTAL_PAGE_NUM) {
                                    // Example with totalPage 2: the first load-more makes NOW_PAGE
                                    // 3, and 3 > 2 ends loading. With totalPage 1, no load-more
                                    // listener exists.
                                    activitiesRvAdapter.loadMoreEnd();
                                } else {
                                    activitiesRvAdapter.loadMoreComplete();
                                }
                            } else {
                                setAdapter();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure during load-more marks that load as failed; during a
                        // fresh load it is only printed.
                        if (isLoadMore) {
                            activitiesRvAdapter.loadMoreFail();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called only after a successful fresh load, which builds the adapter over mDatas.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvShowActivitiesList.setLayoutManager(manager);
        activitiesRvAdapter = new ActivitiesRvAdapter(R.layout.activities_rv_show_item, mDatas);
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        // The empty view fills the whole list area when there are no rows.
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        activitiesRvAdapter.setEmptyView(viewEmpty);
        activitiesRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvShowActivitiesList.setAdapter(activitiesRvAdapter);
        // The listener is left off only when the server reported exactly one page.
        if (TOTAL_PAGE_NUM != 1)
            activitiesRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getComletedActivitiesData(true);
                }
            });
        //设置点击监听
        activitiesRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The clicked row's id and position are passed to the detail screen.
                intent.putExtra("id", activitiesRvAdapter.getData().get(position).getActivitiesId());
                intent.putExtra("position", position);
                startActivityForResult(intent, 98);
            }
        });
    }
}
