/*
 * Loads the current user's system messages in one request, shows them in a RecyclerView through
 * SystemMsgRvAdapter, and then tells the server that all of them are read. onCreateView binds the
 * views, registers with EventBus, shows a loading dialog, registers a broadcast receiver and
 * starts the fetch. The success callback fills mDatas and then builds the adapter on that list.
 * Later deletes and clears change mDatas and then notify the adapter. A long press deletes one
 * message after a confirm dialog, and a DeleteMsgEvent of type 1 offers to clear them all;
 * onDestroyView undoes each registration made in onCreateView.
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
import android.util.Log;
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
import org.json.JSONObject;

/**
 * 系统消息界面
 */

public class SystemMsgFragment extends Fragment {

    private View view;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding it a
     * second time throws.
     */
    Unbinder unbinder;

    /**
     * Filled when ButterKnife.bind runs and set back to null by unbind, so it is usable only
     * between onCreateView and onDestroyView.
     */
    @BindView(R.id.rv_msg_service)
    RecyclerView rvMsgService;

    /**
     * Holds the most recent confirm dialog, and the dialog's button listeners dismiss whatever
     * this field holds when they are clicked.
     */
    private BaseDialog baseDialog;
    private LoadingDialog mLoadingDialog;// 刷新加载进度条
    /**
     * The fetch appends parsed messages here, deleteMsg removes one and clearDatas empties it; the
     * adapter is built on this same list.
     */
    private List<MsgRvItem> mDatas = new ArrayList<>();
    /**
     * Sent in the request path of the only fetch this fragment makes; no later page is ever
     * requested.
     */
    private int ONE_PAGE_NUM = 99999;

    private SystemMsgRvAdapter systemMsgRvAdapter;

    private SystemMsgReceiver systemMsgReceiver;

