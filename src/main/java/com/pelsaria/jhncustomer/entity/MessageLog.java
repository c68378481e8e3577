package com.pelsaria.jhncustomer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One log line of a message (MessageDetail.information_log); the sub row under a MessageDetailLevel01. state and tag are only set on the client.
 */
public class MessageLog implements MultiItemEntity {

    private String content;
    private String create_time;
    private int state;
    private String tag;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
