/*
 * Holds the cart response: its lines in list, plus address, address_id, free and pick_address, all
 * read-only since no setters exist.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * The cart (user/cart/lists) with the default address and the free delivery threshold.
 */
public class GoodCar {

    private String address;
    private int address_id;
    private String free;
    /**
     * Each GoodCarList carries its own GoodDetail; list stays null if nothing fills it, as it has
     * no initial value.
     */
    private List<GoodCarList> list;
    private String pick_address;

    public String getAddress() {
        return address;
    }

    public int getAddress_id() {
        return address_id;
    }

    public String getFree() {
        return free;
    }

    public List<GoodCarList> getList() {
        return list;
    }

    public String getPick_address() {
        return pick_address;
    }
}
