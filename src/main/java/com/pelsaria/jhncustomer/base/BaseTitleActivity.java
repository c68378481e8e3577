/*
 * Adds a title bar to BaseActivity: after the base setup it fills the view tvBaseTitle with the
 * subclass's string and makes a tap on it close the activity.
 */
package com.pelsaria.jhncustomer.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelsaria.jhncustomer.R;

abstract public class BaseTitleActivity extends BaseActivity {

    protected TextView tvTitles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout; that layout must contain tvBaseTitle, or
        // findViewById returns null and setText throws.
        initTitle();
    }

    private void initTitle() {
        tvTitles = findViewById(R.id.tvBaseTitle);
        tvTitles.setText(setTitle());
        tvTitles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @StringRes
    protected abstract int setTitle();
}
