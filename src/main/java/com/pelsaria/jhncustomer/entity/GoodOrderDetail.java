/*
 * Holds one goods order as its detail endpoint returns it: buyer and delivery fields, totals, the
 * ordered goods as GoodBean lines and an optional cancel record as GoodCancelBean. Every
 * order-level field except pay_able_fee is read-only; inside GoodBean, discount_price, pay_type
 * and price also have setters.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

/**
 * A goods order (user/goodOrder/detail/{id}).
 */
public class GoodOrderDetail {

    private String address;
    private int cancel;
    private String create_time;
    /**
     * Nothing here initialises good, so it is null until filled and may be empty.
     */
    private List<GoodBean> good;
    private GoodCancelBean goodCancel;
    private int good_num;
    private int id;
    private String integral;
    private String mobile;
    private String name;
    /**
     * orderPriceTotal, pay_able_fee and integral are strings, so they must be parsed before any
     * arithmetic.
     */
    private String orderPriceTotal;
    /**
     * order_type and cancel are ints whose values are not interpreted in this class.
     */
    private int order_type;
    private String out_trade_no;
    private String pay_able_fee;
    private String pick_address;

    public String getAddress() {
        return address;
    }

    public int getCancel() {
        return cancel;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<GoodBean> getGood() {
        return good;
    }

    public GoodCancelBean getGoodCancel() {
        return goodCancel;
    }

    public int getGood_num() {
        return good_num;
    }

    public int getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrderPriceTotal() {
        return orderPriceTotal;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay_able_fee() {
        return pay_able_fee;
    }

    /**
     * The only setter on the order itself, so pay_able_fee is the one order-level value that can
     * be changed after it is received.
     */
    public void setPay_able_fee(String pay_able_fee) {
        this.pay_able_fee = pay_able_fee;
    }

    public String getPick_address() {
        return pick_address;
    }

    /**
     * good
     */
    public static class GoodBean {

        private String discount_price;
        /**
         * Each line has its own good_num beside its price fields, separate from the good_num of
         * the order.
         */
        private int good_num;
        private String integral;
        private String name;
        /**
         * Same int field name as pay_type in Good and GoodDetail, and it has a setter here as
         * well.
         */
        private int pay_type;
        private String price;
        private int special;
        private String top_image;

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public int getGood_num() {
            return good_num;
        }

        public String getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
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

        public String getTop_image() {
            return top_image;
        }
    }

    /**
     * goodCancel, null when no cancel was asked for
     */
    public static class GoodCancelBean {

        private String cancel_reason;
        private String cancel_time;
        /**
         * status is an int with no meaning assigned in this class.
         */
        private int status;

        public String getCancel_reason() {
            return cancel_reason;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
