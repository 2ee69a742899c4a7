package com.s296267833.ybs.bean.personalCenter.login;

/**
 * 注册时选好小区后的返回 retvalue（Gson）：用户信息、用户地址记录和小区（部落）id
 */
public class UserRegistSuccessBean {
    private UserBean user;
    private UseraddressBean useraddress;
    private int estateid;

    public UserBean getUser() {
        return user;
    }

    public UseraddressBean getUseraddress() {
        return useraddress;
    }

    public int getEstateid() {
        return estateid;
    }

    public static class UserBean {
        private int id;
        private String tel;
        private String wx;
        private String qq;
        private String img;
        private String bg_img;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getTel() {
            return tel;
        }

        public String getWx() {
            return wx;
        }

        public String getQq() {
            return qq;
        }

        public String getImg() {
            return img;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class UseraddressBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
