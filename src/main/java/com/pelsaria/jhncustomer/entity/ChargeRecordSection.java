/*
 * Wraps a ChargeRecord as a section-list row: the two-argument constructor builds a row flagged by
 * isHeader with a title, the one-argument one an item row.
 */
package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 充值的记录
 */


public class ChargeRecordSection extends SectionEntity<ChargeRecord> {
    public ChargeRecordSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ChargeRecordSection(ChargeRecord chargeRecord) {
        super(chargeRecord);
    }
}
