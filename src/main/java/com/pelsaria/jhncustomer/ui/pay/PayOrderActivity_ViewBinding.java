/*
 * Fills PayOrderActivity's amount text, close icon, three pay radio buttons with their group, pay
 * button and divider from the window. Clicks on the close icon, pay button and divider go through
 * a debouncing listener into the activity's one onViewClicked. unbind first nulls the activity's
 * eight fields, then detaches the three listeners through copies kept here.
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

/**
 * Binds PayOrderActivity's eight fields and sends clicks on ivClose, tvPay and divider to
 * onViewClicked. unbind reverses both and may run only once.
 */
public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * Held only so unbind can clear the click listeners.
   */
  private View ivCloseView;

  private View tvPayView;

  private View dividerView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // The search starts at the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // The lookup and the cast are split so that the same view can be saved for unbind and given
    // the listener. The message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // This debouncing listener takes one click and ignores further clicks until the main looper
    // runs its re-enabling task, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which is how the shared handler receives which of the
        // three was tapped.
        target.onViewClicked(p0);
      }
    });
    // The radio buttons and their group are only bound. No listener is set on them here.
    target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
    target.radioPayAlipay = Utils.findRequiredViewAsType(source, R.id.radioPayAlipay, "field 'radioPayAlipay'", RadioButton.class);
    target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
    target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // divider is a plain View field, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.divider, "field 'divider' and method 'onViewClicked'");
    target.divider = view;
    dividerView = view;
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
    PayOrderActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.ivClose = null;
    target.radioPayBalance = null;
    target.radioPayAlipay = null;
    target.radioPayWeChat = null;
    target.radioGroupPay = null;
    target.tvPay = null;
    target.divider = null;

    // The activity's fields are already null at this point, so the listeners are removed through
    // the views saved in this binding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;
  }
}
