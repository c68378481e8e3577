/*
 * Holds one tour of the tour list as parsed from the response. Prices and integral are Strings,
 * while limit and stock are ints that read 0 when absent. Price, discount_price and pay_type are
 * the only fields with setters.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * A tour in the list (user/tour/lists).
 */
public class Tour {

    private String discount_price;
    /**
     * A raw String; nothing here parses it as a date.
     */
    private String end_time;
    private int id;
    private String integral;
    private int limit;
    private String name;
    private int pay_type;
    private String price;
    private int stock;
    /**
     * The image address as a String. This list entry has top_image where HomeTour has image.
     */
    private String top_image;

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getEnd_time() {
        return end_time;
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

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public String getTop_image() {
        return top_image;
    }
}
