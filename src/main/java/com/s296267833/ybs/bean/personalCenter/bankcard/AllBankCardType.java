package com.s296267833.ybs.bean.personalCenter.bankcard;

/**
 * 可绑定的一种银行卡（Gson）：id 和银行名称
 */
public class AllBankCardType {
    private int id;
    private String bank;

    public int getId() {
        return id;
    }

    public String getBank() {
        return bank;
    }
}
