/*
 * Lists the current user's activities with status 1 for the current tribe and keeps the list in
 * step with EventBus events. onCreateView registers with EventBus, resets the paging fields and
 * calls getEnrolmentActivitiesData(false). That call's callback fills mDatas and builds the
 * adapter via setAdapter; load-more then calls the same method with true to append pages until
 * NOW_PAGE passes TOTAL_PAGE_NUM. ExitActivity and DissolutionActivity remove the row whose id
 * matches the event. The registration made in onCreateView is undone in onDestroyView, and
 * onDestroy checks again.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
public class EnrolmentFragment extends Fragment {
    /**
     * Bound in onCreateView just before the first request is sent, so it is ready when setAdapter
     * runs in the response.
     */
    private RecyclerView rvShowActivitiesList;
    /**
     * Sent as the status parameter on every request from this list.
     */
    private int mStatus = 1;
    /**
     * Sent as pagesize on every request.
     */
    private int ONE_PAGE_RESUEST_NUM = 10;//每页请求的个数
    /**
     * Taken from totalPage on each successful response and compared with NOW_PAGE after each
     * load-more.
     */
    private int TOTAL_PAGE_NUM;//总页数
    /**
     * With totalPage 2, the first load raises this to 2. One load-more raises it to 3, which is
     * past 2, so paging ends after two pages.
     */
    private int NOW_PAGE = 1;//当前页
    /**
     * Sent as lastid. "0" requests the first page, and each response leaves it at the id of its
     * last row.
     */
    private String NOW_LAST_ID = "0";//当前最后一个ID
    /**
     * A value of 0 means no request is made.
     */
    private int tribeId;//部落ID
    private ActivitiesRvAdapter activitiesRvAdapter;
    /**
     * The adapter's backing list, and also the list the event handlers search and remove rows
     * from.
     */
    private List<ActivitiesListRvItem> mDatas;//原始数据
    /**
     * Fresh for each response; holds only the rows of a load-more page.
     */
    private List<ActivitiesListRvItem> mMoreData;//更多数据
    /**
     * Only 1 selects getMyAddActivitiesList; other values select getMyPublishActivitiesList.
     */
    private int mShowActivitiesType;//0我发起的活动 1我参与的活动

    // 系统重建本页时用的构造，类型由onCreateView从保存的参数中取回
    public EnrolmentFragment() {
    }

    /**
     * Keeps the type in the arguments, so onCreateView, which reads it back from there, gets the
     * same value after recreation.
     */
    @SuppressLint("ValidFragment")
    public EnrolmentFragment(int showActivitiesType) {
        mShowActivitiesType = showActivitiesType;
        Bundle args = new Bundle();
        args.putInt("activitiesType", showActivitiesType);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered each time the view is created. onDestroyView unregisters, so a recreated view
        // registers again without a duplicate registration, which EventBus rejects with an
        // exception.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_activities_list, container, false);
        rvShowActivitiesList = view.findViewById(R.id.rv_activities_list);
        mShowActivitiesType = getArguments().getInt("activitiesType");
        // 重新建立的页面从第一页加载
        NOW_LAST_ID = "0";
        NOW_PAGE = 1;
        mDatas = new ArrayList<>();
        // Read once per view creation, so the list reloads only when the view is rebuilt.
        tribeId = RequestField.getTribeId(getActivity());
        // The request is asynchronous, so the view is returned empty and the adapter appears once
        // the response is parsed.
        getEnrolmentActivitiesData(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 已报名活动数据
     *
     * @param isLoadMore
     */
    private void getEnrolmentActivitiesData(boolean isLoadMore) {
        // No tribe id means no request, no rows and no adapter; the event handlers then find
        // mDatas empty.
        if (tribeId != 0) {
            String getMyAddAllActivitiesUrl;
            // Both branches share the same query. The first request ends in
            // "1?uid=…&status=1&pagesize=10&lastid=0&blid=…".
            if (mShowActivitiesType == 1) {
                getMyAddAllActivitiesUrl = UrlConfig.getMyAddActivitiesList
                        + "1?" +
                        "uid=" + MyApplication.getInstanse().getmUid() +
                        "&status=" + mStatus +
                        "&pagesize=" + ONE_PAGE_RESUEST_NUM +
                        "&lastid=" + NOW_LAST_ID +
                        "&blid=" + tribeId;
            } else {
                getMyAddAllActivitiesUrl = UrlConfig.getMyPublishActivitiesList
                        + "1?" +
                        "uid=" + MyApplication.getInstanse().getmUid() +
                        "&status=" + mStatus +
                        "&pagesize=" + ONE_PAGE_RESUEST_NUM +
                        "&lastid=" + NOW_LAST_ID +
                        "&blid=" + tribeId;
            }

            HttpUtil.sendGetHttp(getMyAddAllActivitiesUrl, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    // 回来时页面已离开界面，不再显示
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // A missing field or wrong type throws into the catch below. NOW_PAGE is
                        // then not raised and, on a first load, setAdapter is not called.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                            // This is the server's total page count; load-more stops once the
                            // current page passes it.
                            TOTAL_PAGE_NUM = retvalue.getInt("totalPage");
                            JSONArray list = retvalue.getJSONArray("list");

                            mMoreData = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                ActivitiesListRvItem activitiesListRvItem = new ActivitiesListRvItem();
                                // Ends at the last row's id; an empty page keeps the old cursor.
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
                                // Before the first adapter exists, rows go into mDatas. Later
                                // pages go into mMoreData for addData.
                                if (isLoadMore) {
                                    mMoreData.add(activitiesListRvItem);
                                } else {
                                    mDatas.add(activitiesListRvItem);
                                }
                            }
                            // Goes up once per parsed response, even an empty one.
                            NOW_PAGE++;

                            if (isLoadMore) {
                                activitiesRvAdapter.addData(mMoreData);
                                // More is offered until the current page passes the server's
                                // total page count.
                                if (NOW_PAGE > TOTAL_PAGE_NUM) {
                                    activitiesRvAdapter.loadMoreEnd();
                                } else {
                                    activitiesRvAdapter.loadMoreComplete();
                                }
                            } else {
                                // Creates the adapter over mDatas, so later removals by the event
                                // handlers show in the list after notifyDataSetChanged.
                                setAdapter();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only load-more failures update the footer. A failed first load prints
                        // the stack trace and leaves the list without an adapter.
                        if (isLoadMore) {
                            activitiesRvAdapter.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Load-more errors mark the footer as failed; first-load errors are shown as a
                    // toast.
                    if (isLoadMore) {
                        activitiesRvAdapter.loadMoreFail();
                    } else {
                        ToastUtils.show(errorMsg);
                    }
                }
            });
        }

    }

    /**
     * Sets up a vertical list with a new adapter over mDatas, a full-size empty view and
     * CustomLoadMoreView as the footer.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvShowActivitiesList.setLayoutManager(manager);
        activitiesRvAdapter = new ActivitiesRvAdapter(R.layout.activities_rv_show_item, mDatas);
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activitiesRvAdapter.setEmptyView(viewEmpty);
        activitiesRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvShowActivitiesList.setAdapter(activitiesRvAdapter);

        //加载更多
        if (TOTAL_PAGE_NUM != 1) {
            activitiesRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getEnrolmentActivitiesData(true);
                }
            });
        }

        //条目点击事件
        activitiesRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The id comes from the adapter's data at the tapped position. The id and position go
            // to DetailsActivity under request code 98.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intentDetails = new Intent(getActivity(), DetailsActivity.class);
                String activitiesId = activitiesRvAdapter.getData().get(position).getActivitiesId();
                intentDetails.putExtra("id", activitiesId);
                intentDetails.putExtra("position", position);
                startActivityForResult(intentDetails, 98);
            }
        });
    }

    /**
     * Runs on the main thread, so touching the adapter is allowed. It removes only the first row
     * whose id matches the event's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExitActivity(SignOutEvent event) {
        String id = event.getId();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getActivitiesId().equals(id)) {
                mDatas.remove(i);
                break;
            }
        }
        // Called even when no row matched; skipped if the first load never finished and the
        // adapter is still null.
        if (activitiesRvAdapter != null) {
            activitiesRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the same way as ExitActivity, but notifies the adapter only when a row was removed,
     * from inside the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DissolutionActivity(DissolutionEvent event) {
        String id = event.getId();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getActivitiesId().equals(id)) {
                mDatas.remove(i);
                activitiesRvAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * The isRegistered check makes this a no-op when onDestroyView has already unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view stops events from reaching the handlers while the fragment
        // has no view. The next onCreateView registers again.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
