/*
 * Holds one good as its detail endpoint returns it, and the same type is nested in each cart line.
 * Most fields are read-only; cart_num, discount_price, pay_type and price have setters, so these
 * four are the values that can be changed on an object already received.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * A good (user/good/detail/{id}); also the good of a cart line.
 */
public class GoodDetail {

    private String address;
    private int address_id;
    private int cancel;
    private int cart_num;
    /**
     * Opening and closing times are strings kept as received; no parsing happens here.
     */
    private String close_time;
    private String detail;
    private String discount_price;
    private String end_image;
    private String free;
    /**
     * id has no setter, so it stays as received.
     */
    private int id;
    private String integral;
    private int limit;
    private String name;
    private String open_time;
    /**
     * Same int field name as Good.pay_type; nothing here limits its range.
     */
    private int pay_type;
    private String pick_address;
    /**
     * price, discount_price and integral are strings, as in Good, so they must be parsed before
     * comparing or adding.
     */
    private String price;
    private int special;
    private String top_image;

    public String getAddress() {
        return address;
    }

    public int getAddress_id() {
        return address_id;
    }

    public int getCancel() {
        return cancel;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getDetail() {
        return detail;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getEnd_image() {
        return end_image;
    }

    public String getFree() {
        return free;
    }

    public int getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public int getLimit() {
        return limit;
    }

    public String getName() {
        return name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPick_address() {
        return pick_address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSpecial() {
        return special;
    }

    public String getTop_image() {
        return top_image;
    }
}
