/*
 * One ticker line. VerticalPlayTextView shows only the text returned by getText; the url and type
 * are stored alongside it.
 */
package com.s296267833.ybs.activity.spellGroupModule.bean;

/**
 * 拼团首页滚动播报的一行文字
 */
public class VerticalTextViewBean {
    private String text;
    private String url;
    private String type;

    public VerticalTextViewBean(String text, String url, String type) {
        this.text = text;
        this.url = url;
        this.type = type;
    }

    public String getText() {
        return text;
    }
}
