/*
 * Lists the current user's activities with status 4 for the current tribe, page by page, and
 * reloads from the first page each time the fragment becomes visible. setUserVisibleHint resets
 * the paging fields and calls getDisbandedActivitiesData(false). That call's callback parses the
 * JSON rows into mDatas and, on this first load, builds the adapter through setAdapter. setAdapter
 * hooks load-more back into getDisbandedActivitiesData(true), which appends rows until NOW_PAGE
 * passes TOTAL_PAGE_NUM. NOW_LAST_ID, NOW_PAGE and TOTAL_PAGE_NUM are shared between these calls
 * and carry the paging position from one request to the next.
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
import com.s296267833.ybs.activity.neighborCircle.CustomLoadMoreView;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DisbandedFragment extends Fragment {
    /**
     * Found in onCreateView. setAdapter later gives it a layout manager and adapter, so it has to
     * be bound before the first response is parsed.
     */
    private RecyclerView rvShowActivitiesList;
    /**
     * Sent as the status query parameter on every request from this list.
     */
    private int mStatus = 4;
    /**
     * Sent as pagesize on every request.
     */
    private int ONE_PAGE_RESUEST_NUM = 10;//每页请求的个数
    /**
     * Overwritten from totalPage in each successful response. setAdapter reads it to decide
     * whether to offer load-more.
     */
    private int TOTAL_PAGE_NUM;//总页数
    /**
     * Starts at 1 and goes up once per successful response, so it is 2 after the first load. With
     * totalPage 3, the next load-more makes it 3 and more is still offered; the one after makes it
     * 4, which ends paging after three pages.
     */
    private int NOW_PAGE = 1;//当前页
    /**
     * Keyset cursor sent as lastid. "0" asks for the first page; later requests send the id of the
     * last row parsed.
     */
    private String NOW_LAST_ID = "0";//当前最后一个ID
    /**
     * Read from RequestField on each visibility change. A value of 0 stops any request from being
     * sent.
     */
    private int tribeId;//部落ID
    private ActivitiesRvAdapter activitiesRvAdapter;
    /**
     * Handed to the adapter as its backing list. First-load rows go straight here, and the list is
     * replaced with a new one each time the fragment becomes visible.
     */
    private List<ActivitiesListRvItem> mDatas;//原始数据
    /**
     * Rebuilt for every response. On load-more it holds only the new page's rows, which addData
     * appends to the adapter.
     */
    private List<ActivitiesListRvItem> mMoreData;//更多数据
    /**
     * Only the value 1 selects UrlConfig.getMyAddActivitiesList; any other value selects
     * getMyPublishActivitiesList.
     */
    private int mShowActivitiesType;//0我发起的活动 1我参与的活动

    // 系统重建本页时用的构造，类型由onCreateView从保存的参数中取回
    public DisbandedFragment() {
    }

    /**
     * Stores the type in the arguments bundle as well as in the field, because onCreateView
     * replaces the field with the bundle value.
     */
    @SuppressLint("ValidFragment")
    public DisbandedFragment(int showActivitiesType) {
        mShowActivitiesType = showActivitiesType;
        Bundle args = new Bundle();
        args.putInt("activitiesType", showActivitiesType);
        setArguments(args);
    }

    /**
     * Only binds the list view and restores the type. Loading starts from setUserVisibleHint, not
     * here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_list, container, false);
        rvShowActivitiesList = view.findViewById(R.id.rv_activities_list);
        mShowActivitiesType = getArguments().getInt("activitiesType");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs each time this page is switched to. Every return discards the old rows, restarts paging
     * from lastid "0" and builds a fresh adapter once the response arrives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tribeId = RequestField.getTribeId(getActivity());
            NOW_LAST_ID = "0";
            NOW_PAGE = 1;
            mDatas = new ArrayList<>();
            getDisbandedActivitiesData(false);
        }
    }

    /**
     * 获取已解散活动数据
     *
     * @param isLoadMore
     */
    private void getDisbandedActivitiesData(boolean isLoadMore) {
        // With no tribe id the request is skipped, so no rows and no adapter are created.
        if (tribeId !=0){
            String getMyAddAllActivitiesUrl;
            // Both branches build the same query and differ only in base path. For a first load
            // the tail reads "1?uid=…&status=4&pagesize=10&lastid=0&blid=…".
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

            // Any non-200 code, parse failure or network error leaves the list unchanged; a network
            // error on the first load is told in a toast, and a parse failure or network error
            // marks a load-more as failed.
            HttpUtil.sendGetHttp(getMyAddAllActivitiesUrl, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    // 回来时页面已离开界面，不再显示
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // Any JSON error in the body, including a missing field in one row, jumps
                        // to the catch below. That skips NOW_PAGE++ and the adapter update.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                            // This is the total page count reported by the server; load-more ends
                            // once NOW_PAGE passes it.
                            TOTAL_PAGE_NUM = retvalue.getInt("totalPage");
                            JSONArray list = retvalue.getJSONArray("list");
                            mMoreData = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.get(i);
                                ActivitiesListRvItem activitiesListRvItem = new ActivitiesListRvItem();
                                // Overwritten for each row, so the cursor ends at the last row's
                                // id. An empty list leaves the previous cursor in place.
                                NOW_LAST_ID = object.getString("id");
                                activitiesListRvItem.setActivitiesId(object.getString("id"));
                                activitiesListRvItem.setActivitiesName(object.getString("title"));
                                activitiesListRvItem.setActivitiesType(object.getString("type"));
                                activitiesListRvItem.setActivitiesState(object.getString("status"));
                                // The labels are stored as part of the text, so each item holds
                                // strings that are ready to show.
                                activitiesListRvItem.setActivitiesStartTime("活动开始时间："+object.getString("begin"));
                                activitiesListRvItem.setActivitiesEndTime("活动结束时间："+object.getString("end"));
                                activitiesListRvItem.setActivitiesAddress("活动地点:"+object.getString("address"));
                                int addPeopleCount = object.getInt("count");
                                activitiesListRvItem.setActivitiesPeopleNum(addPeopleCount);
                                activitiesListRvItem.setActivitiesPeopleImg(object.getString("url"));
                                // First-load rows go into mDatas before the adapter exists.
                                // Load-more rows are kept apart so addData can append just the new
                                // page.
                                if (isLoadMore) {
                                    mMoreData.add(activitiesListRvItem);
                                } else {
                                    mDatas.add(activitiesListRvItem);
                                }
                            }
                            // Goes up even when the page came back empty.
                            NOW_PAGE++;
                            if (isLoadMore) {
                                activitiesRvAdapter.addData(mMoreData);
                                // Paging stops once the current page passes the server's total
                                // page count.
                                if (NOW_PAGE > TOTAL_PAGE_NUM) {
                                    activitiesRvAdapter.loadMoreEnd();
                                } else {
                                    activitiesRvAdapter.loadMoreComplete();
                                }
                            } else {
                                // Builds a new adapter around mDatas. This path runs on every
                                // first load and replaces any adapter left from an earlier
                                // visibility.
                                setAdapter();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a first load, a failure only prints the stack trace and no adapter is
                        // built.
                        if (isLoadMore) {
                            activitiesRvAdapter.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // A load-more network error marks the load-more footer as failed instead of
                    // showing a toast.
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
     * Wires a vertical list to a new adapter over mDatas. It adds a full-size empty view for a
     * zero-row result and uses CustomLoadMoreView as the paging footer.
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
                    getDisbandedActivitiesData(true);
                }
            });
        }

        //条目点击事件
        activitiesRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Reads the id from the adapter's current data, so rows appended by load-more open
            // too. The id and position go to DetailsActivity with request code 98.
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
}
