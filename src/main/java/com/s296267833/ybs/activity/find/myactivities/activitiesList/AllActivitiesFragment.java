/*
 * Shows one of two paged lists of the user's activities for the current tribe: joined ones when
 * the type argument is 1, published ones otherwise. onCreateView resets the cursor and sends the
 * first request, and its success builds the adapter. Scrolling to the end calls the same request
 * in append mode until the server's page count is reached. The last item id of each batch becomes
 * the cursor for the next request. EventBus events from the details screen remove or update rows,
 * and the subscription lasts from onCreateView to onDestroyView.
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
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DissolutionEvent;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.SignOutEvent;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AllActivitiesFragment extends Fragment {
    private RecyclerView rvShowActivitiesList;
    private ActivitiesRvAdapter activitiesRvAdapter;
    private List<ActivitiesListRvItem> mDatas;

    /**
     * Read once per view from RequestField. If it is 0, no request is sent and no adapter is ever
     * built.
     */
    private int tribeId;
    /**
     * Sent as the status filter. No shown code changes it from 0.
     */
    private int mStatus = 0;
    private int ONE_PAGE_RESUEST_NUM = 10;
    private int NOW_PAGE = 1;
    /**
     * Id of the last item received, sent as lastid so the server continues after it. "0" asks for
     * the first batch.
     */
    private String NOW_LAST_ID = "0";
    /**
     * Total pages from the latest response, compared with NOW_PAGE to stop load-more.
     */
    private int TOTAL_PAGE_NUM;
    private int mShowActivitiesType;
    /**
     * Holds only the items of the latest load-more batch until they are appended to the adapter.
     */
    private List<ActivitiesListRvItem> mMoreData;

    // 系统重建本页时用的构造，类型由onCreateView从保存的参数中取回
    public AllActivitiesFragment() {
    }

    /**
     * onCreateView overwrites the field set here with the value from the arguments, so the Bundle
     * decides which list is shown.
     */
    @SuppressLint("ValidFragment")
    public AllActivitiesFragment(int activitiesType) {
        mShowActivitiesType = activitiesType;
        Bundle args = new Bundle();
        args.putInt("activitiesType", activitiesType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each new view registers again
        // without registering twice.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.fragment_activities_list, container, false);
        rvShowActivitiesList = view.findViewById(R.id.rv_activities_list);
        mShowActivitiesType = getArguments().getInt("activitiesType");
        // 重新建立的页面从第一页加载
        NOW_LAST_ID = "0";
        NOW_PAGE = 1;

        mDatas = new ArrayList<>();
        tribeId = RequestField.getTribeId(getActivity());

        // The first load is not in append mode, so the response fills mDatas and then builds the
        // adapter.
        getAllActivitiesData(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getAllActivitiesData(final boolean haveDeleteItem) {
        if (tribeId != 0) {
            String url;
            // Both endpoints take the same query and differ only in the base URL. For example,
            // type 1, uid 5, tribe 9 on the first page appends
            // 1?uid=5&status=0&pagesize=10&lastid=0&blid=9 to the joined-activities base.
            if (mShowActivitiesType == 1) {
                url = UrlConfig.getMyAddActivitiesList + "1?uid=" + MyApplication.getInstanse().getmUid() + "&status=" + mStatus + "&pagesize=" + ONE_PAGE_RESUEST_NUM + "&lastid=" + NOW_LAST_ID + "&blid=" + tribeId;
            } else {
                url = UrlConfig.getMyPublishActivitiesList + "1?uid=" + MyApplication.getInstanse().getmUid() + "&status=" + mStatus + "&pagesize=" + ONE_PAGE_RESUEST_NUM + "&lastid=" + NOW_LAST_ID + "&blid=" + tribeId;
            }
            HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    // 回来时页面已离开界面，不再显示
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // A response whose code is not "200" changes nothing in the list or the
                        // load-more state.
                        if (jsonObject.getString("code").equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                            TOTAL_PAGE_NUM = retvalue.getInt("totalPage");
                            JSONArray list = retvalue.getJSONArray("list");
                            mMoreData = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                ActivitiesListRvItem activitiesListRvItem = new ActivitiesListRvItem();
                                // Overwritten for every item, so after the loop it holds the id of
                                // the batch's last item, which is the cursor for the next page. An
                                // empty list leaves it unchanged.
                                NOW_LAST_ID = object.getString("id");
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
                                // true marks a load-more call: items go into a separate batch list
                                // and are appended through the adapter. false fills mDatas before
                                // the adapter exists.
                                if (haveDeleteItem) {
                                    mMoreData.add(activitiesListRvItem);
                                } else {
                                    mDatas.add(activitiesListRvItem);
                                }
                            }
                            // NOW_PAGE is the number of pages fetched plus one. For example, with
                            // totalPage 3 the first load leaves 2 and two load-mores bring it to
                            // 4; since 4 > 3, load-more ends.
                            NOW_PAGE++;
                            if (haveDeleteItem) {
                                activitiesRvAdapter.addData(mMoreData);
                                // Load-more ends once the current page passes the server's total
                                // page count; otherwise the spinner completes and the next scroll
                                // asks again.
                                if (NOW_PAGE > TOTAL_PAGE_NUM)
                                    activitiesRvAdapter.loadMoreEnd();
                                else
                                    activitiesRvAdapter.loadMoreComplete();
                            } else {
                                setAdapter();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // In append mode a parse failure marks the load-more as failed so the user
                        // can retry. On the first load nothing is shown.
                        if (haveDeleteItem) {
                            activitiesRvAdapter.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed first load only shows the error text. No adapter is built, so the
                    // list stays blank until the view is created again.
                    if (haveDeleteItem) {
                        activitiesRvAdapter.loadMoreFail();
                    } else {
                        ToastUtils.show(error);
                    }
                }
            });
        }
    }

    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowActivitiesList.setLayoutManager(manager);

        activitiesRvAdapter = new ActivitiesRvAdapter(R.layout.activities_rv_show_item, mDatas);

        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activitiesRvAdapter.setEmptyView(viewEmpty);
        activitiesRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvShowActivitiesList.setAdapter(activitiesRvAdapter);

        // Load-more is turned on for any other total, including 0, and is then controlled by the
        // NOW_PAGE check in the response handler.
        if (TOTAL_PAGE_NUM != 1) { //当全部数据在一页内则不开启加载更多操作
            activitiesRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getAllActivitiesData(true);
                }
            });
        }

        activitiesRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The id comes from the adapter's data at the clicked position, so it matches the
                // row on screen. The position is passed along with request code 98.
                intent.putExtra("id", activitiesRvAdapter.getData().get(position).getActivitiesId());
                intent.putExtra("position", position);
                startActivityForResult(intent, 98);
            }
        });
    }

    //退出活动成功后，需要同步刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExitActivity(SignOutEvent event) {
        String id = event.getId();
        // Removes only the first row with the event's id. If the id is not in the list nothing is
        // removed, but the list is still redrawn.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getActivitiesId().equals(id)) {
                mDatas.remove(i);
                break;
            }
        }
        if (activitiesRvAdapter != null) {
            activitiesRvAdapter.notifyDataSetChanged();
        }
    }

    //解散活动成功后，需要同步刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DissolutionActivity(DissolutionEvent event) {
        String id = event.getId();
        // Updates the state text of the first matching row in place; the row stays in the list.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getActivitiesId().equals(id)) {
                mDatas.get(i).setActivitiesState(event.getStatus());
                activitiesRvAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (activitiesRvAdapter != null) {
            activitiesRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered guard lets both lifecycle callbacks call this, whichever of them runs
        // first.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
