/*
 * Connects an OrderSetMealDetail screen to its layout. The constructor looks up each required view
 * by id under a source view, casts it to the field's type and stores it in the target's field.
 * Five clickable text views also get a debounced click listener that passes the tapped view to
 * target.onViewClicked. The binding keeps the target and those five views so that unbind can clear
 * the target's fields and remove the listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class OrderSetMealDetail_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings were cleared, which is how unbind rejects a
   * second call.
   */
  private OrderSetMealDetail target;

  /**
   * These five fields hold the clickable views, so unbind can still reach them to remove their
   * listeners after it has nulled the target's fields.
   */
  private View tvAgainView;

  private View tvLocationView;

  private View tvContactView;

  private View tvEvaluateView;

  private View tvCancelView;

  @UiThread
  public OrderSetMealDetail_ViewBinding(OrderSetMealDetail target) {
    // Activity form: it searches from the window's decor view, so any id in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSetMealDetail_ViewBinding(final OrderSetMealDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the hierarchy or the view has another
    // type, and the quoted text names the field in that error.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'tvRules'", TextView.class);
    target.tvRulesTitle2 = Utils.findRequiredViewAsType(source, R.id.tvRulesTitle2, "field 'tvRulesTitle2'", TextView.class);
    target.tvRules2 = Utils.findRequiredViewAsType(source, R.id.tvRules2, "field 'tvRules2'", TextView.class);
    target.tvAppDate = Utils.findRequiredViewAsType(source, R.id.tvAppDate, "field 'tvAppDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvStartDateTitle = Utils.findRequiredViewAsType(source, R.id.tvStartDateTitle, "field 'tvStartDateTitle'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tvEndDateTitle, "field 'tvEndDateTitle'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.tvAddPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvAddPriceTitle, "field 'tvAddPriceTitle'", TextView.class);
    target.tvAddPrice = Utils.findRequiredViewAsType(source, R.id.tvAddPrice, "field 'tvAddPrice'", TextView.class);
    target.tvStaffTitle = Utils.findRequiredViewAsType(source, R.id.tvStaffTitle, "field 'tvStaffTitle'", TextView.class);
    target.ivStaff = Utils.findRequiredViewAsType(source, R.id.ivStaff, "field 'ivStaff'", ImageView.class);
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tvStaffName, "field 'tvStaffName'", TextView.class);
    // A clickable view is found once, cast for the field, kept for unbind and then given a
    // listener, so a failing lookup names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tvAgain, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tvAgain, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and it is the only thing that tells the shared handler which of
        // the five buttons fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tvContact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'tvEvaluate' and method 'onViewClicked'");
    target.tvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups are independent of each other, so this plain field can sit between the clickable
    // ones without changing any result.
    target.linStaff = Utils.findRequiredViewAsType(source, R.id.linStaff, "field 'linStaff'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvDiscountRules2 = Utils.findRequiredViewAsType(source, R.id.tvDiscountRules2, "field 'tvDiscountRules2'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvCancelRemark = Utils.findRequiredViewAsType(source, R.id.tvCancelRemark, "field 'tvCancelRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before anything else, so a repeated call finds
    // null and throws instead of clearing twice.
    OrderSetMealDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the view hierarchy, so the screen
    // no longer holds views after unbind.
    target.ivProduct = null;
    target.tvProductName = null;
    target.recyclerView = null;
    target.tvOrderNum = null;
    target.tvPrice = null;
    target.tvRules = null;
    target.tvRulesTitle2 = null;
    target.tvRules2 = null;
    target.tvAppDate = null;
    target.tvAddress = null;
    target.tvState = null;
    target.tvStartDateTitle = null;
    target.tvStartDate = null;
    target.tvEndDateTitle = null;
    target.tvEndDate = null;
    target.tvAddPriceTitle = null;
    target.tvAddPrice = null;
    target.tvStaffTitle = null;
    target.ivStaff = null;
    target.tvStaffName = null;
    target.tvAgain = null;
    target.tvLocation = null;
    target.tvContact = null;
    target.tvEvaluate = null;
    target.linStaff = null;
    target.tvCancel = null;
    target.tvDiscount = null;
    target.tvDiscountRules2 = null;
    target.tvRemark = null;
    target.tvCancelRemark = null;

    // Each anonymous listener holds the target, so removing them ends the views' references back
    // to the screen; the stored views are then released too.
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
