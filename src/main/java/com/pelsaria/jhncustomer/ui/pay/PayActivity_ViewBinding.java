/*
 * Connects PayActivity's eight annotated views to its layout and routes clicks on three of them
 * (the pay button, the close icon and the divider) to its onViewClicked. Views that are only read
 * are bound directly by type. Clickable ones are also kept here, so unbind can detach their
 * listeners after it clears the activity's fields. unbind may be called once.
 */
package com.pelsaria.jhncustomer.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Only the three clickable views are kept, because the others have no listener to remove.
   */
  private View tvPayView;
  private View dividerView;
  private View ivCloseView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches from the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws an exception if the id is missing or the view is not a RadioGroup; no listener is
    // set, because the activity only reads this view.
    target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.divider, "field 'divider' and method 'onViewClicked'");
    // divider is declared as a plain View, so no cast is needed.
    target.divider = view;
    dividerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Debouncing drops further clicks until the main thread runs the re-enable it posts, so a
    // double tap on close or pay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
    target.radioPayAlipay = Utils.findRequiredViewAsType(source, R.id.radioPayAlipay, "field 'radioPayAlipay'", RadioButton.class);
    target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // this.target is nulled below, so a repeated call stops here instead of touching the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPay = null;
    target.radioGroupPay = null;
    target.divider = null;
    target.tvAmount = null;
    target.ivClose = null;
    target.radioPayBalance = null;
    target.radioPayAlipay = null;
    target.radioPayWeChat = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
