/*
 * Gson-filled store info under retvalue, with every value kept as a String. Callers must handle
 * both a null list, when the key is absent, and an empty one.
 */
package com.s296267833.ybs.bean.find;

import java.util.List;

/**
 * 部落的便利店信息（Gson），retvalue 为空数组表示没有店铺
 */
public class FindShopMegBean {
    private List<RetvalueBean> retvalue;

    public List<RetvalueBean> getRetvalue() {
        return retvalue;
    }

    public static class RetvalueBean {
        private String id;
        private String phone;
        /** 起送价 */
        private String sendprice;
        /** "1" 为展示 */
        private String show_status;
        /** "2" 营业，"1" 打烊 */
        private String ystatus;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getSendprice() {
            return sendprice;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getYstatus() {
            return ystatus;
        }
    }
}
