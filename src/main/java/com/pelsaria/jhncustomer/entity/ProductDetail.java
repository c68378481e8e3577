/*
 * Holds the full description of one service as parsed from the response, read-only since there are
 * no setters. Besides price and discount_price it carries extra_price and discount_extra_price,
 * with extra_value next to value, and calculation_type as an int. The appointment fields
 * start_appointment_time and finish_appointment_time come as two plain Strings.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * A service (user/server/detail/{id}). Prices are strings; address_id is the default service address, a string.
 */
public class ProductDetail {

    private String address;
    private String address_id;
    /**
     * Reads 0 both when sent as 0 and when the key is absent, since an int field keeps its
     * default.
     */
    private int calculation_type;
    private String detail;
    private String discount_extra_price;
    private String discount_price;
    private String extra_price;
    /**
     * Kept as a String like value, so both need parsing before any arithmetic or comparison.
     */
    private String extra_value;
    private String finish_appointment_time;
    private int id;
    private String image;
    private String name;
    private String price;
    private String start_appointment_time;
    private String summary;
    private String value;

    public String getAddress() {
        return address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public int getCalculation_type() {
        return calculation_type;
    }

    public String getDetail() {
        return detail;
    }

    public String getDiscount_extra_price() {
        return discount_extra_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getExtra_price() {
        return extra_price;
    }

    public String getExtra_value() {
        return extra_value;
    }

    public String getFinish_appointment_time() {
        return finish_appointment_time;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_appointment_time() {
        return start_appointment_time;
    }

    public String getSummary() {
        return summary;
    }

    public String getValue() {
        return value;
    }
}
