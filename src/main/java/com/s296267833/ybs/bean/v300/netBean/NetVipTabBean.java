package com.s296267833.ybs.bean.v300.netBean;

import com.s296267833.ybs.bean.v300.VipTabBean;

import java.util.List;

/**
 * 会员卡分类的返回（Gson）
 */
public class NetVipTabBean {
    private int code;
    private String msg;
    private List<VipTabBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipTabBean> getData() {
        return data;
    }
}
