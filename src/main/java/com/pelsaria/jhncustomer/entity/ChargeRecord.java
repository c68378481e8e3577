/*
 * Holds one recharge as an amount and a time, both strings; the fields are private, have no
 * setters and are set only by the constructor, so a record never changes.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * One recharge inside a month of user/recharge/log.
 */
public class ChargeRecord {

    private String amount;
    private String recharge_time;

    public ChargeRecord(String amount, String recharge_time) {
        this.amount = amount;
        this.recharge_time = recharge_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getRecharge_time() {
        return recharge_time;
    }
}
