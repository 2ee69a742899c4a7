package com.s296267833.ybs.bean.neighbourCircle;

/**
 * 动态可关联的一项内容。title 为类别（"社区活动"、"城市活动"、"广告"或店铺类别名），
 * content 为显示的名称，identifying 为它的 id（店铺类别为 0）
 */
public class RelatedContentBean {
    private String title;
    private String content;
    private int identifying;

    public RelatedContentBean(String title, String content, int identifying) {
        this.title = title;
        this.content = content;
        this.identifying = identifying;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIdentifying() {
        return identifying;
    }
}
