/*
 * Gson-filled activity detail in which retvalue holds the user's own sign-up status and the
 * activity itself. The activity keeps most values as strings as sent, including the region ids,
 * while the head count limit, the current count and the creator's user_id are ints. Nothing is
 * decoded or parsed here, so callers decode content from Base64 and split url on commas
 * themselves.
 */
package com.s296267833.ybs.bean.find;

/**
 * 活动详情（Gson）
 */
public class FindActivityDetailBean {
    private String code;
    private RetvalueBean retvalue;

    public String getCode() {
        return code;
    }

    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public static class RetvalueBean {
        /** 0 表示当前用户已报名 */
        private int status;
        private ActivityBean activity;

        /**
         * This outer status is an int for the user's sign-up state; it differs from the activity's
         * String status, which holds the stage text.
         */
        public int getStatus() {
            return status;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public static class ActivityBean {
            private String title;
            /** Base64 */
            private String content;
            private String type;
            /** 人数上限，0 为不限 */
            private int acount;
            /**
             * count sits beside acount, and because acount 0 means no limit, any comparison of the
             * two must treat 0 separately; for example, count 50 against acount 0 is not over a
             * limit, while count 20 against acount 20 reaches it.
             */
            private int count;
            /**
             * deadline_time, begin and end are raw strings that nothing here parses or orders.
             */
            private String deadline_time;
            private String begin;
            private String end;
            private String address;
            /** 逗号分隔的参与者头像地址 */
            private String url;
            private int user_id;
            /** 报名中 / 进行中 / 已完成 / 已解散 */
            private String status;
            private String dissvloe_content;
            private String province;
            private String city;
            private String area;
            /**
             * The region ids arrive as strings, unlike the int ids in DefaultAddress, so comparing
             * them needs a parse.
             */
            private String provinceid;
            private String cityid;
            private String areaid;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }

            public int getAcount() {
                return acount;
            }

            public int getCount() {
                return count;
            }

            public String getDeadline_time() {
                return deadline_time;
            }

            public String getBegin() {
                return begin;
            }

            public String getEnd() {
                return end;
            }

            public String getAddress() {
                return address;
            }

            public String getUrl() {
                return url;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getStatus() {
                return status;
            }

            public String getDissvloe_content() {
                return dissvloe_content;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getProvinceid() {
                return provinceid;
            }

            public String getCityid() {
                return cityid;
            }

            public String getAreaid() {
                return areaid;
            }
        }
    }
}
