/*
 * Represents one soccer entry and can also carry a month label and a list of IntegralBean entries,
 * so the same type can serve as a single record or as a month group. The constructor fills only
 * the four record fields. month and integral stay null until their setters run, and the class has
 * no no-argument constructor. IntegralBean is a separate mutable bean with its own ids, type
 * codes, an integral count and a creation time.
 */
package com.pelsaria.jhncustomer.entity;

import java.util.List;

public class SoccerRecord {

    private int consume_type;
    private int integral_type;
    private int soccer;
    private String create_time;
    private String month;
    /**
     * The setter stores the given list reference, and the getter returns it, or null when none was
     * set.
     */
    private List<IntegralBean> integral;

    /**
     * Sets only consume_type, integral_type, soccer and create_time. month and the integral list
     * are left null.
     */
    public SoccerRecord(int consume_type, int integral_type, int soccer, String create_time) {
        this.consume_type = consume_type;
        this.integral_type = integral_type;
        this.soccer = soccer;
        this.create_time = create_time;
    }

    public int getConsume_type() {
        return consume_type;
    }

    public void setConsume_type(int consume_type) {
        this.consume_type = consume_type;
    }

    public int getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(int integral_type) {
        this.integral_type = integral_type;
    }

    public int getSoccer() {
        return soccer;
    }

    public void setSoccer(int soccer) {
        this.soccer = soccer;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<IntegralBean> getIntegral() {
        return integral;
    }

    public void setIntegral(List<IntegralBean> integral) {
        this.integral = integral;
    }

    public static class IntegralBean {

        private int id;
        private int consume_type;
        private int integral_type;
        /**
         * The link id fields read 0 when unset, so 0 cannot be told apart from a missing link.
         * Nothing here requires that only one of them is set.
         */
        private int recharge_id;
        private int sign_id;
        private int server_id;
        private int good_id;
        private int tour_id;
        /**
         * integral is a signed int with no range check. The type codes above are also stored as
         * given.
         */
        private int integral;
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getConsume_type() {
            return consume_type;
        }

        public void setConsume_type(int consume_type) {
            this.consume_type = consume_type;
        }

        public int getIntegral_type() {
            return integral_type;
        }

        public void setIntegral_type(int integral_type) {
            this.integral_type = integral_type;
        }

        public int getRecharge_id() {
            return recharge_id;
        }

        public void setRecharge_id(int recharge_id) {
            this.recharge_id = recharge_id;
        }

        public int getSign_id() {
            return sign_id;
        }

        public void setSign_id(int sign_id) {
            this.sign_id = sign_id;
        }

        public int getServer_id() {
            return server_id;
        }

        public void setServer_id(int server_id) {
            this.server_id = server_id;
        }

        public int getGood_id() {
            return good_id;
        }

        public void setGood_id(int good_id) {
            this.good_id = good_id;
        }

        public int getTour_id() {
            return tour_id;
        }

        public void setTour_id(int tour_id) {
            this.tour_id = tour_id;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
