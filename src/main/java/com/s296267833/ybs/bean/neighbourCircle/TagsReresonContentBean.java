package com.s296267833.ybs.bean.neighbourCircle;

import java.io.Serializable;

/**
 * 动态已选的一项关联内容：id、显示的名称和类别（"社区活动"、"城市活动"、"便利店"等）
 */
public class TagsReresonContentBean implements Serializable {
    private int id;
    private String title;
    private String type;

    public TagsReresonContentBean(int id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
