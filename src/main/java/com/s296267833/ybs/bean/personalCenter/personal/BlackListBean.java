package com.s296267833.ybs.bean.personalCenter.personal;

import java.util.List;

/**
 * 黑名单（Gson）：data 为分组，每组的 list 为被拉黑的用户
 */
public class BlackListBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String img;
            private String nickname;
            private String selfsign;
            /** "0"/"1"/"2" */
            private String sex;
            /** 逗号分隔的标签 */
            private String label;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSelfsign() {
                return selfsign;
            }

            public String getSex() {
                return sex;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
