/*
 * Holds the full record of one order as a mutable bean: the service and waiter, pricing, status
 * codes, location coordinates, timeline strings and an optional list of sub-services. It declares
 * no constructor, so callers create it with the implicit no-argument constructor and fill it
 * through the setters. Each getter returns the stored field unchanged. Nothing is computed or
 * validated here, so every amount, coordinate and time stays a raw String and every status stays a
 * raw int. The snake_case field names are kept as they stand, so any reflection-based binding that
 * matches on field names breaks if a field is renamed.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

public class OrderDetail {

    /**
     * Until a setter runs, each int field reads 0 and each String and the list read null. A caller
     * that treats 0 as a real id or status cannot tell it apart from a value that was never set.
     */
    private int id;
    private int server_id;
    private int waiter_id;
    private String waiter_avatar;
    private String waiter_name;
    private String virtual_connection_number;
    private String server_image;
    private String server_name;
    private String out_trade_no;
    /**
     * Amounts, prices and values are held as text, not numbers. Any arithmetic on them needs
     * parsing by the caller, and a null or non-numeric string is returned untouched.
     */
    private String server_value;
    private String extra_server_value;
    /**
     * calculation_type and the status fields below are plain int codes with no enum or range
     * check. The setter stores any integer it receives as is.
     */
    private int calculation_type;
    private String server_amount;
    private String extra_amount;
    private String pay_able_fee;
    private int pay_status;
    private int assess_status;
    private int order_taking_status;
    private String address;
    /**
     * Coordinates are Strings split into separate longitude and latitude fields. Nothing requires
     * a pair to be set together, so one half can be null while the other is not.
     */
    private String waiter_origin_longitude;
    private  String waiter_origin_latitude;
    private String current_location_longitude;
    private String  current_location_latitude;
    private String address_longitude;
    private String address_latitude;
    /**
     * The time fields are free-form Strings. No format is parsed or enforced, and their order,
     * such as begin_time coming before accomplish_time, is not checked.
     */
    private String  pay_time;
    private String distribution_time;
    private String appointment_time;
    private String depart_time;
    private String begin_time;
    private String accomplish_time;
    private String criterion_extra_server_value;
    private String criterion_extra_server_amount;
    /**
     * Flags such as is_group_server, is_margin and is_after_payment are ints rather than booleans,
     * so any value is stored, not only 0 and 1.
     */
    private int is_group_server;
    private String server_original_price;
    private String discount_extra_server_amount;
    private int margin_log_id;
    private int is_margin;
    private String margin_value;
    private String margin_price;
    private int is_after_payment;
    private String remark;
    /**
     * Like the other amounts this is text, and nothing relates it to pay_able_fee or the other
     * amounts.
     */
    private  String  order_cancel_compensate_amount;

    /**
     * These accessors come before the field they read. Java resolves fields regardless of
     * declaration order, so moving them changes nothing.
     */
    public String getExpect_completion_time() {
        return expect_completion_time;
    }

    public void setExpect_completion_time(String expect_completion_time) {
        this.expect_completion_time = expect_completion_time;
    }

    private String expect_completion_time;
    /**
     * The element type is the nested SubServerBean of SetMealDetail, not the nested class of the
     * same name in SetMealList, so a list of one cannot be assigned to the other.
     */
    private List<SetMealDetail.SubServerBean> sub_server;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServer_id() {
        return server_id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public int getWaiter_id() {
        return waiter_id;
    }

    public void setWaiter_id(int waiter_id) {
        this.waiter_id = waiter_id;
    }

    public String getWaiter_avatar() {
        return waiter_avatar;
    }

    public void setWaiter_avatar(String waiter_avatar) {
        this.waiter_avatar = waiter_avatar;
    }

    public String getWaiter_name() {
        return waiter_name;
    }

    public void setWaiter_name(String waiter_name) {
        this.waiter_name = waiter_name;
    }

    public String getVirtual_connection_number() {
        return virtual_connection_number;
    }

    public void setVirtual_connection_number(String virtual_connection_number) {
        this.virtual_connection_number = virtual_connection_number;
    }

    public String getServer_image() {
        return server_image;
    }

    public void setServer_image(String server_image) {
        this.server_image = server_image;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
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

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getAssess_status() {
        return assess_status;
    }

    public void setAssess_status(int assess_status) {
        this.assess_status = assess_status;
    }

    public int getOrder_taking_status() {
        return order_taking_status;
    }

    public void setOrder_taking_status(int order_taking_status) {
        this.order_taking_status = order_taking_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWaiter_origin_longitude() {
        return waiter_origin_longitude;
    }

    public void setWaiter_origin_longitude(String waiter_origin_longitude) {
        this.waiter_origin_longitude = waiter_origin_longitude;
    }

    public String getWaiter_origin_latitude() {
        return waiter_origin_latitude;
    }

    public void setWaiter_origin_latitude(String waiter_origin_latitude) {
        this.waiter_origin_latitude = waiter_origin_latitude;
    }

    public String getCurrent_location_longitude() {
        return current_location_longitude;
    }

    public void setCurrent_location_longitude(String current_location_longitude) {
        this.current_location_longitude = current_location_longitude;
    }

    public String getCurrent_location_latitude() {
        return current_location_latitude;
    }

    public void setCurrent_location_latitude(String current_location_latitude) {
        this.current_location_latitude = current_location_latitude;
    }

    public String getAddress_longitude() {
        return address_longitude;
    }

    public void setAddress_longitude(String address_longitude) {
        this.address_longitude = address_longitude;
    }

    public String getAddress_latitude() {
        return address_latitude;
    }

    public void setAddress_latitude(String address_latitude) {
        this.address_latitude = address_latitude;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getDistribution_time() {
        return distribution_time;
    }

    public void setDistribution_time(String distribution_time) {
        this.distribution_time = distribution_time;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public String getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(String depart_time) {
        this.depart_time = depart_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getAccomplish_time() {
        return accomplish_time;
    }

    public void setAccomplish_time(String accomplish_time) {
        this.accomplish_time = accomplish_time;
    }

    public String getCriterion_extra_server_value() {
        return criterion_extra_server_value;
    }

    public void setCriterion_extra_server_value(String criterion_extra_server_value) {
        this.criterion_extra_server_value = criterion_extra_server_value;
    }

    public String getCriterion_extra_server_amount() {
        return criterion_extra_server_amount;
    }

    public void setCriterion_extra_server_amount(String criterion_extra_server_amount) {
        this.criterion_extra_server_amount = criterion_extra_server_amount;
    }

    /**
     * Returns the stored list itself, which is null when no list was set, so callers that iterate
     * it need a null check first.
     */
    public List<SetMealDetail.SubServerBean> getSub_server() {
        return sub_server;
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through getSub_server.
     */
    public void setSub_server(List<SetMealDetail.SubServerBean> sub_server) {
        this.sub_server = sub_server;
    }

    public int getIs_group_server() {
        return is_group_server;
    }

    public void setIs_group_server(int is_group_server) {
        this.is_group_server = is_group_server;
    }

    public String getServer_original_price() {
        return server_original_price;
    }

    public void setServer_original_price(String server_original_price) {
        this.server_original_price = server_original_price;
    }

    public String getDiscount_extra_server_amount() {
        return discount_extra_server_amount;
    }

    public void setDiscount_extra_server_amount(String discount_extra_server_amount) {
        this.discount_extra_server_amount = discount_extra_server_amount;
    }

    public int getMargin_log_id() {
        return margin_log_id;
    }

    public void setMargin_log_id(int margin_log_id) {
        this.margin_log_id = margin_log_id;
    }

    public int getIs_margin() {
        return is_margin;
    }

    public void setIs_margin(int is_margin) {
        this.is_margin = is_margin;
    }

    public String getMargin_value() {
        return margin_value;
    }

    public void setMargin_value(String margin_value) {
        this.margin_value = margin_value;
    }

    public String getMargin_price() {
        return margin_price;
    }

    public void setMargin_price(String margin_price) {
        this.margin_price = margin_price;
    }

    public int getIs_after_payment() {
        return is_after_payment;
    }

    public void setIs_after_payment(int is_after_payment) {
        this.is_after_payment = is_after_payment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrder_cancel_compensate_amount() {
        return order_cancel_compensate_amount;
    }

    public void setOrder_cancel_compensate_amount(String order_cancel_compensate_amount) {
        this.order_cancel_compensate_amount = order_cancel_compensate_amount;
    }
}
