/*
 * Holds a server response envelope: an error id, a status code, an error description and a result.
 * The result is typed as Object, so each caller must cast or convert what getRetvalue returns.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

public class RegionStateBean {

    private String errid;
    private String code;
    private String errdes;
    private Object retvalue;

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

    public Object getRetvalue() {
        return retvalue;
    }

    public void setRetvalue(Object retvalue) {
        this.retvalue = retvalue;
    }
}
