/*
 * Shows a vertical list of city activities for the current user, and tapping one opens its link in
 * H5CityDetailsActivity. The two-argument constructor starts a request at once, and onCreateView
 * starts another after replacing mDatas. Each callback compares the list it was created with
 * against the current mDatas, so only the newest request updates the screen. A successful response
 * hides the failure panel, fills the list and builds a new adapter; an error shows the panel
 * instead.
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
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.find.CityActivityRvAdapter;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CityFragment extends Fragment {
    @SuppressLint("ValidFragment")
    public CityFragment(ActivitiesViewPager vp, int position) {
        this.vp = vp;
        this.fragmentID = position;
        if (mDatas != null)
            mDatas.clear();
        mDatas = new ArrayList<>();
        getCityActivitiesData();
    }

    public CityFragment() {

    }

    private ActivitiesViewPager vp;
    private int fragmentID = 0;
    private CityActivityRvAdapter cityActivityRvAdapter;
    private LinearLayout llShopLoadFail;
    private RecyclerView rvCityActivity;
    private List<CityActivitiesRvItem> mDatas;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, container, false);
        try {
            if (vp != null) {
                // Only the two-argument constructor sets vp, so on a no-argument instance this
                // step is skipped and only the list is set up.
                vp.setObjectForPosition(view, fragmentID);
            }
            llShopLoadFail = view.findViewById(R.id.ll_shop_load_fail);
            rvCityActivity = view.findViewById(R.id.rv_city_activity);
            // Any exception while binding views or starting the load is printed, and the inflated
            // view is still returned.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initData() {
        // A new list object makes every earlier request stale, since their callbacks hold the old
        // list.
        mDatas = new ArrayList<>();
        getCityActivitiesData();
    }

    private void getCityActivitiesData() {
        // Captured so the callbacks can tell whether a newer load has since replaced mDatas. If
        // they differ, the response is dropped.
        final List<CityActivitiesRvItem> datas = mDatas;
        String url = UrlConfig.getCityActivitesData + MyApplication.getInstanse().getmUid();
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // For example, the constructor's request holds list A. onCreateView then sets
                    // mDatas to B and requests again, so A's response returns here and only B's is
                    // shown.
                    if (datas != mDatas) return;
                    llShopLoadFail.setVisibility(View.GONE);
                    rvCityActivity.setVisibility(View.VISIBLE);

                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Unlike the activities list, no status code is checked. A missing retvalue
                    // array throws and is only printed, leaving the panels as they were just set.
                    JSONArray retvalue = jsonObject.getJSONArray("retvalue");
                    for (int i = 0; i < retvalue.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) retvalue.get(i);
                        CityActivitiesRvItem cityActivitiesRvItem = new CityActivitiesRvItem();
                        cityActivitiesRvItem.setCityActivitiesId(jsonObject1.getString("id"));
                        cityActivitiesRvItem.setCityActivitiesImg(jsonObject1.getString("img"));
                        cityActivitiesRvItem.setCityActivitiesLink(jsonObject1.getString("link"));
                        datas.add(cityActivitiesRvItem);
                    }
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // The null check covers an error that arrives before onCreateView has bound the
                // views.
                if (datas != mDatas || llShopLoadFail == null) return;
                llShopLoadFail.setVisibility(View.VISIBLE);
                rvCityActivity.setVisibility(View.GONE);
            }
        });
    }


    private void setAdapter() {
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCityActivity.setLayoutManager(manager1);

        cityActivityRvAdapter = new CityActivityRvAdapter(R.layout.rv_item_city_activity, mDatas);
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.activity_empty, null);
        // WRAP_CONTENT height, unlike the full-size empty view of the activities list.
        viewEmpty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cityActivityRvAdapter.setEmptyView(viewEmpty);
        rvCityActivity.setAdapter(cityActivityRvAdapter);

        cityActivityRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), H5CityDetailsActivity.class);
                // Reads the item at the tapped position from the adapter's data and passes its
                // link as the "link" extra.
                intent.putExtra("link", cityActivityRvAdapter.getData().get(position).getCityActivitiesLink());
                startActivity(intent);
            }
        });
    }
}
