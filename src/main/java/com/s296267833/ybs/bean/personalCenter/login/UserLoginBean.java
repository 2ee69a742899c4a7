package com.s296267833.ybs.bean.personalCenter.login;

/**
 * 登录成功（code "200"）的返回（Gson）：用户信息和当前小区地址
 */
public class UserLoginBean {
    private String code;
    private RetvalueBean retvalue;

    public String getCode() {
        return code;
    }

    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public static class RetvalueBean {
        private UserBean user;
        private AddressBean address;

        public UserBean getUser() {
            return user;
        }

        public AddressBean getAddress() {
            return address;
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

        public static class AddressBean {
            /** 用户地址（小区）记录的 id */
            private int id;
            /** 小区（部落）id */
            private int estateid;

            public int getId() {
                return id;
            }

            public int getEstateid() {
                return estateid;
            }
        }
    }
}
