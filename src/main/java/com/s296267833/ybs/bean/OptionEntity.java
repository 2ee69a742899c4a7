package com.s296267833.ybs.bean;

/**
 * 长按弹出菜单里的一个选项：编号、图标地址（可为空）和文字
 */
public class OptionEntity {
    private int optionId;
    private String optionIcon;
    private String optionName;

    public OptionEntity(int optionId, String optionIcon, String optionName) {
        this.optionId = optionId;
        this.optionIcon = optionIcon;
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }
}
