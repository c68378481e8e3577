package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * One page of a list endpoint.
 */
public class BaseList<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
