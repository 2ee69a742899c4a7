/*
 * Shows one top-level shop category. On first creation it loads that category's second-level list
 * into a grid, selects the first entry and loads its products into a RecyclerView. Each later grid
 * tap reselects and reloads. Plus and minus taps on a product change the bean's amount, refresh
 * the row and send a MESSAGE_STORE_PLUS or MESSAGE_STORE_SUB message carrying the bean to the host
 * ShopActivity's mHandler. They also update the id set passed in by the host, so the host must be
 * ShopActivity and must share that set.
 */
package com.s296267833.ybs.activity.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.s296267833.ybs.R;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.GoodsAnimUtil;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CommodityFragment extends Fragment {
    private View view;
    private GridView gv_two;
    private RecyclerView rv_good_list;
    private LinearLayout ll_load_fail;
    private TwoClassificationAdapter twoClassificationAdapter;
    private List<TwoClassificationBean> data = new ArrayList<>();
    private List<CommunityBean> commodityData = new ArrayList<>();
    private CommodityAdapter commodityAdapter;
    /**
     * Animation target coordinates; each plus tap resets them to fixed values before
     * GoodsAnimUtil.setAnim.
     */
    public int[] mRedDotLoc = new int[2];
    private Map<Integer, Integer> map =new HashMap<>();
    private String name;
    private int id;
    // 加操作消息标志
    public static final int MESSAGE_STORE_PLUS = 0x0110;
    // 减操作消息标志
    public static final int MESSAGE_STORE_SUB = 0x0120;

    /**
     * Id set owned by the caller and shared with it. Plus adds the product id; minus removes it.
     */
    private Set<Integer> set;


    /**
     * name and id describe the category, and id is the last URL segment of the second-level query.
     */
    @SuppressLint("ValidFragment")
    public CommodityFragment(String name, int id,Set<Integer> set) {
        this.name = name;
        this.id = id;
        this.set=set;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached. On re-creation it is detached from its old parent so it can
        // be returned again, and the network load runs only on the first inflation.
        if (view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }else {
            view=inflater.inflate(R.layout.fragment_commodity,null);
            gv_two=view.findViewById(R.id.gv_two);
            rv_good_list=view.findViewById(R.id.rv_good_list);
            ll_load_fail=view.findViewById(R.id.ll_load_fail);
            getTwoClassification();
        }
        return view;
    }
    /**
     * 获取左边二级分类
     */
    private void getTwoClassification() {
        // The path is the base URL, appKey, "68" and this fragment's category id.
        String url= UrlConfig.storeQuerySecondAndGoods+"/"+ UrlConfig.appKey+"/"+"68"+"/"+id;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject=new JSONObject(obj.toString());
                    JSONArray json=jsonObject.getJSONArray("list");
                    // Each entry's id and name become a TwoClassificationBean appended to data;
                    // data is only filled on first inflation.
                    for (int i=0;i<json.length();i++){
                        TwoClassificationBean bean=new TwoClassificationBean();
                        JSONObject json1=(JSONObject) json.get(i);
                        bean.setId(json1.getInt("id"));
                        bean.setName(json1.getString("name"));
                        data.add(bean);
                    }
                    // If the list is empty, data.get(0) inside this call throws and the catch
                    // below swallows it, so no products load.
                    setGridViewAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String str) {
                Log.i("error",str);
            }
        });

    }

    private void setGridViewAdapter() {
        twoClassificationAdapter=new TwoClassificationAdapter(getActivity(),data);
        gv_two.setAdapter(twoClassificationAdapter);
        // The first category is marked selected before its products are requested, so the grid
        // highlights the entry being shown.
        data.get(0).setSelect(true);
        getCommunity(data.get(0).getId());//默认获取第一个的商品
        gv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped position stays selected, then the grid redraws
                // and that category's products load.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                twoClassificationAdapter.notifyDataSetChanged();
                getCommunity(data.get(position).getId());

            }
        });
    }

    //商品列表
    private void getCommunity(int id) {
        // The product path is the base URL, "/1/", "68/" and the second-level category id.
        String url= UrlConfig.storeQueryGoodsList+"/1/"+"68/"+id;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                Type type = new TypeToken<List<CommunityBean>>() {}.getType();
                // Each load replaces commodityData with a new list, and the adapter is rebuilt
                // around it.
                commodityData = (List<CommunityBean>) JsonUtil.parseJsonToList(obj.toString(),type);
                setRecycleViewAdapter();
            }
            @Override
            public void onError(String str) {
                Log.i("error",str);
            }
        });
    }

    /**
     * A new layout manager and adapter are created on every load, so the click handler always
     * reads the current commodityData.
     */
    private void setRecycleViewAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(manager.VERTICAL);
        rv_good_list.setLayoutManager(manager);
        commodityAdapter = new CommodityAdapter(R.layout.rv_item_commodity, commodityData );
        rv_good_list.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // The handler expects the plus and minus buttons to sit directly inside a
                // RelativeLayout; the plus image is taken from there as the animation start view.
                RelativeLayout relativeLayout = (RelativeLayout) v.getParent();
                TextView view = relativeLayout.findViewById(R.id.tv_text);
                ImageView plus = relativeLayout.findViewById(R.id.iv_store_plus);
                CommunityBean bean=commodityData.get(position);
                switch (v.getId()){
                    case R.id.iv_store_plus:
                        // Plus increments the bean's amount, animates toward mRedDotLoc, redraws
                        // the row, sends the bean to ShopActivity and records its id.
                        int sum = bean.getAmount();
                        sum++;
                        bean.setAmount(sum);
                        mRedDotLoc[0] = 80;
                        mRedDotLoc[1] = 1600;
                        GoodsAnimUtil.setAnim(getActivity(), plus, mRedDotLoc);
                        commodityAdapter.notifyItemChanged(position);
                        Message msg =new Message();
                        msg.what=MESSAGE_STORE_PLUS;
                        msg.obj=bean;
                        ((ShopActivity)getActivity()).mHandler.sendMessage(msg);
                        set.add(bean.getId());
                        break;
                    case R.id.iv_store_sub:
                        int number = commodityData.get(position).getAmount();
                        // Minus acts only while the amount is above zero, so it never goes
                        // negative. For example, 1 becomes 0 and sends MESSAGE_STORE_SUB, while 0
                        // does nothing.
                        if (number>0){
                            int ret = number-1;
                            bean.setAmount(ret);
                            commodityAdapter.notifyItemChanged(position);
                            if (ret >=0 ){
                                Message message =new Message();
                                message.what=MESSAGE_STORE_SUB;
                                message.obj=bean;
                                ((ShopActivity)getActivity()).mHandler.sendMessage(message);
                            }
                            // The id is removed on any decrement, e.g. 3 to 2, not only when the
                            // amount reaches zero.
                            set.remove(bean.getId());
                        }
                        break;
                }
            }
        });
    }


}
