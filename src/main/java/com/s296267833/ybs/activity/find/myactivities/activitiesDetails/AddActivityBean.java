/*
 * Gson result of joining or leaving an activity: a string code plus a RetvalueBean holding the
 * activity's id, image, count, status and participant avatar URLs, exposed only through getters.
 */
package com.s296267833.ybs.activity.find.myactivities.activitiesDetails;

/**
 * 报名 / 退出活动的返回（Gson）。code "200" 成功，报名时 "201" 人数已满、"202" 已解散
 */
public class AddActivityBean {
    /**
     * Kept as a string, so callers compare it against "200" rather than a number.
     */
    private String code;
    private RetvalueBean retvalue;

    public String getCode() {
        return code;
    }

    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public static class RetvalueBean {
        /** 活动 id */
        private int id;
        private String img;
        /** 报名人数 */
        private int count;
        private String status;
        /** 逗号分隔的参与者头像地址 */
        private String url;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
