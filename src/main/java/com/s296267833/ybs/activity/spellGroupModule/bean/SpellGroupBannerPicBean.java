/*
 * Immutable banner entry for the group-buy home page, holding two image addresses, an int type and
 * a content string. All four are set once in the constructor and only read afterwards.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

/**
 * 拼团首页的一张轮播图：前景图、背景图，type 1 时点开 content（网址）
 */
public class SpellGroupBannerPicBean {
    private String vistaimg;
    private String backgroundimg;
    private int type;
    private String content;

    public SpellGroupBannerPicBean(String vistaimg, String backgroundimg, int type, String content) {
        this.vistaimg = vistaimg;
        this.backgroundimg = backgroundimg;
        this.type = type;
        this.content = content;
    }

    public String getVistaimg() {
        return vistaimg;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
