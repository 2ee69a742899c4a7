/*
 * Gson-filled response that lists saved addresses under data.list. Every value, including tab and
 * sex, stays a String, so callers compare against "1" or "2" as text rather than as numbers.
 */
package com.s296267833.ybs.bean.convenienceStore;

import java.util.List;

/**
 * 用户的全部收货地址（Gson）。tab 为 "1" 的是默认地址；sex "1" 先生、"2" 女士
 */
public class GetAllGoodsAddressBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * list is null when the response has no list key and empty when it has an empty array, so
         * callers need to check for both.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String phone;
            private String address;
            /**
             * tab is compared as a String; a null tab does not equal "1".
             */
            private String tab;
            private String sex;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getTab() {
                return tab;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
