/*
 * Carries four pop-up settings, an image string plus int type, id and status values, each with a
 * plain getter and setter; the ints read as 0 until set.
 */
package com.pelsaria.jhncustomer.entity;

public class Init {

    private String pop_image;
    private int pop_type;
    private int pop_id;

    private int pop_status;

    public String getPop_image() {
        return pop_image;
    }

    public void setPop_image(String pop_image) {
        this.pop_image = pop_image;
    }

    public int getPop_type() {
        return pop_type;
    }

    public void setPop_type(int pop_type) {
        this.pop_type = pop_type;
    }

    public int getPop_id() {
        return pop_id;
    }

    public void setPop_id(int pop_id) {
        this.pop_id = pop_id;
    }

    public int getPop_status() {
        return pop_status;
    }

    public void setPop_status(int pop_status) {
        this.pop_status = pop_status;
    }
}
