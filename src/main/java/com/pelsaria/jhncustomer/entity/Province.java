package com.pelsaria.jhncustomer.entity;

/**
 * One province, city or area of the region picker (user/pca/code).
 */
public class Province {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
