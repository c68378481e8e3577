package com.pelsaria.jhncustomer.entity;

/**
 * One cart line. id is the line, good_id the good. checked is only set on the client.
 */
public class GoodCarList {

    private GoodDetail good;
    private int good_id;
    private int id;
    private int num;
    private boolean checked;

    public GoodDetail getGood() {
        return good;
    }

    public int getGood_id() {
        return good_id;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
