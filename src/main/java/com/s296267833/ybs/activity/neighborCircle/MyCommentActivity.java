/*
 * Shows the signed-in user's comment and mention messages in a swipeable list that the server
 * sends page by page. initData registers for EventBus events, shows a loading dialog and requests
 * page 1 with 10 rows. That response fills data, builds the adapter and, when more than one page
 * exists, installs a load-more listener that fetches later pages using NOW_PAGE and TOTAL_PAGE.
 * Swiping a row offers a delete, and the title's right button clears every message after
 * confirmation. On leaving, the activity returns lookNewMsg to its caller, and deleted-dynamic
 * events drop the matching rows.
 */
package com.s296267833.ybs.activity.neighborCircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.activity.newNeighbourCircle.DynamicDetailActivity;
import com.s296267833.ybs.activity.newNeighbourCircle.eventbus.DeleteDynamicEvent;
import com.s296267833.ybs.adapter.neighborCircle.MyCommentRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.base.basedialog.BaseDialog;
import com.s296267833.ybs.bean.personalCenter.bankcard.BankCardRelevantBean;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.neighborCiecle.MyCommentRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.JsonUtil;
import com.s296267833.ybs.util.NetUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the two buttons inside the clear-confirmation dialog can send
 * their clicks to onClick, while the title bar buttons go through the ButterKnife handler instead.
 */
