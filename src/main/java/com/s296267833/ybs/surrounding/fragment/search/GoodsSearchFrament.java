/*
 * Shows goods search results in a two-column grid. Like the shop search fragment, it receives
 * every EventBus String on the main thread, but it keeps only those prefixed "0_". The remainder
 * is parsed with Gson into GoodsDetailBean objects, and initData and setClickListener rebuild the
 * adapter and its click handler. A tap opens either a plain goods page or a group-buy page,
 * depending on the item's status, and the subscription lasts from onCreateView to onDestroy.
 */
package com.s296267833.ybs.surrounding.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.spellGroupModule.ui.SpellOrderGoodDecActivity;
import com.s296267833.ybs.surrounding.activity.detail.GoodsDetailsAroundActivity2;
import com.s296267833.ybs.surrounding.adapter.search.SearchGoodsRvAdapter;
import com.s296267833.ybs.surrounding.bean.GoodsDetailBean;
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
 * 搜索商品
 */

public class GoodsSearchFrament extends Fragment implements View.OnClickListener{
    private View view;

    private RecyclerView mRecyclerview;
    private SearchGoodsRvAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the shop search layout, which supplies the recyclerview id that assignViews looks
        // up.
        view = View.inflate(getActivity(), R.layout.fragment_business_search, null);
        assignViews();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The adapter is attached before its empty view is set. The empty view's image and text still
     * follow the network state at call time.
     */
    private void initData(List<GoodsDetailBean> list){
        mAdapter = new SearchGoodsRvAdapter(R.layout.item_goods_search,list);
        mRecyclerview.setAdapter(mAdapter);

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
    }

    private void assignViews() {
        mRecyclerview = view.findViewById(R.id.recyclerview);
        // Two columns per row; setOrientation repeats the vertical default.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
    }
    /**
     * The status of the tapped bean picks the target. Status 1 opens GoodsDetailsAroundActivity2
     * with the id from getFthShop(), goodsSum "0" and enter_flag 101. Status 2 opens
     * SpellOrderGoodDecActivity with that id and the activity id. Any other status leaves intent
     * null, so nothing opens.
     */
    private void setClickListener(final List<GoodsDetailBean> list){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int activity_Status = list.get(position).getStatus();
                Intent intent = null;
                switch (activity_Status){
                    case 1://普通商品详情
                        intent = new Intent(getActivity(), GoodsDetailsAroundActivity2.class);
                        intent.putExtra("id",list.get(position).getFthShop().getId());
                        intent.putExtra("goodsSum","0");
                        intent.putExtra("enter_flag",101);
                        break;
                    case 2://拼团详情
                        intent = new Intent(getActivity(),SpellOrderGoodDecActivity.class);
                        intent.putExtra("spell_goods_id",list.get(position).getFthShop().getId());
                        intent.putExtra("spell_activity_id",list.get(position).getActivity_id());
                        break;
                }
                if (intent!=null){
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Same routing as the shop fragment, with "0_" selecting goods: "0_{...}" hands "{...}" to
     * parseJsonstr, and a bare "0_" is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String response) {
        //0_为商品，1_为商家
        if(response.startsWith("0_")){
            String res = response.substring(2);
            if(!TextUtils.isEmpty(res)){
                parseJsonstr(res);
            }
        }
    }

    /**
     * Expects code 200 and a data object holding a list array, whereas the shop response has data
     * as the array itself. Other codes change nothing. A JSONException from a missing code, data
     * or list is printed, and the previous results stay on screen.
     */
    private void parseJsonstr(String response){

        List<GoodsDetailBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(response);

            int code = obj.getInt("code");
            if (code == 200) {
                list.clear();
                JSONObject dataObj = obj.getJSONObject("data");
                JSONArray listArr = dataObj.getJSONArray("list");
                if (listArr.length() > 0) {
                    for (int i = 0; i < listArr.length(); i++) {
                        // Each element is turned back into JSON text so Gson can map it onto
                        // GoodsDetailBean.
                        Gson gson = new Gson();
                        GoodsDetailBean bean = gson.fromJson(listArr.get(i).toString(),GoodsDetailBean.class);
                        list.add(bean);
                        // Runs once per element, so the adapter is rebuilt after each bean; the
                        // final pass leaves the adapter and the listener sharing the full list.
                        initData(list);
                        setClickListener(list);
                    }
                }else {
                    // An empty list still installs an adapter, so the empty view replaces old
                    // results.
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
        // Unregisters before the superclass call; this pairs with the register call in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
