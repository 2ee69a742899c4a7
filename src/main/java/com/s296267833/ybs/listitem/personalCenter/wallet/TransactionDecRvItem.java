/*
 * Carries one wallet transaction row: id, type code, description, withdrawal state, time and
 * amount. All six are strings with a plain getter and setter each, and nothing here parses or
 * validates them, so codes, dates and amounts arrive exactly as the caller set them.
 */
package com.s296267833.ybs.listitem.personalCenter.wallet;

/**
 * 交易明细的一行。transactionType 为交易类型代码（"4" 提现到银行卡等），
 * takeMoneyState 为提现状态（"0" 审核中，"1" 失败，"2" 成功）
 */
public class TransactionDecRvItem {
    private String id;
    private String transactionType;
    private String detail;
    /**
     * Compare as text against "0", "1" or "2"; null or any other value matches no state.
     */
    private String takeMoneyState;
    private String transactionTime;
    /**
     * Amount in the form the caller formatted it; nothing here adds a sign, decimal places or
     * currency.
     */
    private String transactionMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTakeMoneyState() {
        return takeMoneyState;
    }

    public void setTakeMoneyState(String takeMoneyState) {
        this.takeMoneyState = takeMoneyState;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransactionMoney() {
        return transactionMoney;
    }

    public void setTransactionMoney(String transactionMoney) {
        this.transactionMoney = transactionMoney;
    }
}
