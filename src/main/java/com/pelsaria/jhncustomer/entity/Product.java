/*
 * Holds one service of a category list, read-only after parsing. Both prices are Strings, and id
 * reads 0 if its key is absent.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * One service inside ProductHeader.server.
 */
public class Product {

    private String discount_price;
    private int id;
    private String image;
    private String name;
    private String price;

    public String getDiscount_price() {
        return discount_price;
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
}
