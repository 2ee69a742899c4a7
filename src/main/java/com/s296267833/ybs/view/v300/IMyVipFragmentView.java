/*
 * BaseView screen that also accepts a list of user member data beans through setUserMember.
 */
package com.s296267833.ybs.view.v300;

import com.s296267833.ybs.bean.v300.netBean.NetUserMemberBean;
import com.s296267833.ybs.view.BaseView;

import java.util.List;

public interface IMyVipFragmentView  extends BaseView{
    void setUserMember(List<NetUserMemberBean.DataBean> list);
}
