/*
 * Shows shop search results in a vertical list. The fragment registers with EventBus when its view
 * is created and receives every posted String in refreshData. Only strings prefixed "1_" are
 * handled: the rest of the text is parsed by parseJsonstr into BusinessInfoBean objects, and
 * initData and setClickListener then attach a new adapter and its click handler. Tapping a row
 * opens BusinessDetailsActivity with that shop's id, and the subscription is removed in onDestroy.
 */
package com.s296267833.ybs.surrounding.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.surrounding.activity.detail.BusinessDetailsActivity;
import com.s296267833.ybs.surrounding.adapter.search.SearchStoreRvAdapter;
import com.s296267833.ybs.surrounding.bean.BusinessInfoBean;
import com.s296267833.ybs.surrounding.utils.Mutils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索商家
 */

public class BusinessSearchFrament extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView mRecyclerview;
    private SearchStoreRvAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; assignViews reads from the view field, so the field must be
        // set first.
        view = View.inflate(getActivity(), R.layout.fragment_business_search, null);
        assignViews();
        // Registering here lets refreshData receive search results; it pairs with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Builds a fresh adapter over the given list and replaces the RecyclerView's adapter on every
     * call. The empty view takes its image and text from the network state at the moment of the
     * call, so an empty result reads as "not found" when online and "no network" when offline.
     */
    private void initData(List<BusinessInfoBean> mStoreList){
        mAdapter = new SearchStoreRvAdapter(R.layout.item_business_info,mStoreList);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tvEmpty);
        //判断是否有网络
        if(Mutils.isNetworkAvailable()){
            ivEmpty.setImageDrawable(this.getResources().getDrawable(R.mipmap.nomal_icon_gp));
            tvEmpty.setText("您搜索的宝贝还未上架，请移步隔壁老王家");
        }else {
            ivEmpty.setImageDrawable(this.getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        mAdapter.setEmptyView(emptyView);
        mRecyclerview.setAdapter(mAdapter);
    }
    /**
     * The listener captures mStoreList and indexes it by the clicked position, so it has to be the
     * same list the adapter was built with, or a tap would open a different shop.
     */
    private void setClickListener(final List<BusinessInfoBean> mStoreList){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //商家详情
                Intent intent = new Intent(getActivity(), BusinessDetailsActivity.class);
                intent.putExtra("store_id",mStoreList.get(position).getStoreId());
                startActivity(intent);
            }
        });


    }

    private void assignViews() {
        mRecyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
    }

    /**
     * Runs on the main thread because it updates views. Both search fragments subscribe to String,
     * so the prefix decides which one acts: "1_" means shops and "0_" means goods. For example,
     * "1_{"code":200,...}" passes "{"code":200,...}" on, while a bare "1_" leaves an empty string
     * and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String response) {
        Log.e("FTH", "Business Search Fragment response="+response);
        //0_为商品，1_为商家
        if(response.startsWith("1_")){
            String res = response.substring(2);
            if(!TextUtils.isEmpty(res)){
                parseJsonstr(res);
            }
        }
    }

    /**
     * Expects an object with an integer code and a data array of shops. Any code other than 200
     * leaves the current list as it is. A JSONException is only printed, so a missing id, address,
     * store_img, name or yy_time stops the parse and leaves the beans already shown on screen.
     */
    private void parseJsonstr(String response){

        List<BusinessInfoBean> mStoreList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("code");
            if (code == 200) {
                JSONArray listArr = obj.getJSONArray("data");
                if (listArr.length() > 0) {
                    mStoreList.clear();

                    for (int i = 0; i < listArr.length(); i++) {
                        BusinessInfoBean bean = new BusinessInfoBean();
                        JSONObject o = new JSONObject(listArr.get(i).toString());
                        // The integer id is stored on the bean as a String.
                        bean.setStoreId(o.getInt("id")+"");
                        bean.setStoreAddress(o.getString("address"));
                        bean.setStoreImg(o.getString("store_img"));
                        bean.setStoreName(o.getString("name"));
                        bean.setStoreOpenTime(o.getString("yy_time"));
                        mStoreList.add(bean);
                        // These run on every pass, building and attaching a new adapter after each
                        // bean; after the last pass the adapter and the click listener both hold
                        // the full list.
                        initData(mStoreList);
                        setClickListener(mStoreList);
                    }
                }else {
                    // An empty array still installs an adapter, so the empty view replaces any
                    // earlier results.
                    initData(null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView; without it EventBus would keep a reference to
        // the destroyed fragment and keep delivering strings to it.
        EventBus.getDefault().unregister(this);
    }
}
