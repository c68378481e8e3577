package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the set meal detail: 1 the first, 2 a middle, 3 the last SetMealDetail.SubServerBean.
 */
public class SetMealDetailMultiple implements MultiItemEntity {

    private int itemType;
    private Object data;

    public SetMealDetailMultiple(int itemType, Object data) {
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
