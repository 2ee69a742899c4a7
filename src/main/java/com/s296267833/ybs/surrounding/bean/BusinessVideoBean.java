/*
 * Holds one merchant video's address and encoded description, both fixed at construction; only the
 * address can be read back.
 */
package com.s296267833.ybs.surrounding.bean;

/**
 * 商家的一段视频：地址和说明（Base64）
 */
public class BusinessVideoBean {
    private String videoAddress;
    private String msg;

    public BusinessVideoBean(String videoAddress, String msg) {
        this.videoAddress = videoAddress;
        this.msg = msg;
    }

    public String getVideoAddress() {
        return videoAddress;
    }
}
