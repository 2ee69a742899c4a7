/*
 * Fetches goods information for a group-buy activity and a user, then uses flag to decide which of
 * two parsed results to give the view. PSpellOrderGoodDec parses either the goods info or the
 * group people list from the same response.
 */
package com.s296267833.ybs.activity.spellGroupModule.model;

import android.util.Log;

import com.s296267833.ybs.activity.spellGroupModule.presenter.PSpellOrderGoodDec;
import com.s296267833.ybs.activity.spellGroupModule.view.VSpellOrderGoodDec;
import com.s296267833.ybs.config.UrlConfig;
import com.s296267833.ybs.util.HttpUtil;

public class MSpellOrderGoodDec {

    private VSpellOrderGoodDec vSpellOrderGoodDec;
    private PSpellOrderGoodDec pSpellOrderGoodDec;


    public MSpellOrderGoodDec(VSpellOrderGoodDec mVSpellOrderGoodDec){
        this.vSpellOrderGoodDec =mVSpellOrderGoodDec;
        pSpellOrderGoodDec =new PSpellOrderGoodDec();
    }

    public void getSpellGoodsInfo(String activtyId, int uid, final int flag){
        String url= UrlConfig.aroundGetGroupGoodsInfo+activtyId+"&uid="+uid;
        Log.e("FTH","获取拼团活动商品info url="+url);
        HttpUtil.sendGetHttp(url, new HttpUtil.HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                // Errors give the view only the message, with null as the second argument.
                vSpellOrderGoodDec.requestFail(errorMsg, null);
            }

            @Override
            public void onSuccess(Object response) {
                Log.e("FTH","获取拼团商品info="+response.toString());
                // A flag of 1 sends the parsed goods info. Any other value sends the group people
                // list parsed from the same response.
                if (flag==1){
                    vSpellOrderGoodDec.setSpellGoodsInfo(pSpellOrderGoodDec.parseSpellGoodsInfo(response.toString()));
                }else {
                    vSpellOrderGoodDec.setGroupList(pSpellOrderGoodDec.parseGroupPeopleList(response.toString()));
                }

            }
        });
    }
}
