/*
 * Immutable message carrying the chosen card's name, number and holder name, plus a source tag.
 * All four values are set once in the constructor and only read afterwards, so getType can tell
 * where the event came from.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

/**
 * 在银行卡弹窗里选中一张卡后发出
 */
public class BankCardEvent {
    private String cardName;
    private String cardNum;
    /** 来源标记，弹窗发出时为 "binkCard" */
    private String type;
    private String userName;

    public BankCardEvent(String cardName, String cardNum, String type, String userName) {
        this.cardName = cardName;
        this.cardNum = cardNum;
        this.type = type;
        this.userName = userName;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
