package com.s296267833.ybs.bean.personalCenter.login;

/**
 * 微信授权后取得的用户信息（Gson）。sex 1 男、2 女
 */
public class UserWxLoginBean {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
