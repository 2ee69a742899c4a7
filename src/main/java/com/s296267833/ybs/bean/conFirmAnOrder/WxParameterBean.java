/*
 * Immutable set of the seven values the WeChat Pay app request needs, filled once in the
 * constructor and read back through getters.
 */
package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 微信支付下单参数
 */
public class WxParameterBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * packageValue holds the request's package value; the name avoids the Java keyword package,
     * which is why toString prints it under the key package.
     */
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public WxParameterBean(String appid, String partnerid, String prepayid, String packageValue,
                           String noncestr, String timestamp, String sign) {
        this.appid = appid;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.packageValue = packageValue;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // sign is left out of this string, so logging the bean shows every field except the
        // signature.
        return "WxParameterBean{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + packageValue + ", noncestr=" + noncestr + ", timestamp=" + timestamp + "}";
    }
}
