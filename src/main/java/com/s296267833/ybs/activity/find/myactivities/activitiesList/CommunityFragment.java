/*
 * Shows a paged list of community activities inside one page of a pager and keeps that list
 * current with changes made elsewhere. getCommunityData builds a request from the stored tribe id,
 * user id, page size and last id. A fresh load fills mDatas and a load-more fills a side list, and
 * setAdapter binds mDatas after each fresh load. The detail screen opened from a row reports back
 * through onActivityResult, and EventBus events for sign-up, dissolution and sign-out change the
 * same list in place. EventBus and the broadcast receiver are registered in onCreateView and
 * released in onDestroyView.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.AddActivityEvent;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DissolutionEvent;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.SignOutEvent;
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.http.HttpLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the activities of the user's community; it pages through the server with the id of the
 * last loaded item and reloads from the start on the "com.prisanor.publish.activity" broadcast.
 */
@SuppressLint("ValidFragment")
public class CommunityFragment extends Fragment {
    private RecyclerView rvShowActivitiesList;
    private ActivitiesRvAdapter activitiesRvAdapter;
    /**
     * Backing list given to the adapter; onActivityResult and the sign-up handler index it by
     * position, and the other event handlers search it by activity id.
     */
    private List<ActivitiesListRvItem> mDatas = new ArrayList<>();
    /**
     * Holds only the rows of the latest load-more response; it is rebuilt for each response and
     * appended to the adapter in one call.
     */
    private List<ActivitiesListRvItem> mMoreData;
    /**
     * Pager and page index are set only by the two-argument constructor; with the empty
     * constructor vp stays null and the view is not handed to the pager.
     */
    private ActivitiesViewPager vp;
    private int fragmentID = 0;
    /**
     * Created and registered in onCreateView; it stays null if onCreateView failed before that
     * point, which onDestroyView checks before unregistering.
     */
    private FindActivityAboutReceiver findActivityAboutReceiver;
    private LinearLayout llLoadFail;
    //一页请求数目
    private int ONE_PAGE_RESUEST_NUM = 10;
    //现在加载第几页
    private int NOW_PAGE = 1;
    //总共多少页
    private int TOTAL_PAGE_NUM;
    //现在最后的id，用来加载更多
    private String NOW_LAST_ID = "0";


    public CommunityFragment() {
    }

    @SuppressLint("ValidFragment")
    public CommunityFragment(ActivitiesViewPager vp, int fragmentID) {
        this.vp = vp;
        this.fragmentID = fragmentID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_activities_list, container, false);
            // Paired with the isRegistered check in onDestroyView, so the @Subscribe methods below
            // run only between these two lifecycle calls.
            EventBus.getDefault().register(this);
            llLoadFail = view.findViewById(R.id.ll_load_fail);
            rvShowActivitiesList = view.findViewById(R.id.rv_activities_list);
            if (vp != null) {
                vp.setObjectForPosition(view, fragmentID);
            }
            //获取本社区内所有的活动广播
            findActivityAboutReceiver = new FindActivityAboutReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.prisanor.publish.activity");
            getActivity().registerReceiver(findActivityAboutReceiver, intentFilter);

