/*
 * Holds a bundle's id, name and price together with a list of its sub-services, in a mutable bean
 * with the implicit no-argument constructor and plain accessors. The nested SubServerBean
 * describes one sub-service: the owning bundle id, its own id, name, image, price and cost price.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

public class SetMealList {

    private int id;
    private String name;
    private String price;
    /**
     * Camel case, unlike the snake_case fields in SubServerBean. The setter stores the given list
     * reference, and the getter returns it, or null if none was set.
     */
    private List<SubServerBean> subServer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<SubServerBean> getSubServer() {
        return subServer;
    }

    public void setSubServer(List<SubServerBean> subServer) {
        this.subServer = subServer;
    }

    public static class SubServerBean {

        /**
         * setMeal_id is stored separately on each entry, and nothing checks that it equals the
         * owning list's id.
         */
        private int setMeal_id;
        private int sub_server_id;
        private String sub_server_name;
        private String sub_server_image;
        /**
         * sub_price and sub_server_cost_price are text, so any margin or total needs parsing by
         * the caller.
         */
        private String sub_price;
        private String sub_server_cost_price;

        public int getSetMeal_id() {
            return setMeal_id;
        }

        public void setSetMeal_id(int setMeal_id) {
            this.setMeal_id = setMeal_id;
        }

        public int getSub_server_id() {
            return sub_server_id;
        }

        public void setSub_server_id(int sub_server_id) {
            this.sub_server_id = sub_server_id;
        }

        public String getSub_server_name() {
            return sub_server_name;
        }

        public void setSub_server_name(String sub_server_name) {
            this.sub_server_name = sub_server_name;
        }

        public String getSub_server_image() {
            return sub_server_image;
        }

        public void setSub_server_image(String sub_server_image) {
            this.sub_server_image = sub_server_image;
        }

        public String getSub_price() {
            return sub_price;
        }

        public void setSub_price(String sub_price) {
            this.sub_price = sub_price;
        }

        public String getSub_server_cost_price() {
            return sub_server_cost_price;
        }

        public void setSub_server_cost_price(String sub_server_cost_price) {
            this.sub_server_cost_price = sub_server_cost_price;
        }
    }
}
