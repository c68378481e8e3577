/*
 * Connects the activity's annotated fields to the views in its layout and routes clicks on the pay
 * button, divider and close icon to onViewClicked. The constructor looks up each view by id and
 * assigns it to the matching field. It keeps the three clickable views so unbind can later detach
 * their listeners. unbind then clears every field and may run only once.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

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

public class GoodOrderPayActivity_ViewBinding implements Unbinder {
  private GoodOrderPayActivity target;

  private View tvPayView;

  private View dividerView;

  private View ivCloseView;

  @UiThread
  public GoodOrderPayActivity_ViewBinding(GoodOrderPayActivity target) {
    // With no source view given, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodOrderPayActivity_ViewBinding(final GoodOrderPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views fails
    // at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double tap
    // yields a single onViewClicked call.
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
    GoodOrderPayActivity target = this.target;
    // target is nulled right after this check, so a second unbind call reaches the check and
    // throws.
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

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
