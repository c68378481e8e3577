/*
 * Pairs a month label with the recharge entries for that month; nothing is computed, and either
 * field stays null until its setter is called.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * 充值的记录
 */


public class ChargeRecordList {
    private String month;

    private List<ChargeRecord> recharge;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<ChargeRecord> getRecharge() {
        return recharge;
    }

    public void setRecharge(List<ChargeRecord> recharge) {
        this.recharge = recharge;
    }
}
