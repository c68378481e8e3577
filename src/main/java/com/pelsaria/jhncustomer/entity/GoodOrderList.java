/*
 * Holds one goods order as parsed from the server, with the goods it contains and the cancel
 * request if there is one. GoodBean is the element type of good and GoodCancelBean the type of
 * goodCancel. No constructor takes values, so a reflective JSON parser fills the fields. Only
 * pay_able_fee and pay_type can be changed afterwards, through their setters.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * A goods order in the list (user/goodOrder/lists).
 */
public class GoodOrderList {

    private String create_time;
    /**
     * Null if the key is missing from the response, so guard before iterating or reading its size.
     */
    private List<GoodBean> good;
    /**
     * getGoodCancel can return null, so check it before calling getStatus.
     */
    private GoodCancelBean goodCancel;
    private int id;
    private String integral;
    private int order_type;
    /**
     * The amount due is kept as a String, so parse it before any arithmetic.
     */
    private String pay_able_fee;
    private int pay_type;

    public String getCreate_time() {
        return create_time;
    }

    public List<GoodBean> getGood() {
        return good;
    }

    public GoodCancelBean getGoodCancel() {
        return goodCancel;
    }

    public int getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPay_able_fee() {
        return pay_able_fee;
    }

    public void setPay_able_fee(String pay_able_fee) {
        this.pay_able_fee = pay_able_fee;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * good
     */
    public static class GoodBean {

        /**
         * Kept as a String like price. Both have setters, so either can be replaced after parsing.
         */
        private String discount_price;
        private int good_num;
        private String image;
        private String integral;
        private String name;
        private int order_id;
        private int pay_type;
        private String price;
        private int special;

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public int getGood_num() {
            return good_num;
        }

        public String getImage() {
            return image;
        }

        public String getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSpecial() {
            return special;
        }
    }

    /**
     * goodCancel, null when no cancel was asked for
     */
    public static class GoodCancelBean {

        /**
         * Reads 0 both when the server sends 0 and when the key is absent, since an int field
         * keeps its default.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
