/*
 * Attaches ProductTimeActivity's recyclerView, swipe and tvBaseMenu fields to the views with those
 * ids, routes taps on the menu view to onViewClicked, and undoes all of this in unbind.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class ProductTimeActivity_ViewBinding implements Unbinder {
  private ProductTimeActivity target;

  private View tvBaseMenuView;

  @UiThread
  public ProductTimeActivity_ViewBinding(ProductTimeActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductTimeActivity_ViewBinding(final ProductTimeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    // The lookup fails with an exception naming this field and method if the layout lacks the id.
    View view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
    target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    tvBaseMenuView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not fired twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTimeActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
    target.tvBaseMenu = null;

    tvBaseMenuView.setOnClickListener(null);
    tvBaseMenuView = null;
  }
}
