/*
 * Response wrapper for a newly added address. code carries the result code and data carries the
 * saved address with the id assigned to it; Gson fills the fields by reflection and they are only
 * read afterwards.
 */
package com.s296267833.ybs.bean.convenienceStore;

/**
 * 新增收货地址的返回（Gson）
 */
public class AddNewGetGoodsAddress {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any field missing from the response stays null.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String address;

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
    }
}
