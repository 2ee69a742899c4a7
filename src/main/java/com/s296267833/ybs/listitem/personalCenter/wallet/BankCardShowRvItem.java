/*
 * Holds one bank card for display: an id, the opening-bank name, a description, the card number
 * and a bank name, each a plain string with a getter and setter and no validation.
 */
package com.s296267833.ybs.listitem.personalCenter.wallet;

/**
 * 银行卡列表的一行
 */
public class BankCardShowRvItem {
    private String cardId;
    /** 开户行 */
    private String cardName;
    private String cardExplain;
    /** 卡号 */
    private String cardNum;
    /**
     * Stored separately from cardName, which holds the opening bank.
     */
    private String bankName;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardExplain() {
        return cardExplain;
    }

    public void setCardExplain(String cardExplain) {
        this.cardExplain = cardExplain;
    }

    public String getCardNum() {
        return cardNum;
    }

    /**
     * The number is kept as text, so leading zeros and full length survive; any masking for
     * display is left to the caller.
     */
    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
