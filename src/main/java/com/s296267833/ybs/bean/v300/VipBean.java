package com.s296267833.ybs.bean.v300;

/**
 * 一张会员卡：名称、到期时间和积分
 */
public class VipBean {
    private String name;
    private String deadline;
    private int score;

    public String getName() {
        return name;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getScore() {
        return score;
    }
}
