package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A top row of the message detail: title is the log content, date its time. Its sub rows are
 * MessageLog.
 */
public class MessageDetailLevel01 extends AbstractExpandableItem<MessageLog> implements MultiItemEntity {

    private String title;
    private String date;

    public MessageDetailLevel01(String title, String date) {
        this.title = title;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
