package com.s296267833.ybs.bean.personalCenter.personal;

/**
 * 个人资料（Gson）。sex 1 男、2 女；birthday 以 "yyyy" 开头；label、taglib 为逗号分隔
 */
public class PersonalMessageBean {
    private String img;
    private String nickname;
    private int sex;
    private String birthday;
    private String selfsign;
    private String label;
    private String taglib;

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSelfsign() {
        return selfsign;
    }

    public String getLabel() {
        return label;
    }

    public String getTaglib() {
        return taglib;
    }
}
