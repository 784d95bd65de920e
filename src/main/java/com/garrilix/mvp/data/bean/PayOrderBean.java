/*
 * Read-only payment parameters for starting a WeChat payment, all of them strings.
 */
package com.garrilix.mvp.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 统一下单返回的微信支付参数
 */
public class PayOrderBean {
    private String appid;
    private String partnerid;
    private String prepay_id;
    /**
     * package is a Java keyword, so the field is named packageX and the annotation maps it to the
     * package key in the JSON.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackageX() {
        return packageX;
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
}
