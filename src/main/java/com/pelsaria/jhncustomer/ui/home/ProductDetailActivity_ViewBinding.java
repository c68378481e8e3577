/*
 * Connects the activity's view fields to layout views by id and sends clicks from five of them to
 * onViewClicked, then undoes this. The constructor finds each required view under source, casts it
 * to the field's type and assigns it into target. The clickable views are also kept in fields so
 * that unbind can detach their listeners. unbind clears everything and can run once; a second call
 * throws IllegalStateException.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ProductDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View tvAddressView;

  private View tvTimeView;

  private View tvBuyView;

  private View tvDispatchView;

  private View tvRemarkView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error raised when the id is missing from the layout or
    // the view has another type.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
    // A clickable view is looked up once, then cast for the field and given the listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap does not open the child screen twice.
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
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
    target.tvRulesTitle = Utils.findRequiredViewAsType(source, R.id.tvRulesTitle, "field 'tvRulesTitle'", TextView.class);
    target.tvStandardRulesTitle = Utils.findRequiredViewAsType(source, R.id.tvStandardRulesTitle, "field 'tvStandardRulesTitle'", TextView.class);
    target.tvStandardRules = Utils.findRequiredViewAsType(source, R.id.tvStandardRules, "field 'tvStandardRules'", TextView.class);
    target.tvDiscountRulesTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountRulesTitle, "field 'tvDiscountRulesTitle'", TextView.class);
    target.tvDiscountRules = Utils.findRequiredViewAsType(source, R.id.tvDiscountRules, "field 'tvDiscountRules'", TextView.class);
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
    ProductDetailActivity target = this.target;
    // The target is read into a local and then nulled before the fields are cleared, so a repeated
    // unbind fails here rather than half-way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so its fields are null after unbinding.
    target.ivProduct = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvIntroduction = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvBuy = null;
    target.tvDiscountTitle = null;
    target.tvDiscount = null;
    target.tvStandard = null;
    target.tvRulesTitle = null;
    target.tvStandardRulesTitle = null;
    target.tvStandardRules = null;
    target.tvDiscountRulesTitle = null;
    target.tvDiscountRules = null;
    target.tvRemark = null;
    target.tvDispatch = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listener classes.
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
