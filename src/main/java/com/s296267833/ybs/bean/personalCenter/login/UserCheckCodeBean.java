/*
 * Carries the reply to a request for a login verification code, with three status strings and the
 * code itself in retvalue.
 */
package com.s296267833.ybs.bean.personalCenter.login;

// 验证码登录
// 获取验证码
public class UserCheckCodeBean {

    /**
     * errid : 0
     * code : success
     * errdes :
     * retvalue : 8416
     */

    private String errid;
    private String code;
    private String errdes;
    /**
     * Kept as text, so a code beginning with 0, such as 0412, keeps its leading zero, which an int
     * would drop.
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
