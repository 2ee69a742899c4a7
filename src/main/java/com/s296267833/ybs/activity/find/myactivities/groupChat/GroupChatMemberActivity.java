/*
 * Shows the members of an activity's group chat in a five-column grid. initData reads the group id
 * from the intent extras and starts the member request while showing a loading dialog. When the
 * reply arrives, parseJsonObject builds a fresh member list and, only when the code is "200",
 * calls initRecyclerView to fill the grid, show the count and dismiss the dialog. The dialog is
 * also dismissed on a request error and in onDestroy.
 */
package com.s296267833.ybs.activity.find.myactivities.groupChat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.groupchat.GroupChatMemberRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.bean.groupchat.GroupMemberBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatMemberActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_member_list)
    RecyclerView rvMemberList;
    @BindView(R.id.tv_total_members)
    TextView tvTotalMembers;
    private GroupChatMemberRvAdapter mAdapter;
    private ArrayList<GroupMemberBean> mMemList;
    private LoadingDialog mLoadingDialog;
    private int mActivityId;
    private Unbinder mBind;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chat_group_member);
        mBind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("成员列表");
        if (getIntent() != null) {
            // The id is appended directly to the member-list URL in getMemData.
            mActivityId = getIntent().getExtras().getInt("groupId");
        }
        // The list returned here is replaced in the success callback by the one parseJsonObject
        // builds.
        mMemList = getMemData();
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 5);
        rvMemberList.setLayoutManager(manager);
        // The count is the number of parsed entries; for example, three members show 参加活动成员（3人）.
        tvTotalMembers.setText("参加活动成员（" + mMemList.size() + "人）");
        mAdapter = new GroupChatMemberRvAdapter(R.layout.rv_item_group_chat_memeber_list, mMemList);
        rvMemberList.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // Hidden only after the list is built, so a non-200 response leaves the dialog
        // on screen until onDestroy.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
            mLoadingDialog = null;
        }


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
    }

    private ArrayList<GroupMemberBean> getMemData() {
        // A new dialog is created for each request. The field is set to null whenever the dialog
        // is hidden, so later checks skip it.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        String url = UrlConfig.groupMemberList + mActivityId;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide();
                    mLoadingDialog = null;
                }
                ToastUtils.show("请求错误" + errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                // Assigns the same list that parseJsonObject has already stored in the field.
                mMemList = parseJsonObject(response.toString());
            }
        });
        return mMemList;
    }

    private ArrayList<GroupMemberBean> parseJsonObject(String json) {
        // The field is reset before parsing, so the previous members are dropped even if the reply
        // fails to parse.
        mMemList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            if ("200".equals(obj.getString("code"))) {
                JSONArray arr = obj.getJSONArray("retvalue");
                for (int i = 0; i < arr.length(); i++) {
                    GroupMemberBean bean = new GroupMemberBean();
                    // Each member needs id, nickname and img. A missing key throws JSONException,
                    // which ends the loop with only the members read so far and skips
                    // initRecyclerView.
                    bean.setUid(arr.getJSONObject(i).getInt("id"));
                    bean.setNickname(arr.getJSONObject(i).getString("nickname"));
                    bean.setImgUrl(arr.getJSONObject(i).getString("img"));
                    mMemList.add(bean);
                }
                initRecyclerView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMemList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a dialog that is still showing, for example when the screen closes before the
        // reply arrives.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
            mLoadingDialog = null;
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
