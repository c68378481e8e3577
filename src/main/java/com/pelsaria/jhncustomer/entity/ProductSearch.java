package com.pelsaria.jhncustomer.entity;

/**
 * One hit of the service search (user/server/search).
 */
public class ProductSearch {

    private int id;
    private String image;
    private String name;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
