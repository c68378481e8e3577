/*
 * Holds one recent service order as parsed from the response, read-only since there are no
 * setters. The status fields assess_status, is_group_server and order_status are ints that read 0
 * when their key is absent.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * A recent service order (user/order/recently). order_status 3 means completed.
 */
public class RecentOrder {

    private String accomplish_time;
    private int assess_status;
    private int id;
    private int is_group_server;
    private int order_status;
    private int server_id;
    private String server_name;

    public String getAccomplish_time() {
        return accomplish_time;
    }

    public int getAssess_status() {
        return assess_status;
    }

    public int getId() {
        return id;
    }

    public int getIs_group_server() {
        return is_group_server;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }
}
