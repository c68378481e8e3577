/*
 * Wires OrderAgainActivity's views to its fields and click handler, and undoes that on unbind. The
 * constructor looks up each view by id under the given root, fails if a view is missing or has the
 * wrong type, and stores it in the activity's field. Five of the views also get a debouncing click
 * listener that forwards to onViewClicked. unbind clears the fields and listeners, and may run
 * only once.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

/**
 * Binds the activity's views by id, and routes clicks on address, time, buy, remark and dispatch to
 * onViewClicked.
 */
public class OrderAgainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private OrderAgainActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view after the activity's field has
   * been cleared.
   */
  private View tvAddressView;

  private View tvTimeView;

  private View tvBuyView;

  private View tvRemarkView;

  private View tvDispatchView;

  @UiThread
  public OrderAgainActivity_ViewBinding(OrderAgainActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAgainActivity_ViewBinding(final OrderAgainActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing, naming the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRemark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDispatch, "field 'tvDispatch' and method 'onViewClicked'");
    target.tvDispatch = Utils.castView(view, R.id.tvDispatch, "field 'tvDispatch'", TextView.class);
    tvDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAgainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as released before any field is touched.
    this.target = null;

    target.tvAddress = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvIntroduction = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvBuy = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.tvRemark = null;
    target.tvDispatch = null;

    // Listeners are removed from the saved views so they no longer refer back to the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    tvDispatchView.setOnClickListener(null);
    tvDispatchView = null;
  }
}
