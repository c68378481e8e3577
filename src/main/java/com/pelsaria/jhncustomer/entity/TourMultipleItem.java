package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the tour detail list. Types 1 to 5 all carry the TourDetail.
 */
public class TourMultipleItem implements MultiItemEntity {

    private int itemType;
    private Object data;

    public TourMultipleItem(int itemType, Object data) {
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
