/*
 * Shows the current user's neighbour friends as a list grouped by letter, with a side bar for
 * jumping between letters and a search entry. onCreateView binds the views and sends a GET
 * request. setUserVisibleHint sends it again, with a loading dialog, whenever the fragment becomes
 * visible before any load has succeeded. The response is flattened into mDatas as a letter header
 * row followed by that letter's friend rows. setAdapter then builds the RecyclerView and wires row
 * clicks and the side bar to that same list. View fields hold views only between binding in
 * onCreateView and unbinding in onDestroyView.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.neighborCircle.FriendListRvAdapter;
import com.s296267833.ybs.config.RequestField;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.NeighbourFriendItem;
import com.s296267833.ybs.myview.SideBar;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNeighborListFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.rv_show_neighbour_list)
    RecyclerView rvNeighborList;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_show_selete_zm)
    TextView tvShowSeleteZm;
    @BindView(R.id.tv_search_neighbour)
    TextView llSearchFriend;

    /**
     * Set only after a response has been fully parsed. While it is false, becoming visible
     * triggers another request.
     */
    private boolean isLoadSuccess = false;

    /**
     * Static, so one list is shared by every instance of this fragment. It is replaced by a new
     * list on each view creation and on each successful response, and holds both header and friend
     * rows in display order.
     */
    public static List<NeighbourFriendItem> mDatas;
    private FriendListRvAdapter friendListRvAdapter;
    /**
     * Collects only friend rows, never header rows.
     */
    private List<NeighbourFriendItem> mFriendList = new ArrayList<>();

    Unbinder unbinder;
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_neighbor_list,container,false);
        // Must run before llSearchFriend is used below. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        mDatas = new ArrayList<NeighbourFriendItem>();
        llSearchFriend.setOnClickListener(this);
        getNeighbourList();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Called on every visibility change. A request is sent only when the fragment is visible
        // and no load has succeeded yet, which also covers an earlier request that failed or could
        // not be parsed.
        if (isVisibleToUser){
            if (!isLoadSuccess){
                showLoadingDialog();
                getNeighbourList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void showLoadingDialog(){
        try {
            // Each call creates a new dialog and replaces the stored reference. Any exception
            // while showing it is only logged.
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void diamissLoadingDialog(){
        try {
            // The isShowing check makes repeated calls harmless, so both the error path and the
            // success path can call this.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                mLoadingDialog.hide();
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取此用户的临近好友列表
     */
    private void getNeighbourList() {

        int tribeId = RequestField.getTribeId(getActivity());
        // The request path is the neighbour-group URL, a fixed "1/" segment, then the tribe id and
        // the user id separated by "/".
        HttpUtil.sendGetHttp(UrlConfig.getNeighbourGroupList + "1/" + tribeId +
                "/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                // On error only the dialog is closed. isLoadSuccess stays false, so the next
                // visibility change retries.
                diamissLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    // Builds a fresh list so a reload does not append to rows from a previous
                    // response. Example: [{"index":"A","list":[f1,f2]},{"index":"B","list":[f3]}]
                    // yields five rows: the A header at 0, f1 at 1, f2 at 2, the B header at 3 and
                    // f3 at 4.
                    mDatas = new ArrayList<NeighbourFriendItem>();
                    JSONArray jsonArray = new JSONArray(obj.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        //每一个字母对应的导航
                        NeighbourFriendItem neighbourFriendItem1 = new NeighbourFriendItem();
                        // Type 1 marks a header row. It carries only the letter, empty texts and
                        // user id "0", and the click handler uses that id to ignore it.
                        neighbourFriendItem1.setItemType(1);
                        neighbourFriendItem1.setUserNmaeFirstLetter(jsonObject.getString("index"));
                        neighbourFriendItem1.setUserImg("");
                        neighbourFriendItem1.setUserName("");
                        neighbourFriendItem1.setUserSign("");
                        neighbourFriendItem1.setUserId("0");
                        mDatas.add(neighbourFriendItem1);

                        //每一个字母对应的导航下面的好友列表
                        JSONArray list = jsonObject.getJSONArray("list");
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject object = (JSONObject) list.get(j);

                            NeighbourFriendItem neighbourFriendItem = new NeighbourFriendItem();
                            neighbourFriendItem.setItemType(2);

                            // Each friend row also carries its group's letter. The side bar still
                            // lands on the header because the header comes first.
                            neighbourFriendItem.setUserNmaeFirstLetter(jsonObject.getString("index"));
                            // img, msg and nickname fall back to a default when the value is empty
                            // or the literal text "null". A missing key throws instead and aborts
                            // the whole parse.
                            if (object.getString("img") != null && !object.getString("img").equals("")
                                    && !object.getString("img").equals("null")){
                                neighbourFriendItem.setUserImg(object.getString("img"));
                            }else{
                                neighbourFriendItem.setUserImg("");
                            }

                            if (object.getString("msg") != null && !object.getString("msg").equals("")
                                    && !object.getString("msg").equals("null") ){
                                neighbourFriendItem.setUserSign(object.getString("msg"));
                            }else {
                                // A fixed fallback signature is shown when msg has no usable
                                // value.
                                neighbourFriendItem.setUserSign("这个人很懒什么都没有写");
                            }
                            if (object.getString("nickname") != null && !object.getString("nickname").equals("")
                                    && !object.getString("nickname").equals("null") ){
                                neighbourFriendItem.setUserName(object.getString("nickname"));
                            }else {
                                neighbourFriendItem.setUserName("未知");
                            }
                            neighbourFriendItem.setUserId(object.getString("id"));
                            mDatas.add(neighbourFriendItem);
                            mFriendList.add(neighbourFriendItem);

                        }
                    }
                    // Reached only if every group parsed. Any exception skips this, leaving
                    // isLoadSuccess false and the adapter unset.
                    isLoadSuccess = true;
                    diamissLoadingDialog();
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNeighborList.setLayoutManager(manager);
        // The adapter is given mDatas itself, so adapter positions match the mDatas indices used
        // by the click handler and the side bar.
        friendListRvAdapter = new FriendListRvAdapter(mDatas);
        rvNeighborList.setAdapter(friendListRvAdapter);
        setListener();

        friendListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows have user id "0" and open nothing. Friend rows pass their id and
                // name to the friend's circle screen.
                if ( !friendListRvAdapter.getData().get(position).getUserId().equals("0"))  {
                    Intent intentLookFriend = new Intent(getActivity(), SeeMyFriendNeighbourCircleMsgActivity.class);
                    intentLookFriend.putExtra("publishPeopleId", mDatas.get(position).getUserId());
                    intentLookFriend.putExtra("publishPeopleName", mDatas.get(position).getUserName());
                    startActivity(intentLookFriend);
                }
            }
        });
    }

    /**
     * 侧边监听器
     */
    private void setListener(){
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                tvShowSeleteZm.setVisibility(View.VISIBLE);
                tvShowSeleteZm.setText(letter);
                // Scans linearly for the first row with the touched letter. In the example above,
                // touching "B" scrolls to index 3 with offset 0, so the header sits at the top. A
                // letter with no rows leaves the list where it is.
                for (int index = 0; index < mDatas.size(); index++) {
                    if (mDatas.get(index).getUserNmaeFirstLetter().equals(letter)) {
                        // 该字母首次出现的位置
                        ((LinearLayoutManager) (rvNeighborList.getLayoutManager()))
                                .scrollToPositionWithOffset(index, 0);
                        break;
                    }
                }
            }

            @Override
            public void noTouchLetter() {
                // Hides the large letter overlay once the finger leaves the side bar.
                tvShowSeleteZm.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields that were bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search_neighbour:   //搜索好友
                // Any exception while opening the search screen is caught and ignored.
                try {
                    Intent intent = new Intent(getActivity(),SearchNeighbourActivity.class);
                    startActivity(intent);
                }catch (Exception e){

                }
                break;
            default:
                break;
        }
    }
}
