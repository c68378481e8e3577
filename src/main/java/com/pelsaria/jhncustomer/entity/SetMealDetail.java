/*
 * Holds one set meal as parsed from the response, together with its sub services, and
 * SubServerBean is the element type of sub_server. It has the address, price and appointment
 * fields of ProductDetail but no name, image or extra-price fields. Nothing has a setter, so every
 * value stays as parsed.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * A set meal (user/server/detail/{id}) with its sub services.
 */
public class SetMealDetail {

    private String address;
    private String address_id;
    private String detail;
    private String discount_price;
    private String finish_appointment_time;
    private int id;
    private String price;
    private String start_appointment_time;
    /**
     * Null if the key is missing, so code that walks the list must guard before reading its size
     * or elements.
     */
    private List<SubServerBean> sub_server;
    private String summary;

    public String getAddress() {
        return address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getDetail() {
        return detail;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getFinish_appointment_time() {
        return finish_appointment_time;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_appointment_time() {
        return start_appointment_time;
    }

    public List<SubServerBean> getSub_server() {
        return sub_server;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * sub_server; also the element of OrderDetail.sub_server
     */
    public static class SubServerBean {

        /**
         * All four sub service fields are Strings, the two prices included, so they need parsing
         * before they can be summed or compared.
         */
        private String sub_server_cost_price;
        private String sub_server_image;
        private String sub_server_name;
        private String sub_server_price;

        public String getSub_server_cost_price() {
            return sub_server_cost_price;
        }

        public String getSub_server_image() {
            return sub_server_image;
        }

        public String getSub_server_name() {
            return sub_server_name;
        }

        public String getSub_server_price() {
            return sub_server_price;
        }
    }
}
