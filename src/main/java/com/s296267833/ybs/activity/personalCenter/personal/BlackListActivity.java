/*
 * Fetches the current user's blacklist over HTTP, flattens its nested groups into
 * NeighborListRvItem rows and shows them in a list where each row can be swiped to reveal a
 * removal item. initUI creates the loading dialog and starts the request. The success callback
 * fills mDatas and calls setAdapter, which installs the layout manager, the right-side swipe menu
 * and the adapter. Tapping the swipe item sends a removal request for that row's user id. On a
 * "200" code the row is dropped from mDatas, the adapter is refreshed, and the empty-state layout
 * replaces the list once no rows are left.
 */
package com.s296267833.ybs.activity.personalCenter.personal;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.neighborCircle.NeighborListRvAdapter;
import com.s296267833.ybs.activity.neighborCircle.NeighborListRvItem;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.personalCenter.personal.BlackListBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlackListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_no_list)
    ImageView ivNoList;
    @BindView(R.id.rl_no_black_list)
    RelativeLayout rlNoBlackList;
    @BindView(R.id.rv_blacklist)
    SwipeMenuRecyclerView rvBlacklist;


    /**
     * Created only in setAdapter, so it stays null until the first successful fetch.
     */
    private NeighborListRvAdapter neighborListRvAdapter;
    /**
     * Replaced by a new list on each successful fetch. The same instance is handed to the adapter,
     * so removals from it appear after notifyDataSetChanged.
     */
    private List<NeighborListRvItem> mDatas;



    /**
     * Set to null after its first hide, so later callbacks and onDestroy skip it.
     */
    private LoadingDialog mLoadingDialog;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_me_black_list);
        ButterKnife.bind(this);

        mLoadingDialog=new LoadingDialog(this);
        // The dialog must exist before this call because getBlackList shows it immediately.
        getBlackList();

    }

    @Override
    protected void initData() {
        tvTitle.setText("通讯录黑名单");
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getBlackList(){
        mLoadingDialog.show();

        // Path is the getBlackList prefix, then "1", "/" and the current uid; with uid 42 it ends
        // in "1/42".
        String url= UrlConfig.getBlackList+"1"+"/"+MyApplication.getInstanse().getmUid();

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                // The null check is needed because whichever callback runs first nulls the field.
                if (mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                    mLoadingDialog = null;
                }
                ToastUtils.show("查询失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object response) {
                if (mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                    mLoadingDialog = null;
                }

                BlackListBean blackListBean= JsonUtil.fastBean(response.toString(),BlackListBean.class);

                // The response code is compared as a string; any value other than "200" only shows
                // a toast and leaves the current views unchanged.
                if (blackListBean.getCode().equals("200")){
                    mDatas=new ArrayList<>();
                    List<BlackListBean.DataBean> blackList=blackListBean.getData();
                    // Only a null data list shows the empty-state layout. An empty but non-null
                    // list still takes this branch, and the adapter's empty view covers that case.
                    if (blackList!=null) {
                        rlNoBlackList.setVisibility(View.GONE);
                        rvBlacklist.setVisibility(View.VISIBLE);
                        // Two-level flatten in group order: groups holding 2 and 3 entries give 5
                        // rows, indexed 0–4 in mDatas.
                        for (int i=0;i<blackList.size();i++){
                            for (int j=0;j<blackList.get(i).getList().size();j++){
                                BlackListBean.DataBean.ListBean listBean = blackList.get(i).getList().get(j);
                                NeighborListRvItem neighborListRvItem=new NeighborListRvItem();
                                neighborListRvItem.setUserId(listBean.getId());
                                neighborListRvItem.setUserHeader(listBean.getImg());
                                neighborListRvItem.setUserName(listBean.getNickname());
                                neighborListRvItem.setUserSignature(listBean.getSelfsign());
                                neighborListRvItem.setUserSex(listBean.getSex());
                                neighborListRvItem.setUserLable(listBean.getLabel());
                                // The response carries no birthday or age, so both are set to
                                // empty strings.
                                neighborListRvItem.setUserBirthdy("");
                                neighborListRvItem.setUserAge("");

                                mDatas.add(neighborListRvItem);
                            }
                        }

                        setAdapter();
                    }else {
                        rlNoBlackList.setVisibility(View.VISIBLE);
                        rvBlacklist.setVisibility(View.GONE);
                    }

                }else {
                    ToastUtils.show("查询失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Each call builds a new layout manager, swipe menu setup and adapter over the current mDatas.
     */
    private void setAdapter(){
        //设置适配器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlacklist.setLayoutManager(manager);

        setSideslipMenu();

        neighborListRvAdapter = new NeighborListRvAdapter(R.layout.neighbor_list_rv_item, mDatas);

        // The view is inflated without a parent, so its layout params are set by hand to full
        // width with wrap-content height.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        neighborListRvAdapter.setEmptyView(view);

        rvBlacklist.setAdapter(neighborListRvAdapter);

    }

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open menu before the request, so the row slides back while removal is
            // pending.
            menuBridge.closeMenu();
            removeBlackList(menuBridge);

        }
    };

    private void setSideslipMenu(){
        rvBlacklist.setSwipeMenuCreator(swipeMenuCreator);
        rvBlacklist.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    // 菜单创建器。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Fixed item width of 144 and full row height. One item is added on the right side for
            // every view type.
            int width = 144;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(BlackListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.red_swipe_menu))
                    .setText("移除\n黑名单")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * URL is blackListOperation followed by "1", the current uid, the row's user id and "0". For
     * uid 42 removing user 7 the path ends in "1/42/7/0".
     */
    private void removeBlackList(final SwipeMenuBridge menuBridge){
        mDatas.get(menuBridge.getAdapterPosition()).getUserId();

        String url=UrlConfig.blackListOperation+"1"+"/"+MyApplication.getInstanse().getmUid()+"/"
                +mDatas.get(menuBridge.getAdapterPosition()).getUserId()+"/0";

        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String message) {
                ToastUtils.show("移除失败，请稍后重试");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    if (jsonObject.getString("code").equals("200")){
                        // The row index is read from the bridge again when the response arrives
                        // and used as an index into mDatas.
                        mDatas.remove(menuBridge.getAdapterPosition());
                        neighborListRvAdapter.notifyDataSetChanged();
                        // Removing the last row swaps the list for the empty-state layout.
                        if (mDatas.size()==0){
                            rlNoBlackList.setVisibility(View.VISIBLE);
                            rvBlacklist.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtils.show("移除失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the activity closing before the blacklist response arrives.
        if (mLoadingDialog!=null&&mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
            mLoadingDialog = null;
        }
    }
}
