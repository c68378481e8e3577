/*
 * Wraps SoccerRecord for a sectioned BaseRecyclerViewAdapterHelper list. The first constructor
 * makes a header row with a text label, and the second makes a data row that holds one record.
 */
package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SoccerRecordSection extends SectionEntity<SoccerRecord> {

    public SoccerRecordSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SoccerRecordSection(SoccerRecord t) {
        super(t);
    }
}
