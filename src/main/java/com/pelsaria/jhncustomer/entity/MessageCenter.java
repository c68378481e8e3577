/*
 * Holds one message of the message center as parsed from the response. is_read is the only field
 * with a setter, so it is the only value code can change after parsing.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * One message of the message center (user/information/lists).
 */
public class MessageCenter {

    private String content;
    private String create_time;
    private String image;
    private int is_read;
    private int order_id;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getOrder_id() {
        return order_id;
    }
}
