/*
 * Runs the same startup sequence as BaseActivity (bar styling, layout, then bindView, initView and
 * initEvent) but has no login check on resume, so its subclasses never send the account-status
 * request.
 */
package com.pelsaria.jhncustomer.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.pelsaria.jhncustomer.R;

abstract public class BaseActivity2 extends RxAppCompatActivity {

    /**
     * Assigned after bindView, so it is still null while bindView runs.
     */
    protected BaseActivity2 activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getStatusBarColor() == 0 ? R.color.white : getStatusBarColor())
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        setContentView(getLayout());
        bindView();
        activity = this;
        initView();
        initEvent();
    }

    protected abstract int getStatusBarColor();

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void bindView();

    protected abstract void initView();

    protected abstract void initEvent();
}
