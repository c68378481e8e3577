/*
 * Holds the data behind one message detail: the order and server it refers to, the waiter's id,
 * name and avatar, a connection number, two int status values and a list of MessageLog entries.
 * Each field has a plain getter and setter; nothing is validated or copied, so the log list
 * returned is the stored instance and is null when never set.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

public class MessageDetail {
    /**
     * order_id, server_id and waiter_id are ints, so an absent value reads as 0.
     */
    private int order_id;
    private int server_id;
    private String server_name;
    private String server_image;
    private int waiter_id;
    private String waiter_name;
    private String waiter_avatar;
    private String virtual_connection_number;
    /**
     * order_taking_status and assess_status are kept as raw ints; this class maps them to no
     * meaning.
     */
    private int order_taking_status;
    private int assess_status;
    /**
     * MessageLogEnum.getTitle turns an int state into an action label; any link between that
     * lookup and these entries is made by callers.
     */
    private List<MessageLog> information_log;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getServer_image() {
        return server_image;
    }

    public void setServer_image(String server_image) {
        this.server_image = server_image;
    }

    public int getWaiter_id() {
        return waiter_id;
    }

    public void setWaiter_id(int waiter_id) {
        this.waiter_id = waiter_id;
    }

    public String getWaiter_name() {
        return waiter_name;
    }

    public void setWaiter_name(String waiter_name) {
        this.waiter_name = waiter_name;
    }

    public String getWaiter_avatar() {
        return waiter_avatar;
    }

    public void setWaiter_avatar(String waiter_avatar) {
        this.waiter_avatar = waiter_avatar;
    }

    public String getVirtual_connection_number() {
        return virtual_connection_number;
    }

    public void setVirtual_connection_number(String virtual_connection_number) {
        this.virtual_connection_number = virtual_connection_number;
    }

    public int getOrder_taking_status() {
        return order_taking_status;
    }

    public void setOrder_taking_status(int order_taking_status) {
        this.order_taking_status = order_taking_status;
    }

    public int getAssess_status() {
        return assess_status;
    }

    public void setAssess_status(int assess_status) {
        this.assess_status = assess_status;
    }

    public List<MessageLog> getInformation_log() {
        return information_log;
    }

    public void setInformation_log(List<MessageLog> information_log) {
        this.information_log = information_log;
    }

    public int getServer_id() {
        return server_id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }
}
