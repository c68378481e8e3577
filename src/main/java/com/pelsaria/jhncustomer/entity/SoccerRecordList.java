/*
 * Pairs a month label with the list of SoccerRecord entries that belong under it. The list is
 * stored and returned by reference and is null until set.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

public class SoccerRecordList {
    private String month;
    private List<SoccerRecord> soccerRecords;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<SoccerRecord> getSoccerRecords() {
        return soccerRecords;
    }

    public void setSoccerRecords(List<SoccerRecord> soccerRecords) {
        this.soccerRecords = soccerRecords;
    }
}
