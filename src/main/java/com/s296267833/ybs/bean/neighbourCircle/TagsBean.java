package com.s296267833.ybs.bean.neighbourCircle;

/**
 * 动态标签及其使用次数
 */
public class TagsBean {
    private String content;
    private int amount;

    /**
     * 刚用过一次的标签
     */
    public TagsBean(String content) {
        this(content, 1);
    }

    public TagsBean(String content, int amount) {
        this.content = content;
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public int getAmount() {
        return amount;
    }
}