public class MyCommentActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_title_right)
    TextView mRightTextView;
    @BindView(R.id.rl_no_comment_list)
    RelativeLayout rlNoCommentList;
    @BindView(R.id.rv_show_my_comment)
    SwipeMenuRecyclerView rvShowMyComment;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    private MyCommentRvAdapter myCommentRvAdapter;
    /**
     * Rows of the first page as parsed in getCommentData. It is replaced with a new list on each
     * successful first-page load, emptied by clearCommentMsg and pruned by deleteDynamic. It stays
     * null until the first response arrives, which is why the clear button checks it.
     */
    private List<MyCommentRvItem> data;
    private List<String>  mCommentItemIdLists;
    private boolean isLookDec;
    private BaseDialog baseDialog;
    private String allMsgId = "";
    /**
     * Read from the if_look_new_msg extra. When true, a non-empty first page triggers
     * setAlreadyReadMsg, and the value is handed back as lookNewDynamicMsg in the activity result.
     */
    private boolean lookNewMsg;
    /**
     * Kept so diamissLoadingDialog can close the dialog that showLoadingDialog created; it is set
     * back to null after closing.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Rows of the most recent load-more page, rebuilt on every getMoreData response before they
     * are appended.
     */
    private List<MyCommentRvItem> mMoreDatas;
    /**
     * Next page to request when loading more. It starts at 2 because initData already fetches page
     * 1, and setLoadMoreAfaterData increments it after each page is added.
     */
    private int NOW_PAGE = 2;
    /**
     * Page count reported by the first-page response. Compared with NOW_PAGE to decide when
     * loading more ends, and a value of 1 stops the load-more listener from being installed.
     */
    private int TOTAL_PAGE;
    private int newMsgCount = -1;

    @Override
    protected void initUI() {
        // Exceptions from inflating the layout or binding views are printed instead of
        // propagating.
        try {
            setContentView(R.layout.activity_my_comment);
            ButterKnife.bind(this);  //必须在setContentView之后,不然会报空指针
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so deleteDynamic receives
        // DeleteDynamicEvent posts for as long as the screen exists.
        EventBus.getDefault().register(this);
        mRightTextView.setTextColor(getResources().getColor(R.color.text_level_two));
        if (getIntent() != null){
            lookNewMsg = getIntent().getBooleanExtra("if_look_new_msg", false);
        }
        // The dialog stays up until either callback of the first-page request calls
        // diamissLoadingDialog. Page size 10 matches the fixed /10/ segment in getMoreData, so
        // page numbers line up across both requests.
        showLoadingDialog();
        getCommentData(10, 1);
    }

    /**
     *  显示加载等待条
     */
    private void showLoadingDialog() {
        try{
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *  隐藏加载等待条
     */
    private void diamissLoadingDialog(){
        try{
            // The null and isShowing checks, followed by clearing the field, let this run from
            // either callback without acting on an already closed dialog.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                mLoadingDialog.hide();
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_title_right, R.id.iv_title_left, R.id.tv_look_more})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_title_right:
                // Before the first page loads, data is null and the tap does nothing. With rows
                // present the user must confirm before clearing, and with an empty list only a
                // toast appears.
                if (data != null){
                    if (data.size() != 0){
                        showClearDialog();
                    }else if (data.size() == 0){
                        ToastUtils.show("您还暂无评论");
                    }
                }
                break;
            case R.id.iv_title_left:
                setFinish();
                break;
            case R.id.tv_look_more:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then setFinish, which sets the OK result carrying
        // lookNewMsg and calls finish.
        super.onBackPressed();
        setFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key triggers setFinish. Returning false means this
        // method does not consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            setFinish();
        }
        return false;
    }

    private void setFinish() {
        try{
            Intent intent = new Intent();
            // The caller reads lookNewDynamicMsg from this result; setResult has to come before
            // finish for the result to reach the caller.
            intent.putExtra("lookNewDynamicMsg", lookNewMsg);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    /**
     *  获取评论列表
     */
    private void getCommentData(int onePageNum, int page){
        try{
            // The request path ends with uid, page size and page number. For example, uid 7, size
            // 10 and page 1 produce the base address followed by 7/10/1.
            HttpUtil.sendGetHttp(UrlConfig.lookNewDynamicMsg + MyApplication.getInstanse().getmUid() + "/" + onePageNum + "/" + page,
                    new HttpUtil.HttpRequestCallback() {
                        @Override
                        public void onError(String errorMessage) {
                            // Both callbacks close the loading dialog first. On error, NetUtils
                            // tells a missing connection apart from a server failure so the
                            // matching toast is shown.
                            diamissLoadingDialog();
                            boolean connected = NetUtils.isConnected(MyCommentActivity.this);
                            if (!connected){
                                ToastUtils.show("请检查您的网络设置");
                            }else{
                                ToastUtils.show("服务器出小差了，请稍后哦");
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            diamissLoadingDialog();
                            // A new list is made for each response, so a repeated first-page load
                            // replaces the rows rather than adding to them.
                            data = new ArrayList<MyCommentRvItem>();
                            try{
                                JSONObject jsonObject = new JSONObject(o.toString());
                                // TOTAL_PAGE is read before the list is checked, and setAdapter
                                // later uses it to decide whether load more is enabled.
                                TOTAL_PAGE = jsonObject.getInt("totalPage");
                                JSONArray commentList = jsonObject.getJSONArray("list");
                                // An empty list shows the no-comment placeholder and never builds
                                // the adapter, so neither the swipe menu nor the load-more
                                // listener is set in that case.
                                if (commentList.length() != 0){
                                    rlNoCommentList.setVisibility(View.GONE);
                                    rvShowMyComment.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < commentList.length(); i++) {
                                        JSONObject newMsgData = (JSONObject) commentList.get(i);
                                        MyCommentRvItem myCommentRvItem = new MyCommentRvItem();
                                        myCommentRvItem.setmUserImg(newMsgData.getJSONObject("user").getString("img"));    //用户头像
                                        myCommentRvItem.setmUserName(newMsgData.getJSONObject("user").getString("nickname"));     //用户名
                                        myCommentRvItem.setmConmmentTime(newMsgData.getString("likeTime"));   //消息时间
                                        String Commenttype = newMsgData.getString("type");     //评论类型
                                        myCommentRvItem.setmComnentType(Commenttype);
                                        // Comment type 1 takes its text from loading.content. Type
                                        // 3 is a mention shown with fixed text, and any other type
                                        // leaves the comment text unset.
                                        if (Commenttype.equals("1")){
                                            myCommentRvItem.setmCommentText(newMsgData.getJSONObject("loading").getString("content"));    //评论内容
                                        }else if(Commenttype.equals("3")){
                                            myCommentRvItem.setmCommentText("@提醒你看");
                                        }
                                        String dynamicType;
                                        // The first entry of leixing gives the dynamic's media
                                        // type, and an empty array counts as text type 1. For
                                        // example, type 4 maps to item type 3 with the video cover
                                        // from pvAddress, while a value outside 1 to 5 sets no
                                        // dynamic type or media.
                                        if (newMsgData.getJSONArray("leixing").length() != 0){
                                            dynamicType = ((JSONObject) newMsgData.getJSONArray("leixing").get(0)).getString("type");
                                        }else{
                                            dynamicType = "1";
                                        }

                                        if (dynamicType.equals("1")){ //文字动态
                                            myCommentRvItem.setmDynamicType("1");
                                            myCommentRvItem.setmDynamicText(newMsgData.getJSONObject("issus").getString("content"));    //文本
                                        }else if (dynamicType.equals("2") || dynamicType.equals("3")){  //图片动态
                                            myCommentRvItem.setmDynamicType("2");
                                            myCommentRvItem.setmDynamicPic(((JSONObject) newMsgData.getJSONArray("leixing").get(0)).getString("pvAddress"));  //图片地址
                                        }else if (dynamicType.equals("4") || dynamicType.equals("5")){
                                            myCommentRvItem.setmDynamicType("3"); //视频动态
                                            myCommentRvItem.setmDynamicVedioPic(((JSONObject) newMsgData.getJSONArray("leixing").get(0)).getString("pvAddress"));  //图片地址
                                        }
                                        // Every row needs issus.id and chatid. The id opens the
                                        // detail screen and matches delete events, and chatid
                                        // identifies the message for deletion. A missing key
                                        // throws into the catch below, which skips setAdapter for
                                        // the whole page.
                                        myCommentRvItem.setDynamicId(newMsgData.getJSONObject("issus").getString("id"));       //动态的ID

                                        myCommentRvItem.setmNewMsgId(newMsgData.getString("chatid"));

                                        data.add(myCommentRvItem);
                                    }
                                    setAdapter();
                                    // Messages are marked read only after a non-empty first page
                                    // has been shown, and only when the caller asked to look at
                                    // new messages.
                                    if (lookNewMsg){
                                        setAlreadyReadMsg();
                                    }
                                }else {
                                    rlNoCommentList.setVisibility(View.VISIBLE);
                                    rvShowMyComment.setVisibility(View.GONE);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        try{
            LinearLayoutManager manager=new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);  //设置为纵向布局，这也是默认的
            rvShowMyComment.setLayoutManager(manager);
            // setAdapter is reached only from a non-empty first page, so in practice the swipe
            // delete menu is attached on that path.
            if (data.size() != 0){
                setSideslipMenu();
            }
            myCommentRvAdapter = new MyCommentRvAdapter(R.layout.my_comment_rv_item, data);

            // The view is inflated without a parent, so the match-parent layout params are set by
            // hand to make the empty view fill the list.
            View view = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            myCommentRvAdapter.setEmptyView(view);

            // Lets the adapter show a header together with the empty view, with a custom load-more
            // footer installed next.
            myCommentRvAdapter.setHeaderAndEmpty(true);

            myCommentRvAdapter.setLoadMoreView(new CustomLoadMoreView());
            rvShowMyComment.setAdapter(myCommentRvAdapter);
            myCommentRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    isLookDec = true;
                    Intent lookDecIntent = new Intent(MyCommentActivity.this, DynamicDetailActivity.class);
                    lookDecIntent.putExtra("if_from_loading_to_dec", true);
                    // The detail screen receives the current user's id as the publisher id, plus
                    // the dynamic id of the tapped row. The row is read from the adapter's own
                    // data at that position, so rows added by load more resolve too.
                    lookDecIntent.putExtra("dynamic_publish_user_id", String.valueOf(MyApplication.getInstanse().getmUid()));
                    lookDecIntent.putExtra("dynamic_id", myCommentRvAdapter.getData().get(i).getDynamicId());
                    startActivity(lookDecIntent);
                }
            });
            // With a single page no load-more listener is installed, so the adapter never asks for
            // page 2.
            if (TOTAL_PAGE != 1){
                loadMoreData();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadMoreData() {
        // The adapter calls onLoadMoreRequested as the list nears its end, and each call fetches
        // the page currently held in NOW_PAGE.
        myCommentRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        });
    }

    private void getMoreData() {
        try{
            // Uses the same endpoint as the first page with a fixed size of 10. A failure puts the
            // adapter into its load-failed state without advancing NOW_PAGE, so a retry requests
            // the same page again.
            HttpUtil.sendGetHttp(UrlConfig.lookNewDynamicMsg +MyApplication.getInstanse().getmUid() + "/10/" + NOW_PAGE, new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMessage) {
                    myCommentRvAdapter.loadMoreFail();
                }

                @Override
                public void onSuccess(Object o) {
                    try{
                        JSONObject jsonObject = new JSONObject(o.toString());
                        JSONArray list = jsonObject.getJSONArray("list");
                        mMoreDatas = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject newMsgData = (JSONObject) list.get(i);
                            MyCommentRvItem myCommentRvItem = new MyCommentRvItem();
                            myCommentRvItem.setmUserImg(newMsgData.getJSONObject("user").getString("img"));    //用户头像
                            myCommentRvItem.setmUserName(newMsgData.getJSONObject("user").getString("nickname"));     //用户名
                            myCommentRvItem.setmConmmentTime(newMsgData.getString("likeTime"));   //消息时间
                            String Commenttype = newMsgData.getString("type");               //评论类型
                            myCommentRvItem.setmComnentType(Commenttype);
                            if (Commenttype.equals("1")){
                                myCommentRvItem.setmCommentText(newMsgData.getJSONObject("loading").getString("content"));
                            }
                            // As in the first-page parse, an empty "leixing" is treated as text
                            // type "1". The "loading" text is set only for type "1".
                            String dynamicType;
                            if (newMsgData.getJSONArray("leixing").length() != 0){
                                dynamicType = ((JSONObject) newMsgData.getJSONArray("leixing").get(0)).getString("type");
                            }else{
                                dynamicType = "1";
                            }
                            if (dynamicType.equals("1")){ //文字动态
                                myCommentRvItem.setmDynamicType("1");
                                myCommentRvItem.setmDynamicText(newMsgData.getJSONObject("issus").getString("content"));    //文本
                            }else if (dynamicType.equals("2") || dynamicType.equals("3")){  //图片动态
                                myCommentRvItem.setmDynamicType("2");
                                myCommentRvItem.setmDynamicPic(((JSONObject) newMsgData.getJSONArray("leixing").get(0)).getString("pvAddress"));  //图片地址
                            }else if (dynamicType.equals("4") || dynamicType.equals("5")){
                                myCommentRvItem.setmDynamicType("3"); //视频动态
                                myCommentRvItem.setmDynamicVedioPic(((JSONObject) newMsgData.getJSONArray("leixing").get(0)).getString("pvAddress"));  //图片地址
                            }
                            myCommentRvItem.setDynamicId(newMsgData.getJSONObject("issus").getString("id"));       //动态的ID

                            myCommentRvItem.setmNewMsgId(newMsgData.getString("chatid"));
                            mMoreDatas.add(myCommentRvItem);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Placed after the try, so it runs even when parsing threw, and the page
                    // counter still advances.
                    setLoadMoreAfaterData(mMoreDatas);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setLoadMoreAfaterData(List<MyCommentRvItem> mMoreDatas) {
        try{
            //加载数据
            NOW_PAGE++;
            myCommentRvAdapter.addData(mMoreDatas);//必须要在回调当中
            // Trace with TOTAL_PAGE 3. When page 2 loads, NOW_PAGE becomes 3, and 3-1 is not 3, so
            // loading continues. When page 3 loads, NOW_PAGE becomes 4, and 4-1 equals 3, so
            // loadMoreEnd stops further requests.
            if ((NOW_PAGE - 1) == TOTAL_PAGE) {
                myCommentRvAdapter.loadMoreEnd();//数据全部加载完毕
            } else {
                myCommentRvAdapter.loadMoreComplete();//成功获取更多数据
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAlreadyReadMsg() {
        try{
            // Tells the server the user's messages are read, using the same 1/ prefix as the
            // delete and clear calls. Neither callback changes anything on screen.
            HttpUtil.sendGetHttp(UrlConfig.setAlreadyReadMsg + "1/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMessage) {

                }

                @Override
                public void onSuccess(Object o) {
                    BankCardRelevantBean bankCardRelevantBean = JsonUtil.fastBean(o.toString(),
                            BankCardRelevantBean.class);
                    if (bankCardRelevantBean.getCode().equals("200")){
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteMsg(SwipeMenuBridge menuBridge){
        try{
            // The message id comes from the swiped row's adapter position at request time. On a
            // 200 code the row at that position is removed and the list redrawn, and an emptied
            // list is swapped for the placeholder.
            HttpUtil.sendGetHttp(UrlConfig.deleteCommentMsg+"1/"+ myCommentRvAdapter.getData().get(menuBridge.getAdapterPosition()).getmNewMsgId(), new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMessage) {
                    boolean connected = NetUtils.isConnected(MyCommentActivity.this);
                    if (!connected){
                        ToastUtils.show("请检查您的网络设置");
                    }else{
                        ToastUtils.show("服务器出小差了，请稍后哦");
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    BankCardRelevantBean bankCardRelevantBean = JsonUtil.fastBean(o.toString(),
                            BankCardRelevantBean.class);
                    if (bankCardRelevantBean.getCode().equals("200")){
                        myCommentRvAdapter.getData().remove(menuBridge.getAdapterPosition());
                        myCommentRvAdapter.notifyDataSetChanged();
                        if (myCommentRvAdapter.getData().size() == 0){
                            rlNoCommentList.setVisibility(View.VISIBLE);
                            rvShowMyComment.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  清空评论
     */
    private void clearCommentMsg() {
        try{
            // Clears all of the user's messages on the server. Network errors produce no feedback,
            // and a non-200 code shows a retry toast.
            HttpUtil.sendGetHttp(UrlConfig.setClearCommentMsg + "1/" + MyApplication.getInstanse().getmUid(), new HttpUtil.HttpRequestCallback() {
                @Override
                public void onError(String errorMessage) {
                }

                @Override
                public void onSuccess(Object o) {
                    BankCardRelevantBean bankCardRelevantBean = JsonUtil.fastBean(o.toString(),
                            BankCardRelevantBean.class);
                    if (bankCardRelevantBean.getCode().equals("200")){
                        data.clear();
                        tvLookMore.setVisibility(View.GONE);
                        myCommentRvAdapter.notifyDataSetChanged();
                        rlNoCommentList.setVisibility(View.VISIBLE);
                        rvShowMyComment.setVisibility(View.GONE);
                    }else {
                        ToastUtils.show("清空失败，请稍后重试！");
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  设置侧滑删除菜单
     */
    private void setSideslipMenu(){
        // 绑定菜单创建器
        rvShowMyComment.setSwipeMenuCreator(swipeMenuCreator);
        // 绑定菜单Item的Click监听器
        rvShowMyComment.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    /**
     *  侧滑菜单创建器
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The right-side menu holds a single delete item, so the click listener does not need
            // to check which menu item was tapped.
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyCommentActivity.this)
                    .setBackgroundColor(MyCommentActivity.this.getResources().getColor(R.color.red_swipe_menu))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(144)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };
    /**
     *  侧滑菜单监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // deleteMsg reads the row's adapter position from this same bridge, both when building
            // the request and when removing the row after success.
            deleteMsg(menuBridge);
        }
    };
    private void showClearDialog() {
        // The confirmation dialog sends both of its buttons to this activity's onClick.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim).setContentView(R.layout.clear_comment)
                .setWidthAndHeight(234, 143).addDefaultAnimation().show();
        baseDialog.setOnClickListener(R.id.tv_cancel_clear, this);
        baseDialog.setOnClickListener(R.id.tv_ok_clear, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_clear:
                if (baseDialog != null && baseDialog.isShowing()) {
                    baseDialog.dismiss();
                }
                break;
            case R.id.tv_ok_clear:
                // Confirm closes the dialog and then sends the clear request. The list changes
                // only if the server answers with code 200.
                if (baseDialog != null && baseDialog.isShowing()) {
                    baseDialog.dismiss();
                }
                //完成清空评论功能
                clearCommentMsg();
                break;
            case R.id.tv_look_more:
                break;
        }
    }
    /**
     * Runs on the main thread whenever another screen posts a deleted dynamic, so it can update
     * the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDynamic(DeleteDynamicEvent event) {
        /*
         * 移除被删除动态对应的评论
         */
        String deleteDynamicId = event.getDeleteDynamicId();
        // Removing at j shifts the next row into index j, so j-- makes the loop check that index
        // again. For example, two adjacent rows of the same dynamic at 2 and 3 are both removed.
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).getDynamicId().equals(deleteDynamicId)) {
                data.remove(j);
                j--;
                myCommentRvAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadMore(){
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for a subscriber that was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
}
