/*
 * Shows the signed-in user's bank cards in a list, and lets the user add a card or pick one. The
 * "fromWhere" extra sets the title and decides what tapping a card does. From "WalletActivity" a
 * tap opens the delete screen. From "TakeMoneyActivity" a tap returns the card to the caller as an
 * activity result. Each onResume asks the presenter for the list under the tag "showBankCardList".
 * The presenter answers through requestSuccess or requestFail with that same tag. A "200" reply
 * rebuilds the list and adapter, and "300" shows the empty-state panel instead.
 */
package com.s296267833.ybs.activity.personalCenter.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.adapter.personalCenter.wallet.BankCardShowRvAdapter;
import com.s296267833.ybs.base.BaseActivity;
import com.s296267833.ybs.listitem.personalCenter.wallet.BankCardShowRvItem;
import com.s296267833.ybs.present.BankCardPresent;
import com.s296267833.ybs.view.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户的银行卡
 *
 */
public class MyBankCardActivity  extends BaseActivity implements BaseView {
    /**
     * Title-bar icon that starts the add-card flow, the same as tapping the empty-state panel.
     */
    @BindView(R.id.iv_title_right)
    ImageView mRightTextView;


    @BindView(R.id.rv_show_bank_card)
    RecyclerView rvShowBankCard;

    @BindView(R.id.rl_no_bank_card)
    RelativeLayout rlNoBankCard;
    @BindView(R.id.tv_title_middle)
    TextView mMiddleTextView;
    /**
     * Rebuilt from scratch on each successful load, so old cards never linger next to new ones.
     */
    private List<BankCardShowRvItem> data;
    private BankCardShowRvAdapter bankCardShowRvAdapter;
    /**
     * Read once in initUI and passed on to the add-card screen; it also picks the item-click
     * behaviour in setAdapter.
     */
    private String fromWhere;
    private String intentFromWhere;
    private BankCardPresent bankCardPresent;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        // With no extras, fromWhere stays unset and the title keeps its layout text; any other
        // value also leaves the title unchanged.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            fromWhere=bundle.getString("fromWhere");
            if(fromWhere.equals("WalletActivity")){
                mMiddleTextView.setText("我的银行卡");
            }else if(fromWhere.equals("TakeMoneyActivity")){
                mMiddleTextView.setText("选择银行卡");
            }
        }
    }
    @Override
    protected void initData() {
        // The activity passes itself as the BaseView, so the presenter can report back through
        // requestSuccess and requestFail.
        bankCardPresent=new BankCardPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than initData makes the list reload each time the screen
        // returns to the front, for example after adding or deleting a card. The uid is turned
        // into a string by appending "", and the remaining five arguments are empty.
        bankCardPresent.requestData("showBankCardList",MyApplication.getInstanse().getmUid()+"","","","","","");
    }

    @OnClick({R.id.iv_title_right,R.id.rl_no_bank_card})
    public void onViewClicked(View view) {
        // Both clickable views lead to the first add-card step and forward fromWhere, so that flow
        // knows its entry point.
        switch (view.getId()) {
            case R.id.iv_title_right:
                Bundle rightBtnBundle=new Bundle();
                rightBtnBundle.putString("fromWhere",fromWhere);
                startActivity(AddBankCardStepOneActivity.class,rightBtnBundle);
                break;
            case R.id.rl_no_bank_card:
                Bundle bundleItem=new Bundle();
                bundleItem.putString("fromWhere",fromWhere);
                startActivity(AddBankCardStepOneActivity.class,bundleItem);
                break;
        }
    }

    /**
     * No progress indicator is shown while the list loads.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void requestSuccess(String reponse, String where) {
        // The tag matches the one passed in onResume; replies for other tags are ignored.
        if(where.equals("showBankCardList")){
            try{
                JSONObject jsonObject=new JSONObject(reponse);
                // "300" means the user has no cards. Codes other than "300" and "200" leave both
                // views as they were.
                if(jsonObject.getString("code").equals("300")){
                    rlNoBankCard.setVisibility(View.VISIBLE);
                    rvShowBankCard.setVisibility(View.GONE);
                }else if(jsonObject.getString("code").equals("200")){
                    rlNoBankCard.setVisibility(View.GONE);
                    rvShowBankCard.setVisibility(View.VISIBLE);
                    data=new ArrayList<>();
                    JSONArray retvalue=jsonObject.getJSONArray("retvalue");
                    for(int i=0;i<retvalue.length();i++){
                        BankCardShowRvItem bankCardShowRvItem=new BankCardShowRvItem();
                        JSONObject oneBankCardObj=(JSONObject)retvalue.get(i);
                        bankCardShowRvItem.setCardId(oneBankCardObj.getString("id"));
                        bankCardShowRvItem.setCardName(oneBankCardObj.getString("bankOpen"));
                        // The same fixed description is shown for every card; it is not read from
                        // the reply.
                        bankCardShowRvItem.setCardExplain("储蓄卡/信用卡");
                        bankCardShowRvItem.setCardNum(oneBankCardObj.getString("bankId"));
                        data.add(bankCardShowRvItem);
                    }
                    // Each load creates a new layout manager and adapter instead of updating the
                    // existing one.
                    setAdapter();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String errorMsg, String where) {
        // A failure is only logged; the screen is not updated.
        if(where.equals("showBankCardList")){
            Log.e("showBankCardListError",errorMsg);
        }
    }

    private void setAdapter(){
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShowBankCard.setLayoutManager(manager);
        bankCardShowRvAdapter=new BankCardShowRvAdapter(R.layout.bank_card_show_rv_item,data);
        rvShowBankCard.setAdapter(bankCardShowRvAdapter);
        bankCardShowRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // Cards are read back from the adapter's own list at the tapped position.
                intent.putExtra("bankNum",bankCardShowRvAdapter.getData().get(position).getCardNum());
                intent.putExtra("bankName",bankCardShowRvAdapter.getData().get(position).getCardName());
                if(fromWhere.equals("WalletActivity")){//跳转到删除银行卡页面
                    intent.setClass(MyBankCardActivity.this,DeleteBankCardActivity.class);
                    // Only the delete path sends the card's record id; the take-money result
                    // carries just number and name.
                    intent.putExtra("bankId",bankCardShowRvAdapter.getData().get(position).getCardId());
                    startActivity(intent);
                }else if(fromWhere.equals("TakeMoneyActivity")){//返回选中的银行卡数据
                    // The caller reads "bankNum" and "bankName" from
                    // this intent in its result callback.
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }


}
