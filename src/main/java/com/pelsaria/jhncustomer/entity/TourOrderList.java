/*
 * Holds one tour order as parsed from the response, with the tour it books in TourBean and the
 * cancel request, if any, in TourCancel. Both tourCancel and TourCancel.status have setters, so
 * the cancel state can be replaced or updated after parsing. pay_type can be changed the same way.
 */
package com.pelsaria.jhncustomer.entity;

/**
 * A tour order in the list (user/tourOrder/lists).
 */
public class TourOrderList {

    /**
     * An int kept apart from tourCancel. It reads 0 when the key is absent.
     */
    private int cancel;
    private String create_time;
    private int id;
    private String integral;
    private String pay_able_fee;
    private int pay_type;
    private TourBean tour;
    /**
     * Null when the response has no cancel object, so check it before calling getStatus.
     */
    private TourCancel tourCancel;

    public int getCancel() {
        return cancel;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPay_able_fee() {
        return pay_able_fee;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public TourBean getTour() {
        return tour;
    }

    public TourCancel getTourCancel() {
        return tourCancel;
    }

    public void setTourCancel(TourCancel tourCancel) {
        this.tourCancel = tourCancel;
    }

    /**
     * tour
     */
    public static class TourBean {

        private String discount_price;
        private String name;
        private String price;
        /**
         * The number of tours as an int, while the prices next to it are Strings.
         */
        private int tour_num;

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getTour_num() {
            return tour_num;
        }
    }

    /**
     * tourCancel, null when no cancel was asked for
     */
    public static class TourCancel {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
