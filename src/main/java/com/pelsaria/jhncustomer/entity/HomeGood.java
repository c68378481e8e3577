/*
 * Holds one good shown on the home page as parsed from the response. Prices and integral are kept
 * as Strings and need parsing before arithmetic. Only price, discount_price and pay_type have
 * setters, so every other field keeps its parsed value.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * A good on the home page (user/index).
 */
public class HomeGood {

    private String discount_price;
    /**
     * An absent id reads as 0, because an int field keeps its default.
     */
    private int id;
    private String image;
    private String integral;
    private String name;
    private int pay_type;
    private String price;
    private int special;

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIntegral() {
        return integral;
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

    public int getSpecial() {
        return special;
    }
}
