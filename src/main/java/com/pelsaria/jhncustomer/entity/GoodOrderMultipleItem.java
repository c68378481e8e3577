package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the goods order list: 1 the order header (GoodOrderList), 2 one GoodOrderList.GoodBean, 3 the order footer (GoodOrderList).
 */
public class GoodOrderMultipleItem implements MultiItemEntity {

    private int itemType;
    private Object data;

    public GoodOrderMultipleItem(int itemType, Object data) {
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
