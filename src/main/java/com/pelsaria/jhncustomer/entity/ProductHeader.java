/*
 * Holds one service category with its services. server is null if the key is missing, and each of
 * its elements is a Product.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * A service category (user/server/lists) with its services.
 */
public class ProductHeader {

    private int id;
    private String name;
    private List<Product> server;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Product> getServer() {
        return server;
    }
}
