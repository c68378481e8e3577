/*
 * Single callback that hands an implementer the View passed to onMenuClick.
 */
package com.pelsaria.jhncustomer.ifc;

import android.view.View;

public interface OnTitleClickListener {
    void onMenuClick(View view);
}
