/*
 * Immutable snapshot of one open group: its int id, an int state code, the leader's picture and
 * name, and the remaining time as a long. The countdown is fixed at construction, so a ticking
 * display must work out the time left itself; this object does not change.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

/**
 * 正在拼的一个团：团 id、状态、团长头像和名字、剩余秒数
 */
public class SpellOrderPerpleLvBean {
    private int id;
    private int spellState;
    private String userImg;
    private String userName;
    private long countDownSeconds;

    public SpellOrderPerpleLvBean(int id, int spellState, String userImg, String userName, long countDownSeconds) {
        this.id = id;
        this.spellState = spellState;
        this.userImg = userImg;
        this.userName = userName;
        this.countDownSeconds = countDownSeconds;
    }

    public int getId() {
        return id;
    }

    public int getSpellState() {
        return spellState;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public long getCountDownSeconds() {
        return countDownSeconds;
    }
}
