/*
 * Holds what a pay call returns. Every field is read-only after parsing, since the class has no
 * setters.
 */
package com.pelsaria.jhncustomer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What a pay call returns: the WeChat request fields for pay_type 1, order_string for Alipay (2); id is the service order.
 */
public class OrderPay {

    private String appid;
    private int id;
    private String noncestr;
    private String order_string;
    /**
     * package is a Java keyword and cannot be a field name, so this Gson annotation maps the JSON
     * key package onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a String exactly as received, not as a number.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public int getId() {
        return id;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrder_string() {
        return order_string;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
