/*
 * A popup for picking a bank card. It lists the user's cards from a server request and offers
 * close, WeChat and add-card buttons. The constructor wires the buttons and starts the request at
 * once, and the list adapter is created only when a successful response arrives. Button taps are
 * reported through BankCardCallback as codes 0 (close), 1 (WeChat) and 2 (add card). Tapping a
 * card instead posts a BankCardEvent on EventBus. setBankCardClick must be called before any
 * button is tapped, because onClick calls the callback directly.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.s296267833.ybs.MyApplication;
import com.s296267833.ybs.R;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.listitem.personalCenter.wallet.BankCardShowRvItem;
import com.s296267833.ybs.util.HttpUtil;
import com.s296267833.ybs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class BankPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView iv_close;
    private RecyclerView rv_bank_list;
    private TextView tv_wechat;
    private TextView tv_add_bank_card;
    private List<BankCardShowRvItem> data;
    private BankCardAdapter adapter;
    /**
     * Stays null until setBankCardClick is called.
     */
    private BankCardCallback bankCardClick;

    private Context context;

    public BankPopup(Context context) {
        super(context);
        iv_close = (TextView) findViewById(R.id.iv_close);
        rv_bank_list = (RecyclerView) findViewById(R.id.rv_bank_list);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_add_bank_card = (TextView) findViewById(R.id.tv_add_bank_card);
        iv_close.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_add_bank_card.setOnClickListener(this);
        this.context = context;
        // Runs last, after the views are found and context is stored, because the response path
        // builds the list with both.
        getBankCardList();
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateVerticalAnimation(500,0,300);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.bank_popup);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Each button reports its code to the callback and then closes the popup without
                // the exit animation.
                bankCardClick.bankCardClick(0);
                dismissWithOutAnima();
                break;
            case R.id.tv_add_bank_card:
                bankCardClick.bankCardClick(2);
                dismissWithOutAnima();
                break;
            case R.id.tv_wechat:
                bankCardClick.bankCardClick(1);
                dismissWithOutAnima();
                break;
        }
    }

    private void getBankCardList() {
        // The path is the base URL, then 1/, then the user id; for example, user id 42 gives a
        // path ending in 1/42.
        String url = UrlConfig.showBankCardList + "1/" + MyApplication.getInstanse().getmUid();
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String error) {
                // On failure, only a toast is shown; no adapter is set, so the list stays empty.
                ToastUtils.show("银行卡列表获取失败");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only code "200" fills data. With any other code, data keeps its earlier
                    // value (null before any successful load), and the following steps end in the
                    // catch block, so no new list is shown.
                    if (jsonObject.getString("code").equals("200")) {
                        JSONArray retvalue = jsonObject.getJSONArray("retvalue");
                        // A new list is built for each successful response, so earlier results are
                        // replaced rather than appended.
                        data = new ArrayList<>();
                        for (int i = 0; i < retvalue.length(); i++) {
                            JSONObject object = (JSONObject) retvalue.get(i);
                            BankCardShowRvItem bankCardShowRvItem = new BankCardShowRvItem();
                            bankCardShowRvItem.setCardId(object.getString("id"));
                            bankCardShowRvItem.setCardName(object.getString("bankOpen"));
                            // The card type text is the same fixed label for every card; it is not
                            // read from the response.
                            bankCardShowRvItem.setCardExplain("储蓄卡/信用卡");
                            // bankId is stored as the card number, which BankCardAdapter shortens
                            // to its last four characters.
                            bankCardShowRvItem.setCardNum(object.getString("bankId"));
                            bankCardShowRvItem.setBankName(object.getString("bankName"));
                            data.add(bankCardShowRvItem);
                        }
                    }
                    Log.d("datadata", data.toString());
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a new layout manager and adapter on each call, bound to the current data list.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bank_list.setLayoutManager(manager);

        adapter = new BankCardAdapter(R.layout.item_bank_card, data);
        rv_bank_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed first. Then the tapped card's name, number, the tag
                // "binkCard" and bank name are posted; position indexes data, the same list the
                // adapter shows.
                dismissWithOutAnima();
                EventBus.getDefault().post(new BankCardEvent(data.get(position).getCardName(),data.get(position).getCardNum(),"binkCard",data.get(position).getBankName()));
            }
        });
    }

    public void setBankCardClick(BankCardCallback bankCardClick) {
        this.bankCardClick = bankCardClick;
    }

    /**
     * Receives 0 for close, 1 for WeChat and 2 for add card; card selection is not reported here.
     */
    public interface BankCardCallback {
        void bankCardClick(int clickType);
    }

}
