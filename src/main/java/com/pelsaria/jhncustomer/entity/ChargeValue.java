package com.pelsaria.jhncustomer.entity;

/**
 * One recharge preset (user/recharge/config). label is only set on the client.
 */
public class ChargeValue {

    private int id;
    private String price;
    private int send;
    private String label;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public int getSend() {
        return send;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