    /**
     * Sent as up_type by the fetch and the mark-read request; clearDatas writes up_type=1 itself,
     * so changing this field does not change the clear request.
     */
    private int MSG_TYPE_NUM = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.system_msg_fragment, container, false);
        // Binding has to come before getSystemMsgData, because setAdapter writes to rvMsgService.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // Shown before the request starts, so that both the success and the error callback can
        // dismiss it.
        showLoadingDialog();
        registerBroadcastReceiver();
        getSystemMsgData();

        return view;
    }

    //显示加载动画
    private void showLoadingDialog(){
        // If the dialog cannot be built or shown, the exception is only printed and the screen
        // loads without a spinner.
        try {
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏动画
    private void diamissLoadingDialog() {
        try {
            // The null check lets this run more than once; it is called from both fetch callbacks
            // and from onDestroyView, and the field is cleared after the first hide.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.hide();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //注册广播
    private void registerBroadcastReceiver(){
        systemMsgReceiver = new SystemMsgReceiver();
        IntentFilter systemMsgFilter = new IntentFilter();
        systemMsgFilter.addAction("com.prisanor.global_msg_sys");
        // Paired with the unregister call in onDestroyView.
        AppUtils.registerAppReceiver(getActivity(), systemMsgReceiver,systemMsgFilter);
    }

    //请求服务号消息数据
    private void getSystemMsgData(){
        // With a uid of 42, the part after the base URL is "1/99999/1?uid=42&up_type=1".
        String url = UrlConfig.getPeopleServiceMsg + "1/" + ONE_PAGE_NUM + "/1?uid=" + MyApplication.getInstanse().getmUid() + "&up_type=" + MSG_TYPE_NUM;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // On a network error only the spinner goes away; no adapter is set, so the empty
                // view is not shown either.
                diamissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // Dismissed before parsing, so the spinner also goes away when the reply
                    // cannot be parsed.
                    diamissLoadingDialog();

                    JSONObject jsonObject = new JSONObject(result.toString());

                    // Only a code of "200" counts as success. A reply without "code" throws, and
                    // the outer catch only prints it, with no toast.
                    if(jsonObject.getString("code").equals("200")){
                        JSONObject retvalue = jsonObject.getJSONObject("retvalue");
                        JSONArray list = retvalue.getJSONArray("list");
                        for(int i = 0;i < list.length();i ++){
                            // Each entry has its own try, so a malformed entry is skipped and the
                            // remaining entries still load.
                            try {
                                JSONObject jsonObject1 = (JSONObject) list.get(i);
                                MsgRvItem msgRvItem = new MsgRvItem();

                                String id = jsonObject1.getString("id");//消息id
                                msgRvItem.setMsgId(id);

                                String mkey = jsonObject1.getString("mkey");
                                msgRvItem.setMainId(mkey);

                                String title = jsonObject1.getString("title");
                                msgRvItem.setMsgTitle(title);

                                String addtime = jsonObject1.getString("addtime");
                                msgRvItem.setMsgTime(addtime);

                                // "detail" is a JSON string inside the entry, so it is parsed a
                                // second time; a missing onclick, onclick_type or datajson throws
                                // and drops this entry.
                                String detail = jsonObject1.getString("detail");
                                JSONObject object = new JSONObject(detail);
                                String onclick = object.getString("onclick");
                                // Only "1" marks the message as having a details link; any other
                                // value is stored as "2", which the adapter hides.
                                if(onclick != null && onclick.equals("1")){
                                    msgRvItem.setIfHaveMsgDec("1");
                                }else{
                                    msgRvItem.setIfHaveMsgDec("2");
                                }

                                // Stored as decTip and later used by the switch in setItemListener
                                // to choose which screen opens.
                                String onclick_type = object.getString("onclick_type");//根据此字段判断消息来源
                                msgRvItem.setDecTip(onclick_type);

                                JSONObject datajson = object.getJSONObject("datajson");

                                // Each key becomes a content title and its value becomes the
                                // matching detail object, and the two lists keep the same index.
                                // For example, {"Amount":{"type":"0","content":"10"}} gives the
                                // titles ["Amount"] and the details [{"type":"0","content":"10"}].
                                Iterator<String> keys = datajson.keys();
                                List<JSONObject> mObjs = new ArrayList<>();
                                List<String> mContentTitles = new ArrayList<>();
                                while (keys.hasNext()){
                                    String key = String.valueOf(keys.next());
                                    // A value that is not a JSON object throws here, which drops
                                    // the whole message and not just this key.
                                    JSONObject object1 = datajson.getJSONObject(key);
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

                        // The adapter is created only after a successful reply, once for each
                        // fetch.
                        setAdapter();//加载并设置适配器

                        // Runs after the list is shown, even when some entries were skipped; its
                        // result is only logged.
                        setMsgIsRead();//设置全部消息为已读
                    }else {
                        ToastUtils.show("获取失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //设置全部消息已读
    private void setMsgIsRead(){
        // Uses the same uid and up_type as the fetch, so the read flag covers the same set of
        // messages.
        String url = UrlConfig.setMsgIsReas + "1?uid=" + MyApplication.getInstanse().getmUid() + "&up_type=" + MSG_TYPE_NUM;
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.e("FTH", "设置已读失败");
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("FTH", "设置已读成功");
            }
        });
    }

    //设置适配器
    private void setAdapter(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgService.setLayoutManager(manager);
        systemMsgRvAdapter = new SystemMsgRvAdapter(R.layout.test_msg_rv_item, mDatas);

        // The empty view is chosen once, when the adapter is set. The text says "no messages" or
        // "no network" depending on the network check at that moment, and it is not checked again
        // after clearDatas empties the list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tvEmpty);
        if (Mutils.isNetworkAvailable()) {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_info_icon_gp));
            tvEmpty.setText("暂无消息");
        } else {
            ivEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.nomal_wifi_icon_gp));
            tvEmpty.setText("暂无网络");
        }

        systemMsgRvAdapter.setEmptyView(view);
        rvMsgService.setAdapter(systemMsgRvAdapter);

        // The listeners are attached here because the adapter exists only from this point on.
        setItemListener();

    }

    //设置item监听
    private void setItemListener(){
        // Child clicks arrive only for views that the adapter's convert registers with
        // addOnClickListener, which is rl_look_msg_dec.
        systemMsgRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    switch (view.getId()){

                        case R.id.rl_look_msg_dec:
                            String msgMKey = systemMsgRvAdapter.getData().get(position).getMainId();
                            String decTip = systemMsgRvAdapter.getData().get(position).getDecTip();

                            // Empty decTip values and the literal text "null" open nothing.
                            if(decTip != null && !decTip.equals("") && !decTip.equals("null")){
                                switch (decTip){
                                    // The message's mkey is passed as the order id here and as the
                                    // activity id for "activity_click". A withdrawal opens
                                    // transaction details with no extras, and the remaining types
                                    // do nothing.
                                    case "shop_pay": //店铺收款
                                        Intent intent0 = new Intent(getActivity(), OrderDecsActivity.class);
                                        intent0.putExtra("order_id",msgMKey);
                                        startActivity(intent0);
                                        break;

                                    case "tixian_suc": //提现成功
                                        Intent intent1 = new Intent(getActivity(), TransactionDetailsActivity.class);
                                        startActivity(intent1,null);
                                        break;
                                    case "activity_click": //查看活动详情
                                        Intent intent3 = new Intent(getActivity(), DetailsActivity.class);
                                        intent3.putExtra("id",msgMKey);
                                        startActivity(intent3);
                                        break;
                                    case "ads_click": //点击业务推广消息
                                        break;
                                    case "jb_issue_id": //悬赏任务推广
                                        break;
                                    case "ads_pay_success": //下单成功
                                        break;
                                    case "":

                                        break;
                                    case "null":

                                        break;
                                }
                            }

                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Returning true consumes the long press; the dialog opens in mode 1, which deletes the
        // message at this position.
        systemMsgRvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showClearDialog(1, position);
                return true;
            }
        });
    }

    /**
     * deleteState 1 deletes the message at deletePos, and 2 clears every message and ignores
     * deletePos; any other value only closes the dialog.
     */
    private void showClearDialog(final int deleteState, final int deletePos) {
        baseDialog = new BaseDialog.Builder(getActivity(), R.style.dialog_scale_anim)
                .setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143)
                .show();
        TextView tv_show_main_msg = baseDialog.getView(R.id.tv_show_main_msg);
        tv_show_main_msg.setText("确定删除吗？");
        baseDialog.setOnClickListener(R.id.tv_cancel_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_ok_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so a failure is reported only by a
                // toast.
                baseDialog.dismiss();
                if (deleteState == 1) {
                    deleteMsg(deletePos);
                } else if (deleteState == 2) {
                    clearDatas();
                }
            }
        });
    }


    /**
     * Runs on the main thread because it opens a dialog. Only deleteType 1 acts, and nothing is
     * shown when there are no messages to clear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserMark(DeleteMsgEvent event) {
        if(event.getDeleteType() == 1){

            if(mDatas == null || mDatas.size() == 0)
                return;

            showClearDialog(2, 0);
        }
    }

    private void deleteMsg(final int deletePosition){
        // The message is read when the request is sent, and the removal below uses that same
        // message when the reply arrives.
        final MsgRvItem deleteItem = systemMsgRvAdapter.getData().get(deletePosition);
        String url = UrlConfig.deleteMsg + "1?id=" + deleteItem.getMsgId();
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show("删除失败");
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The message is removed only when the code is "200"; notifyDataSetChanged
                    // then redraws the whole list.
                    if(jsonObject.getString("code").equals("200")){
                        mDatas.remove(deleteItem);
                        systemMsgRvAdapter.notifyDataSetChanged();
                        ToastUtils.show("删除成功");
                    }else {
                        ToastUtils.show("删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    //清空数据
    public void clearDatas(){
        // The clear request uses its own fixed base address and up_type=1, and not UrlConfig or
        // MSG_TYPE_NUM.
        String url = "http://web.msgserver.example/fth_chat/sysmsg/empty_sysmsg_249/1?uid=" + MyApplication.getInstanse().getmUid() + "&up_type=1";
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show("清空失败");
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if(jsonObject.getString("code").equals("200")){
                        // Once the list is empty, the adapter shows the empty view that was chosen
                        // when the adapter was set.
                        mDatas.clear();
                        systemMsgRvAdapter.notifyDataSetChanged();
                        ToastUtils.show("清空成功");
                    }else {
                        ToastUtils.show("msg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * EventBus is unregistered only if it is still registered, and the receiver field is set to
     * null after unregistering, so these two steps run at most once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        diamissLoadingDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (systemMsgReceiver != null) {
            getActivity().unregisterReceiver(systemMsgReceiver);
            systemMsgReceiver = null;
        }
    }

    /**
     * 系统消息广播
     */
    public class SystemMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                String content = intent.getStringExtra("global_msg_content");// 广播发送过来的内容
            }
        }
    }


}
