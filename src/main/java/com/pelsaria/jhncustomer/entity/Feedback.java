package com.pelsaria.jhncustomer.entity;

/**
 * A feedback type (user/feedback/typeLists). checked is only set on the client.
 */
public class Feedback {

    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
