package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * A goods category (user/good/lists) with its goods.
 */
public class GoodHeader {

    private List<Good> good;
    private String name;

    public List<Good> getGood() {
        return good;
    }

    public String getName() {
        return name;
    }
}
