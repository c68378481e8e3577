/*
 * Finds a TabLayout and a ViewPager in GoodOrderActivity's window and stores them on the activity
 * for its tabbed pages, with unbind returning them to null.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelsaria.jhncustomer.R;

/**
 * Binds GoodOrderActivity's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class GoodOrderActivity_ViewBinding implements Unbinder {
  private GoodOrderActivity target;

  @UiThread
  public GoodOrderActivity_ViewBinding(GoodOrderActivity target) {
    // The decor view is the window's root, so the content view must be set first or both lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodOrderActivity_ViewBinding(GoodOrderActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a TabLayout. The same check
    // applies to the ViewPager.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodOrderActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
