package com.s296267833.ybs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区文件（pca.json）里的一个省（Gson）
 */
public class PCA implements Serializable {
    private String pname;
    private int pid;
    private List<CitysBean> citys;

    public String getPname() {
        return pname;
    }

    public int getPid() {
        return pid;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean implements Serializable {
        private String cname;
        private int cid;
        private List<AreasBean> areas;

        public String getCname() {
            return cname;
        }

        public int getCid() {
            return cid;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public static class AreasBean implements Serializable {
            private String area;
            /** 区的 id */
            private int cityId;

            public String getArea() {
                return area;
            }

            public int getCityId() {
                return cityId;
            }
        }
    }
}
