package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A cell of the appointment picker: 1 the date title (String), 2 a date (ProductDate), 3 the time title (String), 4 a time (ProductDate).
 */
public class ProductTimeMultiple implements MultiItemEntity {

    private int itemType;
    private Object data;

    public ProductTimeMultiple(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
