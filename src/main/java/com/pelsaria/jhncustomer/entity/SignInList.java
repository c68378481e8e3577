/*
 * Holds a sign-in status snapshot as a mutable bean: the current and previous continuous counts,
 * the last sign date, a today_sign int and now_date. It has plain getters and setters and no
 * logic.
 */
package com.pelsaria.jhncustomer.entity;

public class SignInList {

    private int continuous;
    private int last_continuous;
    private String last_sign_date;
    /**
     * today_sign is an int code, not a boolean. Both dates are unparsed Strings, so comparing
     * last_sign_date with now_date is left to callers.
     */
    private int today_sign;
    private String now_date;

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public int getLast_continuous() {
        return last_continuous;
    }

    public void setLast_continuous(int last_continuous) {
        this.last_continuous = last_continuous;
    }

    public String getLast_sign_date() {
        return last_sign_date;
    }

    public void setLast_sign_date(String last_sign_date) {
        this.last_sign_date = last_sign_date;
    }

    public int getToday_sign() {
        return today_sign;
    }

    public void setToday_sign(int today_sign) {
        this.today_sign = today_sign;
    }

    public String getNow_date() {
        return now_date;
    }

    public void setNow_date(String now_date) {
        this.now_date = now_date;
    }
}
