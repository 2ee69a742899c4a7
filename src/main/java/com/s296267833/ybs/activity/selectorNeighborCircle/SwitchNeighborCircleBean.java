/*
 * Holds the parsed reply to the set-default request in setTribeComeDefault. The code field is
 * compared with the string "200" to decide success, and retvalue carries the new default circle's
 * values. SelectNeighborCirclesActivity copies those values field by field into a
 * SwitchNeighborCircleEvent.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

public class SwitchNeighborCircleBean {

    private String errid;
    /**
     * Kept as a String, so the success check is a string comparison against "200", not a numeric
     * one.
     */
    private String code;
    private String errdes;
    private RetvalueBean retvalue;

    public String getErrid() {
        return errid;
    }

    public void setErrid(String errid) {
        this.errid = errid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrdes() {
        return errdes;
    }

    public void setErrdes(String errdes) {
        this.errdes = errdes;
    }

    public RetvalueBean getRetvalue() {
        return retvalue;
    }

    public void setRetvalue(RetvalueBean retvalue) {
        this.retvalue = retvalue;
    }

    /**
     * Values of the circle just made default; setTribeComeDefault reads all five through these
     * getters.
     */
    public static class RetvalueBean {

        private int newMsgNum;
        private String estatename;
        private int count;
        private int estateid;
        private String url;

        public int getNewMsgNum() {
            return newMsgNum;
        }

        public void setNewMsgNum(int newMsgNum) {
            this.newMsgNum = newMsgNum;
        }

        public String getEstatename() {
            return estatename;
        }

        public void setEstatename(String estatename) {
            this.estatename = estatename;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getEstateid() {
            return estateid;
        }

        public void setEstateid(int estateid) {
            this.estateid = estateid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
