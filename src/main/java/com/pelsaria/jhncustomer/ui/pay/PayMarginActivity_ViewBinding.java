/*
 * Binds the payment views of a PayMarginActivity to its fields and sends clicks on the pay button,
 * the divider and the close icon to its onViewClicked. unbind nulls those fields and removes the
 * listeners. The clickable views are held in this object as well, so their listeners can be
 * removed after the activity's references are gone. unbind may run only once per instance.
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

public class PayMarginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already gone.
   */
  private PayMarginActivity target;

  /**
   * Kept so unbind can still reach the view after it has nulled the activity's field.
   */
  private View tvPayView;

  private View dividerView;

  private View ivCloseView;

  @UiThread
  public PayMarginActivity_ViewBinding(PayMarginActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMarginActivity_ViewBinding(final PayMarginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no view with this id; castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // Debouncing keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.divider, "field 'divider' and method 'onViewClicked'");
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
    PayMarginActivity target = this.target;
    // Throws on a repeated call instead of silently doing nothing.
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

    // Removing the listeners breaks each view's reference to the activity held by its anonymous
    // listener.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
