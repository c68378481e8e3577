package com.pelsaria.jhncustomer.entity;

/**
 * The extra of a push message. type picks the screen the notification opens; id is the order.
 */
public class NoticeBean {

    private int id;
    private String message;
    private int type;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
