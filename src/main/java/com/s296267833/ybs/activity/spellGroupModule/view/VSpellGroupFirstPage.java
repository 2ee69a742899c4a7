/*
 * View contract whose callbacks deliver banner pictures, shop activity and convenience maps, wheel
 * text, waiting orders, spell goods and an int array.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.activity.spellGroupModule.bean.AssembleListBean;
import com.s296267833.ybs.activity.spellGroupModule.bean.SpellGroupBannerPicBean;
import com.s296267833.ybs.view.BaseView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public interface VSpellGroupFirstPage extends BaseView {
     void setPCA(int[] ints);

     void setErrorMsg();

     void setBannerPic(List<SpellGroupBannerPicBean> bannerPic);

     void setShopActivity(HashMap map);

     void setWheelText(JSONArray wheelTextArray);

     /**
      * WaitUsedOrderActivity implements this whole interface but gives a body only to this method.
      */
     void setWaitUsedOrder(JSONArray list);

     void setSpellGoodsList(List<AssembleListBean.DataBean.ListBean> listBean);

     void notifyAdapter();

     void setConvenienceInfo(HashMap hashMap);
}
