/*
 * Lists the current user's system messages in a RecyclerView. onCreateView binds views, registers
 * with EventBus and a broadcast receiver, shows a loading dialog and requests one page of system
 * messages. The success callback turns each server entry into a MsgRvItem in mDatas, builds the
 * adapter, marks the messages read and closes the dialog. Tapping a row's detail area opens a
 * screen chosen by the entry's onclick_type. A long press offers to delete one message, and a
 * DeleteMsgEvent of type 2 offers to clear all of them. Deletion and clearing change mDatas only
 * after the server answers with code 200.
 */
package com.s296267833.ybs.activity.neighborCircle;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.find.myactivities.activitiesDetails.DetailsActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteMsgEvent;
import com.s296267833.ybs.activity.personalCenter.wallet.TransactionDetailsActivity;
import com.s296267833.ybs.activity.shop.newOrder.OrderDecsActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.surrounding.utils.Mutils;
import com.s296267833.ybs.util.AppUtils;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;
import com.s296267833.ybs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleServiceFragment extends Fragment {

    private View view;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * rvPeopleService.
     */
    Unbinder unbinder;
    /**
     * Reset to null after dismissal, so later dismiss calls do nothing.
     */
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.rv_people_service)
    RecyclerView rvPeopleService;

    private BaseDialog baseDialog;
    private SystemMsgRvAdapter systemMsgRvAdapter;
    /**
     * This same list is handed to SystemMsgRvAdapter as its data. Removing from or clearing mDatas
     * and then calling notifyDataSetChanged updates the rows on screen.
     */
    private List<MsgRvItem> mDatas = new ArrayList<>();

    /**
     * Page size placed in the fetch URL path.
     */
    private int ONE_PAGE_NUM = 10; //一页显示多少条
    /**
     * Sent as up_type by both the fetch and the mark-read request. clearDatas writes the same
     * value 2 as a literal.
     */
    private int MSG_TYPE_NUM = 2;  //表示系统消息


    /**
     * Views are bound before the fetch that later uses rvPeopleService. The dialog is shown before
     * the request so that both callbacks can close it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.perole_service_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        showLoadingDialog();
        registerBroadcastReceiver();
        getPeopleServiceData();

        return view;
    }

    /**
     * If creating or showing the dialog throws, the error is only logged, and the fetch still goes
     * ahead.
     */
    private void showLoadingDialog() {
        try {
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void diamissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created in registerBroadcastReceiver and unregistered from the activity in onDestroyView.
     */
    private SystemMsgReceiver systemMsgReceiver;

    private void registerBroadcastReceiver() {
        systemMsgReceiver = new SystemMsgReceiver();
        IntentFilter systemMsgFilter = new IntentFilter();
        systemMsgFilter.addAction("com.prisanor.global_msg_sys");
        AppUtils.registerAppReceiver(getActivity(), systemMsgReceiver, systemMsgFilter);
    }

    private void getPeopleServiceData() {
        // With ONE_PAGE_NUM at 10, the path after the base URL reads "1/10/1", followed by the uid
        // and up_type query parameters.
        String accessUrl = UrlConfig.getPeopleServiceMsg + "1/" + ONE_PAGE_NUM + "/1" +
                "?uid=" + MyApplication.getInstanse().getmUid() + "&up_type=" + MSG_TYPE_NUM;
        HttpUtil.sendGetHttp(accessUrl, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                // A failed request only closes the dialog; the list is left without an adapter.
                diamissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    // The code is compared as a string. Android's JSONObject.getString turns a
                    // numeric 200 into "200", so either form passes.
                    if (code.equals("200")) {
                        JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                        JSONArray list = retvalue.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            // Each entry is parsed inside its own try. A missing field or a bad
                            // detail string skips only that entry, and the rest still load.
                            try {
                                JSONObject jsonObject1 = (JSONObject) list.get(i);
                                MsgRvItem msgRvItem = new MsgRvItem();

                                String id = jsonObject1.getString("id");
                                msgRvItem.setMsgId(id);

                                String mkey = jsonObject1.getString("mkey");
                                msgRvItem.setMainId(mkey);

                                String title = jsonObject1.getString("title");
                                msgRvItem.setMsgTitle(title);

                                String addtime = jsonObject1.getString("addtime");
                                msgRvItem.setMsgTime(addtime);

                                String detail = jsonObject1.getString("detail");
                                // "detail" holds a JSON document stored as a string, so it is
                                // parsed a second time.
                                JSONObject object = new JSONObject(detail);

                                String onclick = object.getString("onclick");
                                // onclick "1" marks the item as having details ("1"); any other
                                // value gives "2".
                                if (onclick != null && onclick.equals("1")) {
                                    msgRvItem.setIfHaveMsgDec("1");
                                } else {
                                    msgRvItem.setIfHaveMsgDec("2");

                                }

                                String onclick_type = object.getString("onclick_type");
                                msgRvItem.setDecTip(onclick_type);

                                // Every value in datajson must itself be a JSON object. Keys and
                                // objects are added in pairs, so index i of the title list belongs
                                // to index i of the object list.
                                JSONObject datajson = object.getJSONObject("datajson");
                                Iterator<String> keys = datajson.keys();
                                String key;
                                JSONObject object1;
                                List<JSONObject> mObjs = new ArrayList<>();
                                List<String> mContentTitles = new ArrayList<>();
                                while (keys.hasNext()) {
                                    key = String.valueOf(keys.next());
                                    object1 = datajson.getJSONObject(key);
                                    mContentTitles.add(key);
                                    mObjs.add(object1);
                                }
                                msgRvItem.setMsgContentTitle(mContentTitles);
                                msgRvItem.setMsgDec(mObjs);
                                mDatas.add(msgRvItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is created only after all entries are parsed. Mark-read is
                        // sent once the list is on screen.
                        setAdapter();
                        setMsgIsRead();
                        diamissLoadingDialog();

                    } else {
                        ToastUtils.show("获取失败");
                        diamissLoadingDialog();
                    }
                } catch (Exception e) {
                    diamissLoadingDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    //设置消息已读
    private void setMsgIsRead() {
        // Uses the same uid and up_type as the fetch. Both callbacks ignore the response.
        String ulr = UrlConfig.setMsgIsReas + "1?uid=" + MyApplication.getInstanse().getmUid() + "&up_type=" + MSG_TYPE_NUM;
        HttpUtil.sendGetHttp(ulr, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(Object response) {

            }
        });
    }

    /**
     * A new layout manager and adapter are built on each call. The listeners are attached to that
     * new adapter at the end.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPeopleService.setLayoutManager(manager);
        systemMsgRvAdapter = new SystemMsgRvAdapter(R.layout.test_msg_rv_item, mDatas);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tvEmpty);
        // The empty view is chosen once, when the adapter is built: "no messages" if the network
        // is available, otherwise "no network". It does not change later.
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_info_icon_gp));
            tvEmpty.setText("暂无消息");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }
        systemMsgRvAdapter.setEmptyView(view);
        rvPeopleService.setAdapter(systemMsgRvAdapter);
        setItemListener();


    }

    private void setItemListener() {
        systemMsgRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    switch (view.getId()) {
                        // Only the detail area of a row is handled here. The item's mkey is passed
                        // on as the target id.
                        case R.id.rl_look_msg_dec:
                            String msgMKey = systemMsgRvAdapter.getData().get(position).getMainId();
                            String decTip = systemMsgRvAdapter.getData().get(position).getDecTip();

                            // Android's getString returns the text "null" for a JSON null, so a
                            // null onclick_type ends here too.
                            if (decTip == null || decTip.equals("") || decTip.equals("null")) {
                                return;
                            }
                            // shop_pay opens the order screen with mkey as order_id,
                            // activity_click opens the activity detail with mkey as id, and
                            // tixian_suc opens transaction details with no extras.
                            // ads_pay_success, ads_click, jb_issue_id and unknown types do
                            // nothing.
                            switch (decTip) {
                                case "shop_pay":
                                    //店铺的订单
                                    Intent intent = new Intent(getActivity(), OrderDecsActivity.class);
                                    intent.putExtra("order_id", msgMKey);
                                    startActivity(intent);
                                    break;
                                case "ads_pay_success":
                                    //个人的广告订单
                                    break;
                                case "activity_click":
                                    //活动
                                    Intent intent3 = new Intent(getActivity(), DetailsActivity.class);
                                    intent3.putExtra("id", msgMKey);
                                    startActivity(intent3);
                                    break;
                                case "ads_click":
                                    //广告点击
                                    break;
                                case "jb_issue_id":

                                    break;
                                case "tixian_suc":
                                    //提现成功
                                    Intent intent1 = new Intent(getActivity(), TransactionDetailsActivity.class);
                                    startActivity(intent1, null);
                                    break;
                            }

                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Returning true consumes the long press, so no item click follows it.
        systemMsgRvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showClearDialog(1, position);
                return true;
            }
        });
    }

    /**
     * deleteState 1 deletes the row at deletePosition and 2 clears everything. Any other value
     * only closes the dialog. The dialog is kept in a field so both button handlers close this
     * one.
     */
    private void showClearDialog(final int deleteState, final int deletePosition) {
        baseDialog = new BaseDialog.Builder(getActivity(), R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .show();
        TextView textView = baseDialog.getView(R.id.tv_show_main_msg);
        textView.setText("确定删除吗？");

        baseDialog.setOnClickListener(R.id.tv_cancel_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_ok_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                if (deleteState == 1) {
                    //删除单条消息
                    deleteMsg(deletePosition);
                } else if (deleteState == 2) {
                    //清空消息
                    clearDatas();
                }
            }
        });
    }

    //删除单条消息
    private void deleteMsg(final int deletePosition) {
        // The item is read when the request is made, and the remove on success uses that same
        // item, so changes to the list in the meantime do not affect which row is removed.
        final MsgRvItem deleteItem = systemMsgRvAdapter.getData().get(deletePosition);
        // The server deletes by the message id, not by the row position.
        String url = UrlConfig.deleteMsg + "1?id=" + deleteItem.getMsgId();
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show("删除失败");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        // remove(Object) takes out the captured item wherever it now sits. If it
                        // is already gone, the list stays as it was.
                        mDatas.remove(deleteItem);
                        systemMsgRvAdapter.notifyDataSetChanged();
                        ToastUtils.show("删除成功");
                    } else {
                        ToastUtils.show("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the dialog is created on the UI thread. Only type 2 is handled,
     * and only when there is something to clear; the position 0 passed in is not used for
     * clearing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserMark(DeleteMsgEvent deleteMsgEvent) {
        if (deleteMsgEvent.getDeleteType() == 2) {
            //清空
            if (mDatas != null && mDatas.size() != 0) {
                showClearDialog(2, 0);
            }
        }
    }

    public void clearDatas() {
        // Full endpoint written inline; its up_type=2 matches MSG_TYPE_NUM.
        String url = "http://web.msgserver.example/fth_chat/sysmsg/empty_sysmsg_249/1?uid="
                + MyApplication.getInstanse().getmUid() + "&up_type=2";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.show("清空失败");
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        // mDatas is cleared only after a 200 code, so the empty view appears once
                        // the server confirms the clear.
                        mDatas.clear();
                        systemMsgRvAdapter.notifyDataSetChanged();
                        ToastUtils.show("清空成功");
                    } else {
                        ToastUtils.show("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        diamissLoadingDialog();
        // Unregisters the receiver created in registerBroadcastReceiver. The EventBus check avoids
        // unregistering a subscriber that is not registered.
        getActivity().unregisterReceiver(systemMsgReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns at once for a null intent; otherwise it reads the global_msg_content extra.
     */
    public class SystemMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msgContent0;
            if (intent != null) {
                msgContent0 = intent.getStringExtra("global_msg_content");
            } else {
                return;
            }


        }
    }




}
