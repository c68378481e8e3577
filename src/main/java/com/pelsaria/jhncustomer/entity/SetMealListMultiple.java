package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the set meal list: 1 the SetMealList, 2 a middle and 3 the last SetMealList.SubServerBean.
 */
public class SetMealListMultiple implements MultiItemEntity {

    private int itemType;
    private Object data;

    public SetMealListMultiple(int itemType, Object data) {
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
