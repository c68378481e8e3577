/*
 * Finds a TabLayout and a ViewPager in OrderManagerActivity's window and puts them on the
 * activity's fields for its tab pages to use, with unbind handing them back as null.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelsaria.jhncustomer.R;

/**
 * Binds OrderManagerActivity's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class OrderManagerActivity_ViewBinding implements Unbinder {
  private OrderManagerActivity target;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target) {
    // Searching from the decor view covers the whole window, so the content view must be set first
    // or both lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding here with an exception naming the
    // field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerActivity target = this.target;
    // target doubles as the bound flag, so calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
