package com.pelsaria.jhncustomer.widget.tag;

/**
 * Lets a tag adapter tell which positions start selected.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
