package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the home list: 1 a section title (String), 2 a HomeGood, 3 a HomeTour.
 */
public class HomeMultipleItem implements MultiItemEntity {

    private int itemType;
    private Object data;

    public HomeMultipleItem(int itemType, Object data) {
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
