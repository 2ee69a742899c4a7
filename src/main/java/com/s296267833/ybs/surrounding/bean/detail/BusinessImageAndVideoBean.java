/*
 * Describes one image or video of a merchant. It is Serializable and has only primitive and String
 * fields, so a whole list can travel in an Intent or Bundle.
 */
package com.s296267833.ybs.surrounding.bean.detail;

import java.io.Serializable;

/**
 * 商家的一张图片或一段视频。msg 为视频说明（Base64）；showAdd 为列表首位的“添加”格，
 * selected 为编辑时的选中状态
 */
public class BusinessImageAndVideoBean implements Serializable {
    private int id;
    private String imageUri;
    private String videoUri;
    private String msg;
    private boolean showAdd;
    /**
     * The only field with a setter, so an edit screen can toggle items without rebuilding the
     * list.
     */
    private boolean selected;

    public BusinessImageAndVideoBean(String imageUri, String videoUri, String msg) {
        this.imageUri = imageUri;
        this.videoUri = videoUri;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
