package com.s296267833.ybs.bean.v300.netBean;

/**
 * 用户的会员卡
 */
public class NetUserMemberBean {

    /**
     * 一张会员卡：名称、到期时间和积分
     */
    public static class DataBean {
        private String name;
        private String endTime;
        private int integral;

        public DataBean(String name, String endTime, int integral) {
            this.name = name;
            this.endTime = endTime;
            this.integral = integral;
        }

        public String getName() {
            return name;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
