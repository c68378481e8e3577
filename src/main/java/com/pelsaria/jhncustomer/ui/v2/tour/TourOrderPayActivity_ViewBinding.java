/*
 * Wires the pay screen's views into TourOrderPayActivity: each required view is looked up in the
 * source view, cast to its field's type and stored on the target. tvPay, divider and ivClose
 * forward their clicks to onViewClicked. Those three views are kept so unbind can detach their
 * listeners; unbind then nulls every bound field and can run only once.
 */
package com.pelsaria.jhncustomer.ui.v2.tour;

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

public class TourOrderPayActivity_ViewBinding implements Unbinder {
  private TourOrderPayActivity target;

  private View tvPayView;

  private View dividerView;

  private View ivCloseView;

  @UiThread
  public TourOrderPayActivity_ViewBinding(TourOrderPayActivity target) {
    // Binds against the window's decor view, so it covers the whole layout set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourOrderPayActivity_ViewBinding(final TourOrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view is not a TextView. Each message includes the description string, which names the field
    // and method.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // The debouncing listener ignores a repeat click until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClicked once.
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
    target.radioPaySoccer = Utils.findRequiredViewAsType(source, R.id.radioPaySoccer, "field 'radioPaySoccer'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourOrderPayActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null fields twice.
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
    target.radioPaySoccer = null;

    // Removing the listeners drops each view's reference to the anonymous listeners, which hold
    // the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
