/*
 * Takes all six fields of one video record in a single constructor; with no setters or getters the
 * record cannot change after it is built.
 */
package com.s296267833.ybs.surrounding.event.business;

/**
 * 商家的一条视频记录
 */
public class VideoInfo {
    private int id;
    private int storeId;
    private String addtime;
    private int type;
    /** 视频地址 */
    private String address;
    /** 视频说明（Base64） */
    private String msg;

    public VideoInfo(int id, int storeId, String addtime, int type, String address, String msg) {
        this.id = id;
        this.storeId = storeId;
        this.addtime = addtime;
        this.type = type;
        this.address = address;
        this.msg = msg;
    }
}
