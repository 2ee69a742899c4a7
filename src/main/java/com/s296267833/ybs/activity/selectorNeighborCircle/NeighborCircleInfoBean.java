/*
 * Gson target for the neighbourhood detail response, filled by matching JSON key names: the
 * top-level code and a nested retvalue object. With no setters, the values come only from parsing.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

/**
 * 邻居圈（小区）详情（Gson）。status 1 正常、2 审核中；guanjia 0 没有管家、1 有、2 申请中
 */
public class NeighborCircleInfoBean {
    private String code;
    /**
     * Null when the response has no retvalue key, so check the code before reading it.
     */
    private RetvalueBean retvalue;

    public String getCode() {
        return code;
    }

    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public static class RetvalueBean {
        private String img;
        private String estate;
        private String num;
        private String msg;
        private String address;
        /**
         * status and guanjia stay 0 when their keys are missing. For guanjia that reads the same
         * as no manager, and for status it matches neither listed value.
         */
        private int status;
        private int guanjia;
        private String phone;

        public String getImg() {
            return img;
        }

        public String getEstate() {
            return estate;
        }

        public String getNum() {
            return num;
        }

        public String getMsg() {
            return msg;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }

        public int getGuanjia() {
            return guanjia;
        }

        public String getPhone() {
            return phone;
        }
    }
}
