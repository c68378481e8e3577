/*
 * Finds a TabLayout and a ViewPager in TourOrderActivity's window and gives them to the activity's
 * fields, and unbind clears them again.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.tour;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelsaria.jhncustomer.R;

/**
 * Binds TourOrderActivity's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class TourOrderActivity_ViewBinding implements Unbinder {
  private TourOrderActivity target;

  @UiThread
  public TourOrderActivity_ViewBinding(TourOrderActivity target) {
    // Searching from the decor view covers the whole window, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourOrderActivity_ViewBinding(TourOrderActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an exception that names the
    // field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourOrderActivity target = this.target;
    // target is the only bound marker, so a repeated unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