            // A fresh load must start from last id "0"; otherwise the request would continue after
            // whichever row was loaded last.
            NOW_LAST_ID = "0";
            mDatas = new ArrayList<>();
            getCommunityData(false);


        } catch (Exception e) {
            // A failure here is only printed, and the method may then return null or a view for
            // which no data was requested.
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    public void getCommunityData(boolean isLoadMore) {
        // A tribe id of 0 sends no request, which leaves the list and the failure layout as they
        // are.
        int tribeId = RequestField.getTribeId(getActivity());
        if (tribeId != 0) {
            // Example: the first request ends with "&pagesize=10&lastid=0"; if that page's last
            // row has id 42, the next load-more sends "&lastid=42".
            String connunityDataUrl = UrlConfig.getCommunityData + 1 +
                    "?blid=" + tribeId +
                    "&uid=" + MyApplication.getInstanse().getmUid() +
                    "&pagesize=" + ONE_PAGE_RESUEST_NUM +
                    "&lastid=" + NOW_LAST_ID;
            HttpUtil.sendGetHttp(connunityDataUrl, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String info) {
                    // Any failed request, fresh or load-more, shows the failure layout and hides
                    // the list.
                    llLoadFail.setVisibility(View.VISIBLE);
                    rvShowActivitiesList.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        HttpLogger.i(object.toString());
                        llLoadFail.setVisibility(View.GONE);
                        rvShowActivitiesList.setVisibility(View.VISIBLE);
                        JSONObject json = new JSONObject(object.toString());
                        // The code is compared as a string; any other value leaves the rows, the
                        // page counter and the adapter unchanged.
                        if (json.getString("code").equals("200")) {
                            JSONObject retvalue = json.getJSONObject("retvalue");
                            TOTAL_PAGE_NUM = retvalue.getInt("totalPage");
                            JSONArray list = retvalue.getJSONArray("list");
                            // Old rows are dropped before the new ones are parsed, so a reload
                            // replaces the list instead of extending it.
                            if (!isLoadMore) {
                                if(mDatas!=null){
                                    mDatas.clear();
                                }else{
                                    mDatas=new ArrayList<>();
                                }
                            }
                            mMoreData = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jo = (JSONObject) list.get(i);
                                ActivitiesListRvItem activitiesListRvItem = new ActivitiesListRvItem();
                                // This is overwritten for every row, so it ends as the id of the
                                // last row in this response; an empty list keeps the previous
                                // value.
                                NOW_LAST_ID = jo.getString("id");
                                activitiesListRvItem.setActivitiesId(jo.getString("id"));
                                activitiesListRvItem.setActivitiesName(jo.getString("title"));
                                activitiesListRvItem.setActivitiesType(jo.getString("type"));
                                activitiesListRvItem.setActivitiesState(jo.getString("status"));
                                activitiesListRvItem.setActivitiesStartTime("活动开始时间：" + jo.getString("begin"));
                                activitiesListRvItem.setActivitiesEndTime("活动结束时间：" + jo.getString("end"));
                                activitiesListRvItem.setActivitiesAddress("活动地点：" + jo.getString("address"));
                                int addPeopleCount = jo.getInt("count");
                                activitiesListRvItem.setActivitiesPeopleNum(addPeopleCount);
                                activitiesListRvItem.setActivitiesPeopleImg(jo.getString("url"));

                                if (isLoadMore) {
                                    mMoreData.add(activitiesListRvItem);
                                } else {
                                    mDatas.add(activitiesListRvItem);
                                }
                            }
                            // A fresh load restarts the count from the first page, so after a
                            // reload it stays in step with the server.
                            if (!isLoadMore) {
                                NOW_PAGE = 1;
                            }
                            NOW_PAGE++;
                            if (isLoadMore) {
                                activitiesRvAdapter.addData(mMoreData);
                                // Example with totalPage 2: the fresh load leaves NOW_PAGE at 2,
                                // the first load-more raises it to 3, and 3 - 1 == 2 ends loading.
                                // With totalPage 3, loading ends one call later.
                                if (NOW_PAGE - 1 == TOTAL_PAGE_NUM) {
                                    activitiesRvAdapter.loadMoreEnd();
                                } else {
                                    activitiesRvAdapter.loadMoreComplete();
                                }
                            } else {
                                setAdapter();
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure during load-more marks that load as failed in the
                        // adapter; during a fresh load it is only printed.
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
     * Runs after every successful fresh load, so each call replaces the layout manager, the
     * adapter, the empty view and the listeners.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvShowActivitiesList.setLayoutManager(manager);
        activitiesRvAdapter = new ActivitiesRvAdapter(R.layout.activities_rv_show_item, mDatas);
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty, null);
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        activitiesRvAdapter.setEmptyView(viewEmpty);
        activitiesRvAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvShowActivitiesList.setAdapter(activitiesRvAdapter);
        //设置加载更多监听
        if (TOTAL_PAGE_NUM != 1)
            activitiesRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Attached only when the fresh load reported a page count other than 1; each
                    // call continues from NOW_LAST_ID.
                    getCommunityData(true);
                }
            });

        //设置点击监听
        activitiesRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The row's id comes from the adapter's data, and its position goes to the detail
                // screen so that the result can point back to the same row.
                intent.putExtra("id", activitiesRvAdapter.getData().get(position).getActivitiesId());
                intent.putExtra("position", position);
                // Request code 98 is the value onActivityResult checks before it reads the
                // returned data.
                startActivityForResult(intent, 98);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 98 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only a tag of 1 changes a count: the "报名" type adds one participant and "退出"
                // removes one. Any tag-1 result then redraws the list.
                int tag = data.getIntExtra("tag", 0);
                if (tag == 1) {
                    String type = data.getStringExtra("type");
                    int changePosition = data.getIntExtra("position", -1);
                    if (type.equals("报名")) {
                        mDatas.get(changePosition).setActivitiesPeopleNum(mDatas.get(changePosition).getActivitiesPeopleNum() + 1);
                    } else if (type.equals("退出")) {
                        mDatas.get(changePosition).setActivitiesPeopleNum(mDatas.get(changePosition).getActivitiesPeopleNum() - 1);
                    }
                    activitiesRvAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //获取要展示的用户信息，让用户报名活动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SignUpActivity(AddActivityEvent addActivityEvent) {
        // The event carries a position together with an absolute count and image, so the row is
        // overwritten rather than incremented.
        int position = addActivityEvent.getPosition();
        mDatas.get(position).setActivitiesPeopleNum(addActivityEvent.getCount());
        mDatas.get(position).setActivitiesPeopleImg(addActivityEvent.getUrl());
        activitiesRvAdapter.notifyDataSetChanged();
    }

    //删除这个活动,从集合中删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DissolutionActivity(DissolutionEvent dissolutionEvent) {
        String id = dissolutionEvent.getId();
        // Stops at the first row with a matching id; breaking right after remove keeps the loop
        // from reading the shifted indexes.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getActivitiesId().equals(id)) {
                mDatas.remove(i);
                activitiesRvAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Redraws the list even when no row matched, provided an adapter has been built.
        if (activitiesRvAdapter != null) {
            activitiesRvAdapter.notifyDataSetChanged();
        }
    }

    //退出活动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExitActivity(SignOutEvent signOutEvent) {
        String id = signOutEvent.getId();
        // Only the first row with the id is updated, and it takes its status, image and count from
        // the event.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getActivitiesId().equals(id)) {
                mDatas.get(i).setActivitiesState(signOutEvent.getStatus());
                mDatas.get(i).setActivitiesPeopleImg(signOutEvent.getUrl());
                mDatas.get(i).setActivitiesPeopleNum(signOutEvent.getCount());
                activitiesRvAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check lets a view whose onCreateView failed before registering be destroyed without
        // error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregisters from the same activity the receiver was registered with in onCreateView.
        if (findActivityAboutReceiver != null)
            getActivity().unregisterReceiver(findActivityAboutReceiver);
    }

    //接受所有的关于活动的分享广播
    public class FindActivityAboutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each matching broadcast while the view exists, even when this page is not
            // the one on screen.
            NOW_LAST_ID = "0";
            getCommunityData(false);
        }

    }
}
