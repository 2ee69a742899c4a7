/*
 * View contract receiving a spell goods info map and a list of SpellOrderPerpleLvBean group
 * entries.
 */
package com.s296267833.ybs.activity.spellGroupModule.view;

import com.s296267833.ybs.activity.spellGroupModule.bean.SpellOrderPerpleLvBean;
import com.s296267833.ybs.view.BaseView;

import java.util.HashMap;
import java.util.List;

public interface VSpellOrderGoodDec extends BaseView {
    void setSpellGoodsInfo(HashMap spellGoodsInfo);

    void setGroupList(List<SpellOrderPerpleLvBean> groupList);
}
