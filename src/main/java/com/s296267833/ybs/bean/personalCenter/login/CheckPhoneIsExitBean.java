/*
 * Carries the reply to a check of whether a phone number exists: errid, code and errdes report how
 * the request went, and retvalue carries the answer.
 */
package com.s296267833.ybs.bean.personalCenter.login;

//验证手机是否存在返回Bean
public class CheckPhoneIsExitBean {

    /**
     * errid : 0
     * code : success
     * errdes :
     * retvalue : true
     */

    private String errid;
    private String code;
    private String errdes;
    /**
     * A String, so an answer like the sample's true must be compared as the text "true", not read
     * as a boolean.
     */
    private String retvalue;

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

    public String getRetvalue() {
        return retvalue;
    }

    public void setRetvalue(String retvalue) {
        this.retvalue = retvalue;
    }
}
