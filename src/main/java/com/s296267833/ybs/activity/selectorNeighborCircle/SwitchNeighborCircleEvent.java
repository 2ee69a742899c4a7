/*
 * Carries the five values of a successful default-circle switch from SelectNeighborCirclesActivity
 * to EventBus subscribers, in the same shape as SwitchNeighborCircleBean.RetvalueBean.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

public class SwitchNeighborCircleEvent {
    private int newMsgNum;
    private String estatename;
    private int count;
    private int estateid;
    private String url;

    /**
     * Arguments are positional and newMsgNum, count and estateid are all ints, so swapping any two
     * of them still compiles but mixes up the values.
     */
    public SwitchNeighborCircleEvent(int newMsgNum, String estatename, int count, int estateid, String url) {
        this.newMsgNum = newMsgNum;
        this.estatename = estatename;
        this.count = count;
        this.estateid = estateid;
        this.url = url;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public String getEstatename() {
        return estatename;
    }

    public void setEstatename(String estatename) {
        this.estatename = estatename;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getEstateid() {
        return estateid;
    }

    public void setEstateid(int estateid) {
        this.estateid = estateid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
