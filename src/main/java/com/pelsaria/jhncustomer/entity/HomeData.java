/*
 * Groups a customer service phone number with lists of orders, goods and tours for one response.
 * Each member is a plain field with a getter and setter that store and return values unchanged, so
 * lists handed out are the stored instances and are null when never set. The nested OrderBean has
 * the same fields as Home.OrderBean but is a separate type.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;


public class HomeData {

    /**
     * Phone number held as text, unchanged from what the setter received.
     */
    private String customer_service_mobile;

    /**
     * Element type is this class's own OrderBean, so a list from Home cannot be assigned here
     * without copying each order field by field.
     */
    private List<OrderBean> order;
    /**
     * Elements are HomeGood objects; this class stores the list without copying or checking it.
     */
    private List<HomeGood> good;
    /**
     * Elements are HomeTour objects, stored the same way as the goods list.
     */
    private List<HomeTour> tour;

    public String getCustomer_service_mobile() {
        return customer_service_mobile;
    }

    public void setCustomer_service_mobile(String customer_service_mobile) {
        this.customer_service_mobile = customer_service_mobile;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public List<HomeGood> getGood() {
        return good;
    }

    public void setGood(List<HomeGood> good) {
        this.good = good;
    }

    public List<HomeTour> getTour() {
        return tour;
    }

    public void setTour(List<HomeTour> tour) {
        this.tour = tour;
    }

    /**
     * Separate type from Home.OrderBean despite identical field names declared in a different
     * order; instances cannot be assigned between the two.
     */
    public static class OrderBean {
        /**
         * 是否评价
         */
        private int assess_status;


        /**
         * Every int field here reads as 0 when never set, which cannot be told apart from a real
         * 0.
         */
        private int id;
        /**
         * Has a getter but no setter, so code building an OrderBean by hand cannot fill server_id
         * through this class.
         */
        private int server_id;
        private int is_group_server;
        private int calculation_type;
        private String server_name;
        /**
         * Money values server_amount, pay_able_fee and extra_amount are text; parse before
         * arithmetic, and expect failure on null or non-numeric values.
         */
        private String server_amount;
        private String pay_able_fee;
        /**
         * appointment_time and pay_time are also free text with no format enforced here.
         */
        private String appointment_time;
        private String server_value;
        private int waiter_id;
        private String extra_amount;
        private String extra_server_value;
        private String virtual_connection_number;
        private int order_taking_status;
        private String pay_time;

        public int getServer_id() {
            return server_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getWaiter_id() {
            return waiter_id;
        }

        public void setWaiter_id(int waiter_id) {
            this.waiter_id = waiter_id;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getServer_amount() {
            return server_amount;
        }

        public void setServer_amount(String server_amount) {
            this.server_amount = server_amount;
        }

        public String getExtra_amount() {
            return extra_amount;
        }

        public void setExtra_amount(String extra_amount) {
            this.extra_amount = extra_amount;
        }

        public String getPay_able_fee() {
            return pay_able_fee;
        }

        public void setPay_able_fee(String pay_able_fee) {
            this.pay_able_fee = pay_able_fee;
        }

        public String getServer_value() {
            return server_value;
        }

        public void setServer_value(String server_value) {
            this.server_value = server_value;
        }

        public String getExtra_server_value() {
            return extra_server_value;
        }

        public void setExtra_server_value(String extra_server_value) {
            this.extra_server_value = extra_server_value;
        }

        public int getIs_group_server() {
            return is_group_server;
        }

        public void setIs_group_server(int is_group_server) {
            this.is_group_server = is_group_server;
        }

        public int getCalculation_type() {
            return calculation_type;
        }

        public void setCalculation_type(int calculation_type) {
            this.calculation_type = calculation_type;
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

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(String appointment_time) {
            this.appointment_time = appointment_time;
        }

        public int getAssess_status() {
            return assess_status;
        }

        public void setAssess_status(int assess_status) {
            this.assess_status = assess_status;
        }
    }
}
