/*
 * Immutable message holding the entered password, set in the constructor and read through getPwd.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

/**
 * 支付密码输入完成后发出
 */
public class PwdEvent {
    private String pwd;

    public PwdEvent(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }
}
