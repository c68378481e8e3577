/*
 * Wires SetMealDetailActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it to the field's type and assigns it to the activity. The five
 * clickable views get a debouncing listener that forwards to onViewClicked, and they are also kept
 * in fields so unbind can detach those listeners later. unbind may run only once: it clears the
 * activity's fields, removes the listeners and drops its own references.
 */
package com.pelsaria.jhncustomer.ui.home.setmeal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class SetMealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetMealDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The other four view fields serve
   * the same purpose.
   */
  private View tvAddressView;

  private View tvTimeView;

  private View tvBuyView;

  private View tvRemarkView;

  private View tvDispatchView;

  @UiThread
  public SetMealDetailActivity_ViewBinding(SetMealDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMealDetailActivity_ViewBinding(final SetMealDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type. A layout change that breaks a binding therefore
    // surfaces here, when the page opens.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The tvName field is bound to the view with id tvPriceTitle2.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvPriceTitle2, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'tvRules'", TextView.class);
    // For clickable views, findRequiredView and castView are split so the same View instance can
    // be cast into the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener ignores a further click on any bound view that arrives before its
    // re-enable post runs on the main thread. Every one of the five listeners passes the clicked
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SetMealDetailActivity target = this.target;
    // target is cleared before anything else, so a second call throws here instead of nulling
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvIntroduction = null;
    target.tvRules = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvBuy = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.tvRemark = null;
    target.tvDispatch = null;

    // Removing the listeners detaches the anonymous classes that hold the activity, after which
    // the stored views are dropped.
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
