/*
 * Looks up each view that HomeFragment declares by its id in the given layout and assigns it to
 * the fragment's fields. Clicks on tvLocation, tvCustomer and tvRecentOrder are routed to
 * onViewClicked through debouncing listeners. Those three views are also kept in their own fields
 * so unbind can detach their listeners. unbind nulls every reference and can succeed only once.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.pelsaria.jhncustomer.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewLocation;

  private View viewCustomer;

  private View viewRecentOrder;

  /**
   * findRequiredView throws if an id is absent from the layout, so every listed view must exist;
   * the description string names the field and method for that error.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    viewLocation = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCustomer, "field 'tvCustomer' and method 'onViewClicked'");
    target.tvCustomer = Utils.castView(view, R.id.tvCustomer, "field 'tvCustomer'", TextView.class);
    viewCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentOrder = Utils.findRequiredViewAsType(source, R.id.tvCurrentOrder, "field 'tvCurrentOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRecentOrder, "field 'tvRecentOrder' and method 'onViewClicked'");
    target.tvRecentOrder = Utils.castView(view, R.id.tvRecentOrder, "field 'tvRecentOrder'", TextView.class);
    viewRecentOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductList = Utils.findRequiredViewAsType(source, R.id.tvProductList, "field 'tvProductList'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cardProduct = Utils.findRequiredViewAsType(source, R.id.cardProduct, "field 'cardProduct'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvCustomer = null;
    target.tvCurrentOrder = null;
    target.tvRecentOrder = null;
    target.tvProductList = null;
    target.recyclerView = null;
    target.cardProduct = null;
    target.swipe = null;
    target.banner = null;

    // Removing the listeners stops the views from holding a reference back to the fragment through
    // these anonymous classes.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
    viewRecentOrder.setOnClickListener(null);
    viewRecentOrder = null;
  }
}
