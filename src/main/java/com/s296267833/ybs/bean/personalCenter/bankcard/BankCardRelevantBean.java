package com.s296267833.ybs.bean.personalCenter.bankcard;

/**
 * 只读取返回码的通用返回（Gson）
 */
public class BankCardRelevantBean {
    private String code;

    public String getCode() {
        return code;
    }
}
