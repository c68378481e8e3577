/*
 * Groups a customer service phone number with a list of orders and a list of services, each order
 * and service held in its own nested bean. Every member is a plain field with a getter and setter
 * that store and return values as given, with no checks or copies, so lists handed out are the
 * same objects kept inside. Unset int fields read as 0 and unset objects as null.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

public class Home {


    /**
     * Held as a String, so whatever formatting the number is given with is kept unchanged.
     */
    private String customer_service_mobile;
    /**
     * getOrder returns this same list instance, so changes a caller makes to it are seen here; the
     * field is null, not empty, when never set.
     */
    private List<OrderBean> order;
    /**
     * Element type is the nested ServerBean, not a shared top-level class.
     */
    private List<ServerBean> server;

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

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }

    /**
     * order
     */
    public static class OrderBean {
        /**
         * 是否评价
         */
        private int assess_status;

        /**
         * Order identifier; as with every int here, an unset value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int id;
        private int server_id;
        private String server_name;
        /**
         * server_amount, pay_able_fee and extra_amount are kept as text; parse them before any
         * arithmetic and expect that parse to fail on null or non-numeric text.
         */
        private String server_amount;
        private String pay_able_fee;
        /**
         * appointment_time and pay_time are plain text too; this class enforces no format on them.
         */
        private String appointment_time;
        private String server_value;
        private int waiter_id;
        private String extra_amount;
        private String extra_server_value;
        /**
         * Flag kept as an int; this class gives its values no meaning, and ServerBean carries a
         * field of the same name that is stored separately.
         */
        private int is_group_server;
        private int calculation_type;
        private String virtual_connection_number;
        private int order_taking_status;
        private String pay_time;

        public int getAssess_status() {
            return assess_status;
        }

        public void setAssess_status(int assess_status) {
            this.assess_status = assess_status;
        }

        /**
         * Only accessor for server_id; with no setter, code that builds an OrderBean by hand
         * cannot set it through this class.
         */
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

        public int getIs_group_server() {
            return is_group_server;
        }

        public void setIs_group_server(int is_group_server) {
            this.is_group_server = is_group_server;
        }
    }

    /**
     * server
     */
    public static class ServerBean {

        /**
         * Nothing in this class ties this id to OrderBean.server_id; any matching is done by
         * callers.
         */
        private int id;
        private String name;
        private String image;
        private int is_group_server;
        /**
         * Raw int status; as with the other ints, 0 is both the default and a possible real value.
         */
        private int status;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIs_group_server() {
            return is_group_server;
        }

        public void setIs_group_server(int is_group_server) {
            this.is_group_server = is_group_server;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
