package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A tile of the photo grid: 1 a picked photo (url is its local path), 2 the add tile. Sorting puts
 * the photos before the add tile.
 */
public class PhotoAddMultipleItem implements MultiItemEntity, Comparable<PhotoAddMultipleItem> {

    private int itemType;
    private String url;

    public PhotoAddMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public PhotoAddMultipleItem(int itemType, String url) {
        this.itemType = itemType;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int compareTo(PhotoAddMultipleItem o) {
        return itemType - o.itemType;
    }
}
