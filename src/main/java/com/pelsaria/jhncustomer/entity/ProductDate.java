package com.pelsaria.jhncustomer.entity;

/**
 * A cell of the appointment picker. A date cell has data (yyyy-MM-dd) and label; a time cell has
 * time (HH:mm).
 */
public class ProductDate {

    private String data;
    private String time;
    private String label;
    private boolean checked;

    public ProductDate(String data, String time, String label, boolean checked) {
        this.data = data;
        this.time = time;
        this.label = label;
        this.checked = checked;
    }

    public String getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
